/*
 * Builds and lists a month-by-month repayment schedule for a loan whose term in months, annual
 * rate and amount arrive as Intent extras. onCreate works out the fixed installment with the same
 * annuity formula as the due-amount screen. It then walks the term with a running balance, storing
 * one Installment per month, which InstallmentAdapter shows in a vertical RecyclerView. Labels are
 * then filled from language-specific strings, and an interstitial may be loaded on creation under
 * the shared AdStatus rules.
 */
package com.daltato.loancalculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class InfoActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView header, month, monthInterest, monthPaymentText, outstanding, installmentText;
    /**
     * Schedule rows in month order, filled once in onCreate and handed to the adapter.
     */
    ArrayList<Installment> arrayList = new ArrayList<>();

    String language;

    // System default data
    SystemPreference systemPreference;

    /**
     * The loaded interstitial, cleared when it is dismissed, fails to show or fails to load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        if (AdStatus.adStatus) initAds();

        //Back button
        RelativeLayout backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.listView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        //Getting duration and loan rate and loan amount
        Intent intent = getIntent();
        // Missing extras default to 0; a duration of 0 leaves the schedule empty because the loop
        // never runs.
        int dur = intent.getIntExtra("duration", 0);
        double rate = intent.getDoubleExtra("loanRate", 0);
        long p = intent.getLongExtra("loanAmount", (long) 0.0);

        //User custom loan to be used for calculation
        double userLoan = p;

        //Calculate monthly installment
        double r2 = rate / (100.0 * 12.0);
        // r2 is the monthly rate as a fraction; a zero rate falls back to an even split, so 1200
        // over 3 months gives 400.
        double monthlyInstallment = round(r2 == 0 ? userLoan / dur : (userLoan * r2 * Math.pow((1.0 + r2), dur)) / (Math.pow((1.0 + r2), dur) - 1.0));

        //Loop to create the list with each month details: capital part, interest part and remaining amount
        for (int i = 0; i < dur; i++) {
            Installment installment;

            // Both parts use the balance at the start of the month, before the assignment inside
            // the constructor call below lowers userLoan.
            double monthlyLoan = monthlyInstallment - (userLoan * rate / 100.0 / 12.0);
            double monthInterest = userLoan * rate / 100.0 / 12.0;

            // The last row shows a remaining balance of 0 rather than the computed remainder,
            // which the rounded installment can leave slightly off zero.
            if ((i + 1) == dur) {
                installment = new Installment(
                        String.valueOf(i + 1),
                        String.valueOf(round(monthlyLoan)),
                        String.valueOf(round(monthInterest)),
                        String.valueOf(monthlyInstallment),
                        String.valueOf(0));
            } else {
                // The compound assignment in the last argument both lowers userLoan by this
                // month's principal part and records the new balance. At 0% over 3 months, 1200
                // gives balances of 800.0, 400.0 and then 0.
                installment = new Installment(
                        String.valueOf(i + 1),
                        String.valueOf(round(monthlyLoan)),
                        String.valueOf(round(monthInterest)),
                        String.valueOf(monthlyInstallment),
                        String.valueOf(round(userLoan -= (monthlyInstallment - (userLoan * rate / 100.0 / 12.0)))));
            }
            arrayList.add(installment);
        }

        //Used to create a list
        InstallmentAdapter adapter = new InstallmentAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);

        // These headers are bound after the adapter is set but before setText, which writes to all
        // five.
        header = findViewById(R.id.header);

        month = findViewById(R.id.month);
        monthPaymentText = findViewById(R.id.month_payment);

        outstanding = findViewById(R.id.outstanding);

        monthInterest = findViewById(R.id.month_interest);

        installmentText = findViewById(R.id.installment);

        // Set Language
        setText();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the shared MenuActivity.addView flag after the normal back handling, only while ads
        // are enabled.
        if (AdStatus.adStatus) MenuActivity.addView = true;
    }

    // Init Ads Application Level
    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
            // AdStatus.count is shared with the due-amount screen, so the frequency check spans
            // visits to both.
            if (AdStatus.count % AdStatus.frequency == 0) {
                viewAdd();
            }
            AdStatus.count++;
        });
    }

    // View Interstitial Ads
    private void viewAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad is shown straight from onAdLoaded; the full-screen callbacks only log and clear
        // the reference.
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(InfoActivity.this);
                }

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("TAG", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("TAG", "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("TAG", "Ad showed fullscreen content.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error
                Log.d("TAG", adError.toString());
                mInterstitialAd = null;
            }
        });
    }


    // Set language
    private void setText() {
        systemPreference = SystemPreference.getInstance(getApplicationContext());
        // Each label's resource name is a prefix plus the stored language code; a missing name
        // makes getIdentifier return 0 and setText throw.
        language = systemPreference.getId("language");

        int head = getResources().getIdentifier("more_info_" + language, "string", getPackageName());
        header.setText(head);

        int month_res = getResources().getIdentifier("month_" + language, "string", getPackageName());
        month.setText(month_res);
        int month_payment_res = getResources().getIdentifier("month_installment_principle_" + language, "string", getPackageName());
        monthPaymentText.setText(month_payment_res);

        int outstanding_res = getResources().getIdentifier("principle_amount_" + language, "string", getPackageName());
        outstanding.setText(outstanding_res);

        int monthInterest_res = getResources().getIdentifier("month_interest_" + language, "string", getPackageName());
        monthInterest.setText(monthInterest_res);

        int install_res = getResources().getIdentifier("month_ins_" + language, "string", getPackageName());
        installmentText.setText(install_res);
    }

    // Round any double value
    private double round(double value) {
        // Scales by 100, rounds halves up with Math.round and scales back, so 266.6666 becomes
        // 266.67.
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
