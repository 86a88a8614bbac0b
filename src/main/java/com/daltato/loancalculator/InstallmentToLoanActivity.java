/*
 * Works backwards from a monthly installment to the loan it can repay: the user types the
 * installment, a yearly rate and a period in years and/or months, and the screen shows that loan,
 * the total repaid and the interest. onCreate wires the fields, their focus highlights and a live
 * thousands-separated echo of the amount, then labels the widgets through setText using the
 * language saved in SystemPreference. Calculate runs calLoan, which validates the fields in order
 * and hands the period to displayResult for the math, while Reset clears inputs and results. When
 * AdStatus.adStatus is set, ads load at startup and an interstitial is requested whenever the
 * shared AdStatus.count is a multiple of AdStatus.frequency.
 */
package com.daltato.loancalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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

public class InstallmentToLoanActivity extends AppCompatActivity {

    EditText amountText, rate, year, month;
    TextView amountTextView, totalInterest, totalReplay, installment;
    RelativeLayout amountBg, rateBg, yearBg, monthBg;
    Button calculate, reset;
    SystemPreference systemPreference;
    String language;
    TextView header, loanAmountText, monthInstallmentText, totalInterestText, repaymentText, interestRateText, periodText;
    /**
     * Set once loading succeeds, and cleared when the ad is dismissed, fails to show or fails to
     * load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_to_loan);

        // When this flag is off no ads are set up, and the same flag decides in onBackPressed
        // whether MenuActivity.addView is set.
        if (AdStatus.adStatus) {
            initAds();
            initBannerAds();
        }

        RelativeLayout backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(v -> onBackPressed());

        amountText = findViewById(R.id.amount);
        amountTextView = findViewById(R.id.amount_view);
        rate = findViewById(R.id.rate);
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);

        installment = findViewById(R.id.installment);
        totalInterest = findViewById(R.id.total_interest);
        totalReplay = findViewById(R.id.total_replay);

        amountBg = findViewById(R.id.amount_bg);
        rateBg = findViewById(R.id.rate_bg);
        yearBg = findViewById(R.id.year_bg);
        monthBg = findViewById(R.id.month_bg);

        // Each focus listener ignores the gained/lost flag b and simply lights its own box while
        // resetting the other three, so the box whose listener ran last stays highlighted.
        amountText.setOnFocusChangeListener((view, b) -> {
            amountBg.setBackgroundResource(R.drawable.light_blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        rate.setOnFocusChangeListener((view, b) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.light_blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        year.setOnFocusChangeListener((view, b) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.light_blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
        });

        month.setOnFocusChangeListener((view, b) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.light_blue_box);
        });

        amountText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Echoes the amount with thousands separators, e.g. 1234567 becomes 1,234,567; the
                // pattern has no decimals, so a fraction is rounded away in the echo only.
                if (s.length() != 0) {
                    double amt = Double.parseDouble(String.valueOf(s));
                    DecimalFormat myFormatter = new DecimalFormat("#,###");
                    String output = myFormatter.format(amt);
                    amountTextView.setText(output);
                } else {
                    // An empty field shows the rest_value string instead of a formatted number.
                    if (s.length() == 0) {
                        amountTextView.setText(R.string.rest_value);
                    }
                }
            }
        });

        calculate = findViewById(R.id.calculate);

        calculate.setOnClickListener(v -> {
            calLoan();
            hideKeyboard(InstallmentToLoanActivity.this);
        });

        reset = findViewById(R.id.reset);
        reset.setOnClickListener(view -> {
            resetValue();
            hideKeyboard(InstallmentToLoanActivity.this);
        });

        monthInstallmentText = findViewById(R.id.installment_text);
        interestRateText = findViewById(R.id.interest_rate_text);
        periodText = findViewById(R.id.period_text);
        header = findViewById(R.id.header);
        loanAmountText = findViewById(R.id.loan_amount_text);
        totalInterestText = findViewById(R.id.total_ins_text);
        repaymentText = findViewById(R.id.repayment_text);

        // Must run after the findViewById calls above, since it writes labels into the buttons and
        // text views looked up there; called earlier, those fields would still be null.
        setText();
    }

    private void initBannerAds() {

        MobileAds.initialize(this, initializationStatus -> {
        });
        AdView adView = findViewById(R.id.adView);
        AdView adView2 = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner shown is the layout's adView, which receives this request.
        adView2.loadAd(adRequest);
        AdView mAdView = new AdView(this);

        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.noise_banner));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the flag for MenuActivity is set as this screen
        // closes.
        if (AdStatus.adStatus) {
            MenuActivity.addView = true;
        }
    }

    private void initAds() {

        MobileAds.initialize(this, initializationStatus -> {

            // Runs once the ads SDK reports initialization. With a frequency of 3, counts 0, 3, 6
            // and so on request an interstitial and the others do not; count is bumped afterwards
            // either way, and as a static field its tally lives outside this Activity.
            if (AdStatus.count % AdStatus.frequency == 0) {
                viewAdd();
            }
            AdStatus.count++;
        });
    }

    private void viewAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is shown straight from the load callback rather than kept for later, so
        // it appears as soon as it arrives.
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(InstallmentToLoanActivity.this);
                }
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        Log.d("TAG", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d("TAG", "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "Ad showed fullscreen content.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("TAG", loadAdError.toString());
                mInterstitialAd = null;
            }
        });
    }

    private void setText() {
        systemPreference = SystemPreference.getInstance(getApplicationContext());
        // The saved value is the code LanguageActivity stores, "sin" or "eng". Each label below is
        // looked up by name, e.g. "installment_to_loan_" + "sin" gives the string resource
        // installment_to_loan_sin, so every label needs one resource per language.
        language = systemPreference.getId("language");

        @SuppressLint("DiscouragedApi") int headerId = getResources().getIdentifier("installment_to_loan_" + language, "string", getPackageName());
        header.setText(headerId);

        @SuppressLint("DiscouragedApi") int interestRate = getResources().getIdentifier("interest_rate_" + language, "string", getPackageName());
        interestRateText.setText(interestRate);

        @SuppressLint("DiscouragedApi") int periodPaid = getResources().getIdentifier("period_paid_" + language, "string", getPackageName());
        periodText.setText(periodPaid);

        @SuppressLint("DiscouragedApi") int year = getResources().getIdentifier("year_" + language, "string", getPackageName());
        // The year and month boxes get translated hints rather than text, so they stay empty for
        // input.
        this.year.setHint(year);

        @SuppressLint("DiscouragedApi") int month = getResources().getIdentifier("month_" + language, "string", getPackageName());
        this.month.setHint(month);

        @SuppressLint("DiscouragedApi") int monthIns = getResources().getIdentifier("month_ins_" + language, "string", getPackageName());
        monthInstallmentText.setText(monthIns);

        @SuppressLint("DiscouragedApi") int totalInterest = getResources().getIdentifier("total_interest_" + language, "string", getPackageName());
        totalInterestText.setText(totalInterest);

        @SuppressLint("DiscouragedApi") int payment = getResources().getIdentifier("total_payment_" + language, "string", getPackageName());
        repaymentText.setText(payment);

        @SuppressLint("DiscouragedApi") int loanAmount = getResources().getIdentifier("loan_amount_" + language, "string", getPackageName());
        loanAmountText.setText(loanAmount);

        @SuppressLint("DiscouragedApi") int resetText = getResources().getIdentifier("reset_" + language, "string", getPackageName());
        reset.setText(resetText);


        @SuppressLint("DiscouragedApi") int calculateText = getResources().getIdentifier("calculate_" + language, "string", getPackageName());
        calculate.setText(calculateText);
    }

    private void resetValue() {
        // If the amount had text, clearing it fires onTextChanged with an empty value, which sets
        // rest_value; the next line then overwrites that with an empty string.
        amountText.getText().clear();
        amountTextView.setText("");
        rate.getText().clear();
        year.getText().clear();
        month.getText().clear();
        installment.setText("");
        totalReplay.setText("");
        totalInterest.setText("");


    }

    private void calLoan() {

        // All boxes go back to the normal background first, so only the field found invalid below
        // carries error_box.
        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);

        // Checks stop at the first problem, so one field (or the year and month pair) is flagged
        // per press. The rate must be present and at most 1000; for the period at least one of
        // year or month is needed, and an empty one counts as 0, e.g. empty year and month 18
        // becomes displayResult(0, 18).
        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0) {
            displayResult(0, Integer.parseInt(month.getText().toString()));
        } else if (month.getText().toString().length() == 0) {
            displayResult(Integer.parseInt(year.getText().toString()), 0);
        } else {
            displayResult(Integer.parseInt(year.getText().toString()), Integer.parseInt(month.getText().toString()));
        }


    }

    private void displayResult(int year, int month) {

        // The amount here is the monthly installment the user entered; it is parsed as a whole
        // number, while the rate may have decimals.
        long amount = Long.parseLong(amountText.getText().toString());

        double rateValue = Double.parseDouble(rate.getText().toString());

        // Total number of monthly payments, e.g. 2 years and 3 months gives 27.
        int replay_month = year * 12 + month;

        // Turns a yearly percentage into a monthly fraction: 12 becomes 0.01.
        double interestEmi = rateValue / 1200;

        // This is the present value of replay_month equal payments of amount. For 1000 at 12% over
        // 12 months, (1.01^12 - 1) / (0.01 * 1.01^12) ≈ 11.2551, giving ≈ 11255.08. A rate of 0
        // gives amount times the months.
        double emi = interestEmi == 0 ? amount * replay_month : (amount * (Math.pow(1 + interestEmi, replay_month) - 1)) / (interestEmi * (Math.pow(1 + interestEmi, replay_month)));

        // emiRound is the loan the installment pays off, and it is what the installment view
        // shows. Total repaid is the installment times the months, taken as a long product before
        // the cast, and interest is that total less the loan. With 1000 at 12% for 12 months:
        // repaid 12000.00, loan 11255.08, interest 744.92.
        double emiRound = round(emi);
        double totalReplayRound = round((double) (amount * replay_month));
        double totalInterestRound = round((double) (amount * replay_month) - emiRound);

        // Two fixed decimals with grouping, e.g. 11255.08 shows as 11,255.08.
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        String output = formatter.format(emiRound);
        installment.setText(output);
        String output1 = formatter.format(totalInterestRound);
        totalInterest.setText(output1);
        String output2 = formatter.format(totalReplayRound);
        totalReplay.setText(output2);

    }

    private double round(double value) {
        // Rounds to two decimals by scaling by 100: a value like 11255.0775 becomes 1125507.75,
        // rounds to 1125508 and divides back to 11255.08.
        double scale = (long) Math.pow(10, 2);
        return Math.round(value * scale) / scale;
    }

    /**
     * Static, so it needs only an Activity; both the calculate and the reset button call it after
     * their action.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
