/*
 * Shows the main menu, where four tiles each open a calculator screen and an ads tile starts a
 * one-time purchase. The stored preference "ads" decides ad state at start: an empty value turns
 * the shared AdStatus.adStatus flag on and shows a banner, and any other value turns it off. The
 * purchase runs connectToGoogleBilling, then getProductDetails and launchBillingFlow, and the
 * result arrives in onPurchasesUpdated. That method calls handlePurchases and, when an item is
 * purchased, stores "paid", clears the flag and hides the banner. Other screens set the static
 * addView flag, so the next onResume here loads one interstitial.
 */
package com.daltato.loancalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements PurchasesUpdatedListener{


    TextView loanCalText,compareText,dueAmountText,insLoanText,header;
    String language;
    SystemPreference systemPreference;
    BillingClient billingClient;
    /**
     * Static so other activities can set it; onResume reads it and resets it, so each set leads to
     * at most one interstitial load.
     */
    public static boolean addView =false;
    /**
     * Assigned only in initAds, so it stays null when ads were already off at start;
     * onPurchasesUpdated checks for null before hiding it.
     */
    FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Built once per activity with this activity as listener, so every purchase result lands
        // in onPurchasesUpdated; the connection itself is opened only when the ads tile is tapped.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        RelativeLayout layout=findViewById(R.id.ads);
        // Each tap opens a fresh connection attempt; the product query and purchase screen follow
        // only a successful setup.
        layout.setOnClickListener(view->{
            connectToGoogleBilling();
        });
        systemPreference=SystemPreference.getInstance(getApplicationContext());
        // A missing key reads as empty and turns ads on; any stored value, such as the "paid"
        // written after a purchase, turns them off for this and the other screens.
        if(systemPreference.getId("ads").equals("")){
            AdStatus.adStatus=true;
            layout.setVisibility(View.VISIBLE);
            initAds();
        }else{
            AdStatus.adStatus=false;
            layout.setVisibility(View.GONE);
        }

        RelativeLayout loanCal=findViewById(R.id.loan_cal);
        loanCal.setOnClickListener(view->{
            loanCalculator();
        });

        RelativeLayout compare=findViewById(R.id.compare);
        compare.setOnClickListener(view->{
            compareLoan();
        });

        RelativeLayout instLoan=findViewById(R.id.inst_loan);
        instLoan.setOnClickListener(view->{
            installmentToLoan();
        });

        RelativeLayout dueAmount=findViewById(R.id.due_amount);
        dueAmount.setOnClickListener(view->{
            dueAmount();
        });

        loanCalText=findViewById(R.id.loan_cal_text);
        compareText=findViewById(R.id.compare_text);
        dueAmountText=findViewById(R.id.due_amount_text);
        insLoanText=findViewById(R.id.inst_loan_text);
        header=findViewById(R.id.header);

        // Must run after the text views above are looked up, because it writes into them.
        setText(); //text init
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset right after starting the load, so one return from another screen triggers at most
        // one interstitial.
        if(addView){
            initFullAds();
            addView=false;
        }
    }

    private void setText() {
        // Resource names are built by appending the stored language code, e.g. a code "eng" looks
        // up "loan_cal_eng", so each key needs a string for every code that can be stored.
        systemPreference=SystemPreference.getInstance(getApplicationContext());
        language=systemPreference.getId("language");
        int resId=getResources().getIdentifier("loan_cal_"+language,"string",getPackageName());
        loanCalText.setText(resId);
        resId=getResources().getIdentifier("app_name_"+language,"string",getPackageName());
        header.setText(resId);
        int resIdC=getResources().getIdentifier("compare_loan_"+language,"string",getPackageName());
        compareText.setText(resIdC);
        int resIdD=getResources().getIdentifier("available_loan_"+language,"string",getPackageName());
        dueAmountText.setText(resIdD);
        int resIdI=getResources().getIdentifier("installment_to_loan_"+language,"string",getPackageName());
        insLoanText.setText(resIdI);
    }


    private void loanCalculator(){
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    private void compareLoan(){
        Intent intent=new Intent(this,CompareLoanActivity.class);
        startActivity(intent);
    }

    private void installmentToLoan(){
        Intent intent=new Intent(this,InstallmentToLoanActivity.class);
        startActivity(intent);
    }

    private void dueAmount(){
        Intent intent=new Intent(this,DueAmountActivity.class);
        startActivity(intent);
    }

    private void connectToGoogleBilling(){
        // A lost connection retries by calling this method again; an OK setup moves on to the
        // product query.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connectToGoogleBilling();
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    getProductDetails();
                }
            }
        });
    }

    private void getProductDetails(){
        // Queries the single one-time product "remove_ads"; the first returned detail opens the
        // purchase screen, while an error result or an empty list shows a toast.
        List<String> skus=new ArrayList<>();
        skus.add("remove_ads");
        SkuDetailsParams params=SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params,(billingResult,skuDetailsList)->{
            if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&&skuDetailsList!=null&&!skuDetailsList.isEmpty()){
                SkuDetails skuDetails=skuDetailsList.get(0);
                BillingFlowParams params1=BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(this,params1);
            }else{
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // The "paid" state is stored only when handlePurchases finds at least one item in
        // PURCHASED state, so a pending purchase leaves ads on.
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&& list != null){
            if(!handlePurchases(list)){
                return;
            }
            systemPreference.saveId("ads","paid");
            AdStatus.adStatus=false;
            if(bannerContainer!=null){
                bannerContainer.setVisibility(View.GONE);
            }
        }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // When the item is already owned, the locally known purchases are read again so the
            // "paid" state is stored in this case too.
            Purchase.PurchasesResult queryPurchase=billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> list1=queryPurchase.getPurchasesList();
            if(list1!=null&&handlePurchases(list1)){
                systemPreference.saveId("ads","paid");
                AdStatus.adStatus=false;
                if(bannerContainer!=null){
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        }else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(), "Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true if any purchase is in PURCHASED state, and starts acknowledging each one not
     * yet acknowledged without waiting for the result; an empty list returns false.
     */
    private boolean handlePurchases(List<Purchase> purchases) {
        boolean purchased=false;
        for(Purchase purchase:purchases){
            if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                purchased=true;
                if(!purchase.isAcknowledged()){
                    AcknowledgePurchaseParams ackParams=AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(ackParams,ackResult->{});
                }
            }
        }
        return purchased;
    }

    /**
     * The banner view is created in code and added to the container; the container reference is
     * kept so a later purchase can hide it.
     */
    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });
        bannerContainer = findViewById(R.id.banner_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.noise_banner));
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The interstitial is shown as soon as it loads; nothing is kept, and nothing is shown if
     * loading fails.
     */
    private void initFullAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.show(MenuActivity.this);
            }
        });
    }
}
