/*
 * Computes and shows the repayment breakdown for a loan passed in the intent extras "duration" in
 * months, "loanRate" as an annual percent and "loanAmount". The monthly payment comes from the
 * annuity formula, and total repayment, total interest and each one's share of the total follow
 * from it. These are shown as text and a two-slice pie chart. Labels come from string resources
 * picked by the stored language code. While the shared ad flag is on, an interstitial may load
 * when AdStatus.count hits a multiple of AdStatus.frequency, and going back sets
 * MenuActivity.addView for the menu.
 */
package com.daltato.loancalculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StatsActivity extends AppCompatActivity {

    TextView ratePer,amountPer,loan,totalInterest,totalReplay,amountText,interestText,repaymentText,header;

    TextView loanPer, interestPer;

    /**
     * Holds the loaded ad; the full-screen callbacks clear it once the ad is dismissed or fails to
     * show.
     */
    private InterstitialAd mInterstitialAd;

    SystemPreference systemPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        // Only the ad setup starts here; the interstitial itself shows later, from the
        // asynchronous callbacks.
        if(AdStatus.adStatus){
            initAds();
        }


        ratePer=findViewById(R.id.rate_per);
        amountPer=findViewById(R.id.amount_per);
        loan=findViewById(R.id.loan);
        totalInterest=findViewById(R.id.total_interest);
        totalReplay=findViewById(R.id.total_replay);

        loanPer=findViewById(R.id.loan_per);
        interestPer=findViewById(R.id.interest_per);


        RelativeLayout back=findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        Intent intent=getIntent();
        // Each extra falls back to 0 when missing.
        int duration=intent.getIntExtra("duration",0);
        double loanRate=intent.getDoubleExtra("loanRate",0);
        long loanAmount=intent.getLongExtra("loanAmount",0);

        //calculate using Present worth of annuity factor
        double monthlyInterestRate=(loanRate/1200);

        // With r = loanRate/1200, payment = P·r·(1+r)^n / ((1+r)^n − 1), and a zero rate falls
        // back to P/n because the formula would give 0/0. Example: P=100000, rate 12, n=12 gives
        // r=0.01, (1.01)^12≈1.126825, payment≈1126.825/0.126825≈8884.88.
        double monthlyRepayment=monthlyInterestRate==0 ? (double) loanAmount/duration : (loanAmount*monthlyInterestRate *(Math.pow(1+monthlyInterestRate,duration)))/(Math.pow(1+monthlyInterestRate,duration)-1);
        // The totals use the rounded payment, so they match the shown figure: 8884.88×12 =
        // 106618.56 repaid and 6618.56 interest.
        monthlyRepayment=round(monthlyRepayment);

        double totReplay=round((monthlyRepayment*duration));
        double totInteres=round((monthlyRepayment*duration)-loanAmount);

        // Shares of total repayment, each rounded to two decimals: 6618.56/106618.56×100 ≈ 6.21
        // and 100000/106618.56×100 ≈ 93.79, so the two need not add up to exactly 100.
        double interestPertage=round((totInteres/totReplay)*100);
        double loanAmountPertage=round((loanAmount/totReplay)*100);

        systemPreference=SystemPreference.getInstance(getApplicationContext());
        String language=systemPreference.getId("language");

       String intAlert,loanAlert;
        // Only the exact code "eng" gets the English texts; any other stored value gets the
        // escaped texts of the else branch.
        if(language.equals("eng")){
            intAlert="Percentage of total Interest out of total repayment - ("+interestPertage+"%)";
            loanAlert="Percentage of Loan amount out of total repayment - ("+loanAmountPertage+"%)";
        }else{
            intAlert ="\u0d9c\u0dd9\u0dc0\u0db1 \u0db8\u0dd4\u0dbd\u0dd4 \u0db4\u0ddc\u0dc5\u0dd2\u0dba\u0dda \u0db4\u0dca\u200d\u0dbb\u0dad\u0dd2\u0dc1\u0dad\u0dba - ("+interestPertage+"%)";
            loanAlert="\u0dab\u0dba \u0db8\u0dd4\u0daf\u0dbd\u0dda \u0db4\u0dca\u200d\u0dbb\u0dad\u0dd2\u0dc1\u0dad\u0dba - ("+loanAmountPertage+"%)";
        }


        ratePer.setText(intAlert);
        amountPer.setText(loanAlert);

        // Groups thousands and always shows two decimals in the default locale, e.g. 106618.56
        // becomes "106,618.56"; values below 1 lose the leading digit, e.g. 0.5 gives ".50".
        DecimalFormat decimalFormat=new DecimalFormat("#,###.00");
        loan.setText(""+decimalFormat.format(loanAmount));
        loanPer.setText(""+loanAmountPertage+"%");
        interestPer.setText(""+interestPertage+"%");

        totalInterest.setText(""+decimalFormat.format(totInteres));
        totalReplay.setText(""+decimalFormat.format(totReplay));

        showPieChart(interestPertage,loanAmountPertage);

        // These labels are bound only here, and setText must follow because it writes into them.
        header=findViewById(R.id.header);
        amountText=findViewById(R.id.amount_text);
        interestText=findViewById(R.id.interest_text);
        repaymentText=findViewById(R.id.repayment_text);

        setText();

    }

    /**
     * Same suffix scheme as the menu, e.g. a code "eng" looks up "stats_loan_eng".
     */
    private void setText(){
        systemPreference=SystemPreference.getInstance(getApplicationContext());
        String language=systemPreference.getId("language");

        int resId=getResources().getIdentifier("stats_loan_"+language,"string",getPackageName());
        header.setText(resId);
        int resLA=getResources().getIdentifier("loan_amount_"+language,"string",getPackageName());
        amountText.setText(resLA);
        int resTI=getResources().getIdentifier("total_interest_"+language,"string",getPackageName());
        interestText.setText(resTI);
        int resTP=getResources().getIdentifier("total_payment_"+language,"string",getPackageName());
        repaymentText.setText(resTP);
    }

    @Override
    public void onBackPressed() {
        // Setting the flag makes the menu's onResume load one interstitial when it comes back into
        // view.
        super.onBackPressed();
        if(AdStatus.adStatus){
            MenuActivity.addView=true;
        }
    }

    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
            // Counts openings while ads are on; an ad loads only when the count is a multiple of
            // the frequency, and the count grows on every opening either way.
            if (AdStatus.count % AdStatus.frequency ==0){
                viewAdd();
            }
            AdStatus.count++;
        });
    }

    private void viewAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is shown right away, and the callbacks attached next clear the
                        // reference after dismissal or a failed show.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(StatsActivity.this);
                        }
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("TAG", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("TAG", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Slice sizes are cut to int, so 6.21 and 93.79 draw as 6 and 93, while the labels keep the
     * two-decimal text with a percent sign; colours go to the entries in order, interest first and
     * loan second.
     */
    private void showPieChart(double interestPer, double amountPer){
        PieChart pieChart = findViewById(R.id.piechart);


        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry((int)interestPer,(interestPer+"%")));
        pieEntries.add(new PieEntry((int)amountPer,(amountPer+"%")));

        ArrayList<Integer> colors=new ArrayList<>();
        colors.add(Color.parseColor("#FE5F55"));
        colors.add(Color.parseColor("#0E7C7B"));


        //initializing data
        PieDataSet pieDataSet=new PieDataSet(pieEntries,"");

        pieDataSet.setValueTextSize(16f);
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);

        pieChart.setEntryLabelTextSize(20f);
        pieChart.getDescription().setEnabled(false);
        pieData.setDrawValues(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleRadius(20f);

        //initializing data
        pieChart.setData(pieData);
        pieChart.invalidate();
        pieChart.animateXY(1000,1000);
    }


    /**
     * Rounds half up to two decimals by scaling: 8884.8834 × 100 = 888488.34, Math.round gives
     * 888488, and dividing by 100 gives 8884.88.
     */
    private double round(double value) {
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
