/*
 * Runs the loan calculator screen: it reads an amount, an annual rate and a period in years and
 * months, validates them, and computes a fixed monthly installment with total payment and total
 * interest. One validation chain gates four actions (calculate, share, view more and stats), and
 * the last two pass the period as a month count to other screens through intent extras.
 * Interstitial and banner ads are set up only while AdStatus.adStatus is true. A one-product
 * in-app purchase flow, started from the ads area, clears that flag and hides the banner once a
 * purchase reaches the purchased state. Labels are localized at the end of onCreate from string
 * resources keyed by the stored language.
 */
package com.daltato.loancalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the billing client as its purchases listener in onCreate, so purchase results
 * for this activity arrive in onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Label views whose text setText replaces with language-specific string resources.
     */
    TextView header, loanAmountText, interestRateText, periodText, monthInstallmentText, totalInterestText, repaymentText;
    Button reset, more, stats, calculate;
    /**
     * Raw inputs; every action re-reads and re-parses their text instead of caching values, so
     * validation and parsing repeat in calLoan, shareOption, viewMore and viewStats.
     */
    EditText amountText, rate, year, month;
    /**
     * Output views: the grouped echo of the amount, plus the installment, total interest and total
     * repayment that displayResult writes and resetValue clears.
     */
    TextView amountTextView, installment, totalInterest, totalReplay;
    /**
     * Latest loaded interstitial; set in onAdLoaded and set back to null when the ad is dismissed,
     * fails to show or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Language code read in setText; it suffixes every resource key there and picks the share text
     * labels in shareDetails.
     */
    String language;
    /**
     * Assigned in setText, so it is non-null only after onCreate has reached its last step;
     * onPurchasesUpdated saves the paid flag through it.
     */
    SystemPreference systemPreference;
    /**
     * Background boxes behind the four inputs, switched between the normal, highlighted and error
     * drawables.
     */
    RelativeLayout amountBg, rateBg, yearBg, monthBg;

    BillingClient billingClient;
    /**
     * Hidden once a purchase is confirmed, so the banner area disappears without restarting the
     * screen.
     */
    FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built with this activity as listener and with pending purchases enabled, so pending
        // results also reach onPurchasesUpdated, though acknowledgeCompletedPurchases does not
        // count them.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        RelativeLayout ads = findViewById(R.id.ads);
        bannerContainer = findViewById(R.id.banner_container);
        // Tapping the ads area starts the purchase path: connect, query the product, then launch
        // the billing flow.
        ads.setOnClickListener(view -> {
            connectToGoogleBilling();
        });

        // Ads are set up only when the shared AdStatus flag is on; a completed purchase turns it
        // off for later checks.
        if (AdStatus.adStatus){
            initAds();
            initBannerAds();
        }

        RelativeLayout back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackPressed();
        });

        //Share button
        Button buttonShare = findViewById(R.id.share);
        buttonShare.setOnClickListener(view -> {
            shareOption();
        });

        //Stats button
        stats = findViewById(R.id.stats);
        stats.setOnClickListener(view -> {
            viewStats();
        });


        //Input Loan Amount
        amountText = findViewById(R.id.amount);
        //Text Format for Number
        amountTextView = findViewById(R.id.amount_view);
        //Input Interest Rate
        rate = findViewById(R.id.rate);
        //Input loan period
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);

        header = findViewById(R.id.header);
        loanAmountText = findViewById(R.id.loan_amount_text);
        interestRateText = findViewById(R.id.interest_rate_text);
        periodText = findViewById(R.id.period_text);
        monthInstallmentText = findViewById(R.id.installment_text);
        totalInterestText = findViewById(R.id.total_ins_text);
        repaymentText = findViewById(R.id.repayment_text);


        //Display to User
        installment = findViewById(R.id.installment);
        totalInterest = findViewById(R.id.total_interest);
        totalReplay = findViewById(R.id.total_replay);

        amountBg = findViewById(R.id.amount_bg);
        rateBg  = findViewById(R.id.rate_bg);
        yearBg = findViewById(R.id.year_bg);
        monthBg = findViewById(R.id.month_bg);

        //view more
        more = findViewById(R.id.more);

        // Each focus listener ignores hasFocus: on any focus change of this field it highlights
        // this field's box and resets the other three.
        amountText.setOnFocusChangeListener((view, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.light_blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        rate.setOnFocusChangeListener((view, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.light_blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        year.setOnFocusChangeListener((view, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.light_blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        month.setOnFocusChangeListener((view, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.light_blue_box);
        });

        //To get a formatted number
        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Echoes the amount with thousands grouping, e.g. 1500000 shows as 1,500,000; the
                // text is parsed as a double before formatting.
                if (s.length() != 0) {
                    double value = Double.parseDouble(String.valueOf(s));
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String formattedNumber = formatter.format(value);
                    amountTextView.setText(formattedNumber);

                } else if (s.length() == 0) {
                    amountTextView.setText(R.string.rest_value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        calculate = findViewById(R.id.calculate);
        // Calculates first, then hides the keyboard so the results are visible.
        calculate.setOnClickListener(v -> {
            calLoan();
            hideKeyboard(MainActivity.this);
        });

        reset = findViewById(R.id.reset);
        reset.setOnClickListener(v -> {
            resetValue();
            hideKeyboard(MainActivity.this);
        });

        more.setOnClickListener(v -> {
            viewMore();
        });

        //Localization
        setText();
    }

    @Override
    public void onBackPressed() {
        // super runs first, then an interstitial is requested, and viewAdd shows it as soon as it
        // loads.
        super.onBackPressed();
        if (AdStatus.adStatus) {
            viewAdd();
        }
    }

    /**
     * Initializes the ads SDK and loads a banner into the layout's adView.
     */
    private void initBannerAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });

        AdView mAdView = findViewById(R.id.adView);
        AdView mainBanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mainBanner.loadAd(adRequest);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.noise_banner));
    }

    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
            // Shows an interstitial when the shared count is a multiple of frequency, e.g. with
            // frequency 3 on counts 3, 6, 9; the count increments after the check inside the
            // initialization callback, so each completed initialization here advances it by one.
            if (AdStatus.count % AdStatus.frequency == 0) {
                viewAdd();
            }
            AdStatus.count = AdStatus.count + 1;
        });
    }

    private void viewAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a fresh interstitial on every call and shows it from the load callback, so display
        // waits until the network load completes.
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                        }

                        // The content callback clears mInterstitialAd on dismissal or show failure
                        // so a shown ad is not reused.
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.toString());
                        // A failed load leaves nothing to show, so the reference is cleared.
                        mInterstitialAd = null;
                    }
                });
    }

    private void shareOption() {
        // Resets all four boxes, then applies the same first-failure-wins chain as calLoan: only
        // the first failing field turns red, and an empty year or month is passed to shareDetails
        // as 0.
        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);

        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);

        } else if (year.getText().toString().length() == 0) {
            shareDetails(0, Integer.parseInt(month.getText().toString()));
        } else if (month.getText().toString().length() == 0) {
            shareDetails(Integer.parseInt(year.getText().toString()), 0);
        } else {
            shareDetails(Integer.parseInt(year.getText().toString()), Integer.parseInt(month.getText().toString()));
        }
    }

    private void setText() {
        //Set the Localization

        systemPreference = SystemPreference.getInstance(getApplicationContext());
        // Every key built below is a prefix plus this code, e.g. loan_cal_sin for language sin,
        // and each must exist as a string resource for that code.
        language = systemPreference.getId("language");

        // getIdentifier looks the resource up by name at run time, so these keys are not checked
        // when the app is built.
        int resId = getResources().getIdentifier("loan_cal_" + language, "string", getPackageName());
        header.setText(resId);

        int resId1 = getResources().getIdentifier("loan_amount_" + language, "string", getPackageName());
        loanAmountText.setText(resId1);

        int resId2 = getResources().getIdentifier("interest_rate_" + language, "string", getPackageName());
        interestRateText.setText(resId2);

        int resId3 = getResources().getIdentifier("period_paid_" + language, "string", getPackageName());
        periodText.setText(resId3);

        int resId4 = getResources().getIdentifier("year_" + language, "string", getPackageName());
        year.setHint(resId4);

        int resId5 = getResources().getIdentifier("month_" + language, "string", getPackageName());
        month.setHint(resId5);

        int resId6 = getResources().getIdentifier("reset_" + language, "string", getPackageName());
        reset.setText(resId6);

        int resId7 = getResources().getIdentifier("calculate_" + language, "string", getPackageName());
        calculate.setText(resId7);

        int resId8 = getResources().getIdentifier("month_ins_" + language, "string", getPackageName());
        monthInstallmentText.setText(resId8);

        int resId9 = getResources().getIdentifier("total_interest_" + language, "string", getPackageName());
        totalInterestText.setText(resId9);

        int resId10 = getResources().getIdentifier("total_payment_" + language, "string", getPackageName());
        repaymentText.setText(resId10);

        int resId11 = getResources().getIdentifier("more_" + language, "string", getPackageName());
        more.setText(resId11);

        int resId12 = getResources().getIdentifier("stats_" + language, "string", getPackageName());
        stats.setText(resId12);
    }

    /**
     * Converts the period to a month count and opens InfoActivity with extras duration (int
     * months), loanAmount (long) and loanRate (double); the receiving screen must read the same
     * keys and types.
     */
    private void viewMore() {

        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);

        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0) {

            //if year input is empty
            int duration = Integer.parseInt(month.getText().toString());
            // With only the month filled, duration is that month count, e.g. 18 stays 18; the
            // amount is read with Long.parseLong, so it must be a whole number.
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, InfoActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        } else if (month.getText().toString().length() == 0) {

            //if month input is empty
            int duration = Integer.parseInt(year.getText().toString()) * 12;
            // With only the year filled, duration is years times 12, e.g. 3 years give 36 months.
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, InfoActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        } else {
            //if year and month values are available

            int duration = Integer.parseInt(year.getText().toString()) * 12 + Integer.parseInt(month.getText().toString());
            // Both fields combine, e.g. 2 years and 3 months give 2 × 12 + 3 = 27 months.
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, InfoActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        }

    }

    /**
     * Same validation and month conversion as viewMore, but the extras go to StatsActivity.
     */
    private void viewStats() {

        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);

        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);

        } else if (year.getText().toString().length() == 0) {

            //if year input is empty
            int duration = Integer.parseInt(month.getText().toString());
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, StatsActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        } else if (month.getText().toString().length() == 0) {

            //if month input is empty
            int duration = Integer.parseInt(year.getText().toString()) * 12;
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, StatsActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        } else {
            //if year and month values are available

            int duration = Integer.parseInt(year.getText().toString()) * 12 + Integer.parseInt(month.getText().toString());
            long amount = Long.parseLong(amountText.getText().toString());
            double interestRate = Double.parseDouble(rate.getText().toString());

            Intent intent = new Intent(MainActivity.this, StatsActivity.class);
            intent.putExtra("duration", duration);
            intent.putExtra("loanAmount", amount);
            intent.putExtra("loanRate", interestRate);
            startActivity(intent);
        }
    }

    private void resetValue() {
        // Clearing the amount fires the TextWatcher, which sets rest_value; the next line then
        // overwrites that with an empty string, so this order leaves the echo blank.
        amountText.getText().clear();
        amountTextView.setText("");
        rate.getText().clear();
        year.getText().clear();
        month.getText().clear();
        installment.setText("");
        totalReplay.setText("");
        totalInterest.setText("");

    }

    /**
     * Validates like the other actions, then hands years and months separately to displayResult,
     * which converts them to months; an empty field becomes 0.
     */
    private void calLoan() {

        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);

        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0) {
            int month1 = Integer.parseInt(month.getText().toString());
            displayResult(0, month1);
        } else if (month.getText().toString().length() == 0) {
            // Here month1 holds the year value and goes to displayResult's year parameter.
            int month1 = Integer.parseInt(year.getText().toString());
            displayResult(month1, 0);
        } else {
            //if year and month values are available
            int monthCount = Integer.parseInt(year.getText().toString());
            int monthCount1 = Integer.parseInt(month.getText().toString());
            displayResult(monthCount, monthCount1);
        }
    }

    /**
     * Inside this method the int parameters year and month shadow the EditText fields of the same
     * names. It computes the installment the same way displayResult does and shares amount, rate,
     * month count and installment as plain text through a chooser.
     */
    private void shareDetails(int year, int month) {

        long amount = Long.parseLong(amountText.getText().toString());         //Get loan amount
        double p = amount;
        double interestRate = Double.parseDouble(rate.getText().toString());    // Get interest rate
        int numOfMonth = year * 12 + month;                                 // Get total month

        double monthInterest = interestRate / 1200.0;                           //calculate monthly rate

        // Annuity payment P × r × (1 + r)^n / ((1 + r)^n − 1), where r is the annual percent
        // divided by 1200; a zero rate falls back to P / n, e.g. 12000 over 12 months gives 1000.
        double monthlyInterest = monthInterest == 0 ? p / numOfMonth : p * monthInterest * Math.pow(1 + monthInterest, numOfMonth) / (Math.pow(1 + monthInterest, numOfMonth) - 1);
        monthlyInterest = round(monthlyInterest);

        String text1;
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        String formatNumMonth = formatter.format(monthlyInterest);
        String formatLoanAmount = formatter.format(amount);

        // The sin language gets the same four values in the same order under its own labels; any
        // other code uses English labels.
        if (language.equals("sin")) {
            text1 = "ණය මුදල - රු." + formatLoanAmount + "\nපොලී අනුපාතය - " + interestRate + "%" + "\nමුලු වාරික ගණන - " + numOfMonth + "\n\nමාසික වාරිකය - රු." + formatNumMonth;
        } else {
            text1 = "Loan amount - " + formatLoanAmount + "\nInterest Rate - " + interestRate + "%" + "\nTotal installment count - " + numOfMonth + "\n\nMonthly Installment(EMI) - " + formatNumMonth;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text1);
        intent.setType("text/plain");
        Intent sIntent = Intent.createChooser(intent, "Share via");
        startActivity(sIntent);
    }

    /**
     * The int parameters shadow the year and month fields here as well. Writes installment, total
     * interest and total repayment to the output views.
     */
    private void displayResult(int year, int month) {

        double p = Long.parseLong(amountText.getText().toString());            //Get loan amount
        double interestRate = Double.parseDouble(rate.getText().toString());    // Get interest rate
        int numOfMonth = year * 12 + month;                                 // Get total month

        double monthInterest = interestRate / 1200.0;                           //calculate monthly rate
        // Example: P 100000 at 12% for 12 months gives r = 0.01 and (1.01)^12 ≈ 1.126825, so the
        // installment is 1000 × 1.126825 / 0.126825 ≈ 8884.88.
        double monthlyInterest = monthInterest == 0 ? p / numOfMonth : p * monthInterest * Math.pow(1 + monthInterest, numOfMonth) / (Math.pow(1 + monthInterest, numOfMonth) - 1);
        monthlyInterest = round(monthlyInterest);

        // The total multiplies the already rounded installment, so the example gives 12 × 8884.88
        // = 106618.56 and interest 6618.56; interest is taken from the unrounded total and rounded
        // separately.
        double totalPayment1 = numOfMonth * monthlyInterest;
        double totalPayment = round(totalPayment1);
        double rest = round(totalPayment1 - p);                                  //Total interest paid

        // Two decimals with grouping, e.g. 106618.56 shows as 106,618.56.
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        String formatNumMonth = formatter.format(monthlyInterest);
        installment.setText(formatNumMonth + "");

        String formatRest = formatter.format(rest);
        totalInterest.setText(formatRest + "");

        String formatTotalPayment = formatter.format(totalPayment);
        totalReplay.setText(formatTotalPayment + "");

    }

    /**
     * Rounds to two decimals through a scaled Math.round, e.g. 1234.567 → 123456.7 → 123457 →
     * 1234.57; halves round up, so 0.125 → 12.5 → 13 → 0.13.
     */
    private double round(double value) {
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    //Function for ensure that the keyboard is hidden
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void connectToGoogleBilling() {
        // Runs getProductDetails once setup reports OK; a disconnect immediately starts a new
        // connection through this same method.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectToGoogleBilling();
            }
        });
    }

    private void getProductDetails() {
        // Asks for the single in-app product remove_ads and launches the purchase flow for the
        // first detail returned; a non-OK result or a null list shows an error toast.
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();

        // The activity is kept for launchBillingFlow, which needs an Activity to present the
        // purchase screen.
        Activity activity = this;

        billingClient.querySkuDetailsAsync(params,
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        SkuDetails skuDetails = skuDetailsList.get(0);

                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                        billingClient.launchBillingFlow(activity, purchaseParams);

                    } else {

                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * OK with purchases sends them to be acknowledged; ITEM_ALREADY_OWNED reloads the owned in-app
     * purchases and treats them the same way; a cancel and any other code only show a toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (acknowledgeCompletedPurchases(purchases)) {
                // The paid flag is saved and the shared ad flag cleared only when at least one
                // purchase is in the purchased state; pending purchases leave ads on.
                systemPreference.saveId("ads", "paid");
                AdStatus.adStatus = false;
                bannerContainer.setVisibility(View.GONE);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // queryPurchases returns its result directly, so the owned list can be checked right
            // here without a callback.
            Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (alreadyPurchases != null && acknowledgeCompletedPurchases(alreadyPurchases)) {
                systemPreference.saveId("ads", "paid");
                AdStatus.adStatus = false;
                bannerContainer.setVisibility(View.GONE);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns true if any purchase is in the PURCHASED state, and sends an acknowledgement for
     * each such purchase not yet acknowledged; the acknowledgement callback is empty, so the
     * return value does not depend on its outcome.
     */
    private boolean acknowledgeCompletedPurchases(List<Purchase> purchases) {
        boolean purchased = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchased = true;
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgeParams, ackResult -> {
                    });
                }
            }
        }
        return purchased;
    }
}
