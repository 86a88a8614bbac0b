/*
 * Works out where a partly repaid fixed-installment loan stands. From the amount, annual rate,
 * full term and time already paid, it shows the monthly installment, the principal still owed, the
 * remaining installments in total, their difference and the months left. onCreate binds the views
 * and wires focus highlighting, live amount formatting and the two buttons, then fills the labels
 * from language-specific strings. Pressing calculate runs calLoan, which checks the fields in
 * order and passes the parsed periods through checkPaidPeriod to displayResult, where the
 * arithmetic happens. An interstitial ad may be loaded and shown on creation when the shared
 * AdStatus flag allows it.
 */
package com.daltato.loancalculator;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;

public class DueAmountActivity extends AppCompatActivity {

    /**
     * Input fields, read as text during calculation; amountText also drives the grouped copy shown
     * in amountTextView.
     */
    EditText amountText, rate, year, month, paidYear, paidMonth;

    /**
     * Result views written by displayResult and blanked by resetValue; amountTextView instead
     * mirrors amountText with digit grouping.
     */
    TextView totalReplay, closeAmount, count, difference, installment, amountTextView;

    Button reset, calculate;

    /**
     * Boxes behind the six inputs, switched between the normal, highlighted and error drawables by
     * the focus listeners and calLoan.
     */
    RelativeLayout amountBg, rateBg, yearBg, monthBg, paidYearBg, paidMonthBg;

    /**
     * Label views whose text is looked up per language in setText.
     */
    TextView header, loanAmountText, periodText, interestRateText, closeText, repaymentText, differenceText, countText, installmentText, paid;

    String language;

    // System default data
    SystemPreference systemPreference;

    /**
     * Holds the loaded interstitial from onAdLoaded until a callback sets it back to null on
     * dismissal, show failure or load failure.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_amount);

        // Ad setup runs only while the shared flag is on; whether an ad is actually requested also
        // depends on the counter check in initAds.
        if (AdStatus.adStatus) initAds();

        RelativeLayout backBtn = findViewById(R.id.back);
        // Routed through onBackPressed so the override below also runs for the on-screen back
        // button.
        backBtn.setOnClickListener(v -> onBackPressed());

        amountText = findViewById(R.id.amount);
        amountTextView = findViewById(R.id.amount_view);

        rate = findViewById(R.id.rate);
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);
        paidYear = findViewById(R.id.year_paid);
        paidMonth = findViewById(R.id.month_paid);
        installment = findViewById(R.id.installment);
        totalReplay = findViewById(R.id.total_replay);
        closeAmount = findViewById(R.id.close_am);
        count = findViewById(R.id.count);
        difference = findViewById(R.id.difference);
        amountBg = findViewById(R.id.amount_bg);
        rateBg = findViewById(R.id.rate_bg);
        yearBg = findViewById(R.id.year_bg);
        monthBg = findViewById(R.id.month_bg);
        paidYearBg = findViewById(R.id.year_bg_paid);
        paidMonthBg = findViewById(R.id.month_bg_paid);

        // hasFocus is not checked, so each of these listeners runs on both gaining and losing
        // focus; each one lights its own box and resets the other five.
        amountText.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.light_blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
            paidYearBg.setBackgroundResource(R.drawable.blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.blue_box);
        });

        rate.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.light_blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
            paidYearBg.setBackgroundResource(R.drawable.blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.blue_box);
        });

        year.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.light_blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
            paidYearBg.setBackgroundResource(R.drawable.blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.blue_box);
        });

        month.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.light_blue_box);
            paidYearBg.setBackgroundResource(R.drawable.blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.blue_box);
        });

        paidMonth.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
            paidYearBg.setBackgroundResource(R.drawable.blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.light_blue_box);
        });

        paidYear.setOnFocusChangeListener((v, hasFocus) -> {
            amountBg.setBackgroundResource(R.drawable.blue_box);
            rateBg.setBackgroundResource(R.drawable.blue_box);
            yearBg.setBackgroundResource(R.drawable.blue_box);
            monthBg.setBackgroundResource(R.drawable.blue_box);
            paidYearBg.setBackgroundResource(R.drawable.light_blue_box);
            paidMonthBg.setBackgroundResource(R.drawable.blue_box);
        });

        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the text as a number and shows it with grouping in the default locale,
                // e.g. 1234567 becomes 1,234,567; an empty field shows the rest_value string
                // instead.
                if (s.length() != 0) {
                    String i = String.valueOf(s);
                    double amount = Double.parseDouble(i);
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String fAmount = formatter.format(amount);

                    amountTextView.setText(fAmount);
                } else if (s.length() == 0) {
                    amountTextView.setText(R.string.rest_value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        calculate = findViewById(R.id.calculate);
        // The keyboard is hidden after every press, whether or not validation passed.
        calculate.setOnClickListener(view -> {
            calLoan();
            hideKeyboard(DueAmountActivity.this);

        });

        reset = findViewById(R.id.reset);
        reset.setOnClickListener(view -> {
            resetValue();
            hideKeyboard(DueAmountActivity.this);

        });

        // These labels must be bound before setText runs at the end of onCreate, since it writes
        // to them and to the reset and calculate buttons.
        loanAmountText = findViewById(R.id.loan_amount_text);
        interestRateText = findViewById(R.id.interest_rate_text);
        periodText = findViewById(R.id.period_text);

        header = findViewById(R.id.header);

        paid = findViewById(R.id.paid);

        closeText = findViewById(R.id.close_text);
        repaymentText = findViewById(R.id.repayment_text);
        differenceText = findViewById(R.id.difference_text);
        countText = findViewById(R.id.count_text);
        installmentText = findViewById(R.id.installment_text);

        // Set Language
        setText();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the shared MenuActivity.addView flag after the normal back handling, but only while
        // ads are enabled.
        if (AdStatus.adStatus) MenuActivity.addView = true;
    }

    // Init Ads Application Level
    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
            // An ad is requested only when the shared count is a multiple of frequency, and the
            // count goes up on every initialisation. With frequency 3, the requests happen at
            // counts 0, 3, 6 and so on, across every screen that shares AdStatus.
            if (AdStatus.count % AdStatus.frequency == 0) {
                viewAdd();
            }
            AdStatus.count++;
        });
    }

    // View Interstitial Ads
    private void viewAdd() {
        // The callback below shows the ad as soon as it loads, without waiting for any user
        // action.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The string resource is passed as the ad unit id; loading is asynchronous and the result
        // arrives through the callback.
        InterstitialAd.load(this, getResources().getString(R.string.noise_init), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(DueAmountActivity.this);
                }

                // This callback only logs events and clears mInterstitialAd once the ad is
                // dismissed or fails to show.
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
        // Reads the stored language code. Each label below is then found by a resource name made
        // of a prefix plus that code, so every such name must exist for each code in use;
        // otherwise getIdentifier returns 0 and setText throws.
        systemPreference = SystemPreference.getInstance(getApplicationContext());
        language = systemPreference.getId("language");

        int header_res = getResources().getIdentifier("available_loan_" + language, "string", getPackageName());
        header.setText(header_res);

        int loan_res = getResources().getIdentifier("loan_amount_" + language, "string", getPackageName());
        loanAmountText.setText(loan_res);

        int interest_res = getResources().getIdentifier("interest_rate_" + language, "string", getPackageName());
        interestRateText.setText(interest_res);
        int period_res = getResources().getIdentifier("period_" + language, "string", getPackageName());
        interestRateText.setText(interest_res);
        paid.setText(period_res);
        int period_paid_res = getResources().getIdentifier("period_paid_" + language, "string", getPackageName());
        periodText.setText(period_paid_res);

        int year_res = getResources().getIdentifier("year_" + language, "string", getPackageName());
        // The full-term and paid-period fields share the same year and month hints.
        year.setHint(year_res);
        paidYear.setHint(year_res);
        int month_res = getResources().getIdentifier("month_" + language, "string", getPackageName());
        month.setHint(month_res);
        paidMonth.setHint(month_res);

        int reset_res = getResources().getIdentifier("reset_" + language, "string", getPackageName());
        reset.setText(reset_res);
        int calculate_res = getResources().getIdentifier("calculate_" + language, "string", getPackageName());
        calculate.setText(calculate_res);

        int close_res = getResources().getIdentifier("close_amount_" + language, "string", getPackageName());
        closeText.setText(close_res);
        int repayment_res = getResources().getIdentifier("avi_" + language, "string", getPackageName());
        repaymentText.setText(repayment_res);
        int difference_res = getResources().getIdentifier("difference_" + language, "string", getPackageName());
        differenceText.setText(difference_res);
        int avi_res = getResources().getIdentifier("avi_inst_" + language, "string", getPackageName());
        countText.setText(avi_res);
        int install_res = getResources().getIdentifier("month_ins_" + language, "string", getPackageName());
        installmentText.setText(install_res);
    }

    // When Click Reset button
    private void resetValue() {
        // Clearing amountText fires its TextWatcher, which sets amountTextView to rest_value; the
        // next line then blanks it.
        amountText.getText().clear();
        amountTextView.setText("");
        rate.getText().clear();
        year.getText().clear();
        month.getText().clear();
        paidYear.getText().clear();
        paidMonth.getText().clear();
        installment.setText("");
        totalReplay.setText("");
        closeAmount.setText("");
        count.setText("");
        difference.setText("");
    }

    // Validated Field and call displayResult method
    private void calLoan() {
        // All boxes are reset first so a highlight or error from an earlier attempt does not
        // linger.
        amountBg.setBackgroundResource(R.drawable.blue_box);
        rateBg.setBackgroundResource(R.drawable.blue_box);
        yearBg.setBackgroundResource(R.drawable.blue_box);
        monthBg.setBackgroundResource(R.drawable.blue_box);
        paidYearBg.setBackgroundResource(R.drawable.blue_box);
        paidMonthBg.setBackgroundResource(R.drawable.blue_box);

        // The checks run in order and stop at the first failure, so one press marks only one
        // field, or one year/month pair, in red. The rate is rejected when it is empty and also
        // when it is above 1000.
        if (amountText.getText().toString().length() == 0) {
            amountBg.setBackgroundResource(R.drawable.error_box);
        } else if (rate.getText().toString().length() == 0 || Float.parseFloat(rate.getText().toString()) > 1000) {
            rateBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0 && month.getText().toString().length() == 0) {
            monthBg.setBackgroundResource(R.drawable.error_box);
            yearBg.setBackgroundResource(R.drawable.error_box);
        } else if (paidYear.getText().toString().length() == 0 && paidMonth.getText().toString().length() == 0) {
            paidYearBg.setBackgroundResource(R.drawable.error_box);
            paidMonthBg.setBackgroundResource(R.drawable.error_box);
        } else if (year.getText().toString().length() == 0) {
            checkPaidPeriod(0, Integer.parseInt(month.getText().toString()));
        } else if (month.getText().toString().length() == 0) {
            checkPaidPeriod(Integer.parseInt(year.getText().toString()), 0);
        } else {
            checkPaidPeriod(Integer.parseInt(year.getText().toString()), Integer.parseInt(month.getText().toString()));
        }
    }

    //Check Paid period
    private void checkPaidPeriod(int year, int month) {
        // The same rule applies to the paid period: calLoan has already made sure one of the two
        // is filled, so the empty one becomes 0.
        if (paidYear.getText().toString().length() == 0) {
            displayResult(year, month, 0, Integer.parseInt(paidMonth.getText().toString()));
        } else if (paidMonth.getText().toString().length() == 0) {
            displayResult(year, month, Integer.parseInt(paidYear.getText().toString()), 0);
        } else {
            displayResult(year, month, Integer.parseInt(paidYear.getText().toString()), Integer.parseInt(paidMonth.getText().toString()));
        }
    }

    // Calculate data and display result
    private void displayResult(int y, int m, int py, int pm) {

        // The amount is parsed as a whole number and both periods become months: mC is the full
        // term and mR the months already paid, so y=2, m=3 gives mC=27.
        long p = Long.parseLong(amountText.getText().toString());
        double r = Double.parseDouble(rate.getText().toString());
        int mC = (y * 12) + m;
        int mR = (py * 12) + pm;

        // A paid period longer than the term shows a toast and leaves every result view unchanged.
        if (mC < mR) {
            Toast.makeText(getApplicationContext(), "Invalid Inputs", Toast.LENGTH_SHORT).show();
        } else {
            // r1 is the monthly rate as a fraction, so 12 a year gives 0.01. A zero rate splits
            // the amount evenly as p/mC; otherwise the annuity formula applies, and p=100000,
            // r=12, mC=12 gives 8884.88.
            double r1 = r / (100.0 * 12.0);
            double monthlyInstallment = round(r1 == 0 ? (double) p / mC : (p * r1 * Math.pow((1.0 + r1), mC)) / (Math.pow((1.0 + r1),
                    mC) - 1.0));
            // totalReturnLoan covers every installment over the term; balance is what the
            // installments still due add up to after mR have been paid.
            double totalReturnLoan = round(monthlyInstallment * mC);
            double balance = round(totalReturnLoan - (monthlyInstallment * mR));
            double amount = p;

            // Replays the schedule month by month: each installment first covers that month's
            // interest on the current balance, and the rest reduces the balance, so amount ends as
            // the principal still owed. For p=1200, r=0, mC=12 and mR=3, the installment is 100
            // and both balance and amount are 900.
            for (int i = 0; i < mR; i++) {
                amount -= (monthlyInstallment - (amount * r / 100.0 / 12.0));
            }

            // Two decimals with grouping; a value below 1 gets no leading zero, so 0.5 shows as
            // .50.
            DecimalFormat formatter = new DecimalFormat("#,###.00");

            String formatCloseAmount = formatter.format(amount);
            closeAmount.setText(formatCloseAmount);

            // Remaining installments minus the principal still owed is the interest still to be
            // paid; it is 0 in the zero-rate example above.
            String formatDifference = formatter.format(balance - amount);
            difference.setText(formatDifference);

            String formatInstallment = formatter.format(monthlyInstallment);
            installment.setText(formatInstallment);

            // Months still to pay; 12 minus 3 gives 9 in the example above.
            String formatCount = String.valueOf(mC - mR);
            count.setText(formatCount);

            String formatTotal = formatter.format(balance);
            totalReplay.setText(formatTotal);
        }
    }

    /**
     * Rounds to two decimals by scaling by 100, applying Math.round, which rounds halves up, and
     * scaling back: 8884.8788 becomes 888487.88, then 888488, then 8884.88.
     */
    private double round(double value) {
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Static and takes the activity as an argument, so it uses no state of this screen; it hides
     * the soft keyboard for the window of whichever view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
