/*
 * Screen that compares two loans side by side: each loan has amount, annual rate, years and months
 * inputs, and one Calculate tap validates both and fills in the monthly installment, total
 * interest and total repayment for each. onCreate sets things up in order: optional ad setup,
 * castView binding the input views, then listeners, then localized labels, because the listeners
 * and setText dereference fields that castView fills. Each loan goes through its own pair of
 * matching methods, calLoanOne/displayResultOne and calLoanTwo/displayResultTwo, which share the
 * round helper. Ad display is throttled through the static AdStatus counter, and labels are looked
 * up at run time from resource names suffixed with a language code read from SystemPreference.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;

public class CompareLoanActivity extends AppCompatActivity {

    Button reset, calculate;
    /**
     * Input fields, with One and Two marking the first and second loan; the years and months
     * fields combine into one term in months.
     */
    EditText amountOne, amountTwo, rateOne, rateTwo, yearOne, yearTwo, monthOne, monthTwo;
    TextView installmentOne, installmentTwo, totalInterestOne, totalInterestTwo;
    /**
     * amountDisplayOne and amountDisplayTwo show a comma-grouped copy of the typed amount, and
     * they also carry the localized amount hint.
     */
    TextView replayOne, replayTwo, header, oneText, amountDisplayOne, amountDisplayTwo, twoText;
    TextView monthInstallmentText, totalInterestText, repaymentText;
    /**
     * Boxes behind each input; their background is swapped between blue_box (normal),
     * light_blue_box (focused) and error_box (failed validation).
     */
    RelativeLayout amountBgOne, amountBgTwo, rateBgOne, rateBgTwo, yearBgOne, yearBgTwo, monthBgOne, monthBgTwo;
    /**
     * Suffix appended to every label resource name in setText.
     */
    String language;
    SystemPreference systemPreference;
    /**
     * Null until an interstitial loads, and set back to null once it is dismissed or fails to
     * show.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_loan);
        // When ads are off, initAds never runs, so AdStatus.count does not advance on this screen.
        if (AdStatus.adStatus){
            initAds();
        }
        // Must come before textWatcher, setFocusText and the click listeners below, which all
        // dereference the fields bound here.
        castView();
        textWatcher();
        setFocusText();
        reset.setOnClickListener(v -> restValues());
        // Both loans are computed independently: if loan one fails validation, calLoanOne only
        // marks the bad field, and loan two is still calculated.
        calculate.setOnClickListener(v -> {
            calLoanOne();
            calLoanTwo();
            hideKeyboard(CompareLoanActivity.this);

        });
        RelativeLayout back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());

        // These label views are bound here rather than in castView, but still before setText
        // writes into them.
        header = findViewById(R.id.header);
        oneText = findViewById(R.id.one);
        twoText = findViewById(R.id.two);
        monthInstallmentText = findViewById(R.id.installment_text);
        totalInterestText = findViewById(R.id.total_ins_text);
        repaymentText = findViewById(R.id.repayment_text);
        setText();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Raises the MenuActivity.addView flag after leaving, but only while ads are enabled.
        if (AdStatus.adStatus) {
            MenuActivity.addView = true;
        }
    }

    private void initAds() {
        // The throttling check runs inside the initialization callback, so it happens once per
        // visit to this screen, after the SDK is ready.
        MobileAds.initialize(this, initializationStatus -> {
            // With count starting at 0 and frequency 3, an ad loads when count is 0, 3, 6 and so
            // on, which means the 1st, 4th and 7th visits; count is static, so it carries over
            // between visits for the life of the process.
            if (AdStatus.count%AdStatus.frequency==0){
                viewAdd();
            }
            // The counter advances even when no ad is requested, which keeps the every-third
            // spacing.
            AdStatus.count = AdStatus.count+1;
        });
    }

    private void viewAdd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource, and the callback below runs once the load
        // finishes or fails.
        InterstitialAd.load(CompareLoanActivity.this, getResources().getString(R.string.noise_init), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The ad is shown as soon as it loads, without waiting for any user
                        // action.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(CompareLoanActivity.this);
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
                                // Clearing the reference keeps the same ad from being shown a
                                // second time.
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
                        // A failed load leaves nothing to show on this visit; the counter has
                        // already advanced, so the next attempt waits for the next multiple of
                        // frequency.
                        mInterstitialAd = null;
                    }
                });
    }

    private void setText() {
        systemPreference = SystemPreference.getInstance(getApplicationContext());
        // Reads the stored language code that selects which set of localized strings to use.
        language = systemPreference.getId("language");

        // Each key is a base name plus the language suffix; if the stored code is "x", the header
        // comes from the resource compare_loan_x, so every base name needs a resource for every
        // stored language.
        String CM = "compare_loan_"+language;
        String OT = "loan_one_"+language;
        String LT = "loan_two_"+language;
        String AM = "loan_amount_"+language;
        String IR = "interest_rate_"+language;
        String YR = "year_"+language;
        String MT = "month_"+language;
        String RS = "reset_"+language;
        String CU = "calculate_"+language;
        String MI = "month_ins_"+language;
        String TI = "total_interest_"+language;
        String TP = "total_payment_"+language;

        // getIdentifier returns 0 when no resource has that name, and TextView.setText with id 0
        // throws Resources.NotFoundException.
        int id1 = getResources().getIdentifier(CM, "string", getPackageName());
        header.setText(id1);
        int id2 = getResources().getIdentifier(OT, "string", getPackageName());
        oneText.setText(id2);
        int id3 = getResources().getIdentifier(LT, "string", getPackageName());
        twoText.setText(id3);
        int id4 = getResources().getIdentifier(AM, "string", getPackageName());
        // The amount hint goes on the formatted display views, not on the amount EditTexts.
        amountDisplayOne.setHint(id4);
        amountDisplayTwo.setHint(id4);
        int id5 = getResources().getIdentifier(IR, "string", getPackageName());
        rateOne.setHint(id5);
        rateTwo.setHint(id5);
        int id6 = getResources().getIdentifier(YR, "string", getPackageName());
        yearOne.setHint(id6);
        yearTwo.setHint(id6);
        int id7 = getResources().getIdentifier(MT, "string", getPackageName());
        monthOne.setHint(id7);
        monthTwo.setHint(id7);
        int id9 = getResources().getIdentifier(RS, "string", getPackageName());
        reset.setText(id9);
        int id10 = getResources().getIdentifier(CU, "string", getPackageName());
        calculate.setText(id10);

        int id11 = getResources().getIdentifier(MI, "string", getPackageName());
        monthInstallmentText.setText(id11);
        int id12 = getResources().getIdentifier(TI, "string", getPackageName());
        totalInterestText.setText(id12);
        int id13 = getResources().getIdentifier(TP, "string", getPackageName());
        repaymentText.setText(id13);
    }

    private void castView() {
        reset = findViewById(R.id.reset);
        calculate = findViewById(R.id.calculate);
        amountOne = findViewById(R.id.amount_one);
        amountTwo = findViewById(R.id.amount_two);
        amountDisplayOne = findViewById(R.id.amount_view_one);
        amountDisplayTwo = findViewById(R.id.amount_view_two);
        rateOne = findViewById(R.id.rate_one);
        rateTwo = findViewById(R.id.rate_two);
        yearOne = findViewById(R.id.year_one);
        yearTwo = findViewById(R.id.year_two);
        monthOne = findViewById(R.id.month_one);
        monthTwo = findViewById(R.id.month_two);
        installmentOne = findViewById(R.id.installment_one);
        installmentTwo = findViewById(R.id.installment_two);
        totalInterestOne = findViewById(R.id.total_interest_one);
        totalInterestTwo = findViewById(R.id.total_interest_two);
        replayOne = findViewById(R.id.total_replay_one);
        replayTwo = findViewById(R.id.total_replay_two);
        amountBgOne = findViewById(R.id.amount_bg_one);
        amountBgTwo = findViewById(R.id.amount_bg_two);
        rateBgOne = findViewById(R.id.rate_bg_one);
        rateBgTwo = findViewById(R.id.rate_bg_two);
        yearBgOne = findViewById(R.id.year_bg_one);
        yearBgTwo = findViewById(R.id.year_bg_two);
        monthBgOne = findViewById(R.id.month_bg_one);
        monthBgTwo = findViewById(R.id.month_bg_two);

    }

    private void textWatcher() {
        // Mirrors each keystroke in loan one's amount into amountDisplayOne with thousands
        // separators.
        amountOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence amount, int i, int i1, int i2) {

                if (amount.length() != 0){
                    // The whole field text is parsed as a double, so the field is expected to hold
                    // a plain number.
                    double amountValue = Double.parseDouble(String.valueOf(amount));
                    // The pattern "#,###" drops decimals, rounding half-even; 1500000 shows as
                    // "1,500,000" and 12.6 as "13".
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String interestText=  formatter.format(amountValue);
                    amountDisplayOne.setText(interestText);
                }else if (amount.length() == 0){
                    // An emptied field shows the rest_value resource as a placeholder.
                    amountDisplayOne.setText(R.string.rest_value);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same live formatting for loan two's amount into amountDisplayTwo.
        amountTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence amount, int i, int i1, int i2) {

                if (amount.length() != 0){
                    double amountValue = Double.parseDouble(String.valueOf(amount));
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String interestText=  formatter.format(amountValue);
                    amountDisplayTwo.setText(interestText);
                }else if (amount.length() == 0){
                    amountDisplayTwo.setText(R.string.rest_value);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setFocusText() {

        // Each focus listener highlights its own box and resets the other seven to blue_box, so at
        // most one box is light blue afterwards. The focus flag b is ignored, so the listener also
        // runs when its field loses focus.
        amountOne.setOnFocusChangeListener((v, b) -> {
            amountBgOne.setBackgroundResource(R.drawable.light_blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        amountTwo.setOnFocusChangeListener((v, b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.light_blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        rateOne.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.light_blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        rateTwo.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.light_blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        monthOne.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.light_blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        monthTwo.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.light_blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        yearOne.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.light_blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.blue_box);
        });

        yearTwo.setOnFocusChangeListener((v,b) -> {
            amountBgOne.setBackgroundResource(R.drawable.blue_box);
            amountBgTwo.setBackgroundResource(R.drawable.blue_box);
            rateBgOne.setBackgroundResource(R.drawable.blue_box);
            rateBgTwo.setBackgroundResource(R.drawable.blue_box);
            monthBgOne.setBackgroundResource(R.drawable.blue_box);
            monthBgTwo.setBackgroundResource(R.drawable.blue_box);
            yearBgOne.setBackgroundResource(R.drawable.blue_box);
            yearBgTwo.setBackgroundResource(R.drawable.light_blue_box);
        });
    }

    //Rest values////////////////////////////////////////////////
    private void restValues() {
        // Clearing amountOne and amountTwo fires their text watchers, which write the rest_value
        // placeholder; the explicit "" assignments just below then replace it.
        amountOne.getText().clear();
        amountTwo.getText().clear();
        amountDisplayOne.setText("");
        amountDisplayTwo.setText("");
        rateOne.getText().clear();
        rateTwo.getText().clear();
        monthOne.getText().clear();
        monthTwo.getText().clear();
        yearOne.getText().clear();
        yearTwo.getText().clear();
        installmentOne.setText("");
        installmentTwo.setText("");
        totalInterestOne.setText("");
        totalInterestTwo.setText("");
        replayOne.setText("");
        replayTwo.setText("");
    }

    /////////////////////////////////////////////////////////////////////////////Loan One/////////////////////////////////////////////////////////////
    private void calLoanOne() {

        // Resets loan one's boxes first so that errors from an earlier tap disappear before the
        // new checks run.
        amountBgOne.setBackgroundResource(R.drawable.blue_box);
        rateBgOne.setBackgroundResource(R.drawable.blue_box);
        monthBgOne.setBackgroundResource(R.drawable.blue_box);
        yearBgOne.setBackgroundResource(R.drawable.blue_box);

        // The checks form an else-if chain, so only the first failing field is marked per tap:
        // amount, then rate, then term.
        if (amountOne.getText().toString().length() == 0) {
            amountBgOne.setBackgroundResource(R.drawable.error_box);
        } else if (rateOne.getText().toString().length() == 0 || (Float.parseFloat(rateOne.getText().toString()) > 1000)) {
            rateBgOne.setBackgroundResource(R.drawable.error_box);
        } else if (yearOne.getText().toString().length() == 0 && monthOne.getText().toString().length() == 0) {
            yearBgOne.setBackgroundResource(R.drawable.error_box);
            monthBgOne.setBackgroundResource(R.drawable.error_box);
        } else {
            // An empty years or months field counts as 0; for example, empty years with months
            // "18" becomes (0, 18), an 18-month term.
            if (yearOne.getText().toString().length() == 0) {
                int year1 = 0;
                int month1 = Integer.parseInt(monthOne.getText().toString());
                displayResultOne(year1, month1);
            } else if (monthOne.getText().toString().length() == 0) {
                int month1 = 0;
                int year1 = Integer.parseInt(yearOne.getText().toString());
                displayResultOne(year1, month1);
            } else {
                int year1 = Integer.parseInt(yearOne.getText().toString());
                int month1 = Integer.parseInt(monthOne.getText().toString());
                displayResultOne(year1, month1);
            }
        }
    }

    private void displayResultOne(int year1, int month1) {
        // The amount is parsed as a whole number, while the rate may have decimals.
        long amount1 = Long.parseLong(amountOne.getText().toString());
        // Converts an annual percentage to a monthly fraction: 12 becomes 12/1200 = 0.01.
        double interestRate1 = Double.parseDouble(rateOne.getText().toString())/1200;
        double r = (interestRate1 + 1);
        // The standard amortized payment A·i·rⁿ/(rⁿ−1), with n = years·12 + months. For example,
        // 1000 at 12% over 2 months gives i = 0.01 and r² = 1.0201, so 1000·0.01·1.0201/0.0201 ≈
        // 507.5124, which rounds to 507.51. At a 0% rate the amount is split evenly: 1200 over 12
        // months gives 100.
        double installment1 = round(interestRate1 == 0 ? (double) amount1 / ((year1 * 12) + month1) : (amount1 * interestRate1 * Math.pow(r, (year1 * 12) + month1)) / (Math.pow(r, (year1 * 12) + month1) - 1));
        // Totals are derived from the already rounded installment so that they agree with the
        // figure shown; in the example, 507.51·2 = 1015.02 repaid.
        double payments1 = round(installment1 * ((year1 * 12) + month1));
        // Interest is total repayment minus principal: 1015.02 − 1000 = 15.02 in the example.
        double interest1 = round(installment1 * ((year1 * 12) + month1) - amount1);
        // Always prints two decimals with grouping, so 1015.02 shows as "1,015.02".
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        String ins1 = formatter.format(installment1);
        installmentOne.setText(ins1);
        String int1 = formatter.format(interest1);
        totalInterestOne.setText(int1);
        String rep1 = formatter.format(payments1);
        replayOne.setText(rep1);
    }

    /**
     * Same validation as calLoanOne, applied to loan two's fields and boxes, and resolved by
     * displayResultTwo.
     */
    private void calLoanTwo() {

        amountBgTwo.setBackgroundResource(R.drawable.blue_box);
        rateBgTwo.setBackgroundResource(R.drawable.blue_box);
        monthBgTwo.setBackgroundResource(R.drawable.blue_box);
        yearBgTwo.setBackgroundResource(R.drawable.blue_box);

        // As with loan one, only the first failing field is marked per tap.
        if (amountTwo.getText().toString().length() == 0) {
            amountBgTwo.setBackgroundResource(R.drawable.error_box);
        } else if (rateTwo.getText().toString().length() == 0 || (Float.parseFloat(rateTwo.getText().toString()) > 1000)) {
            rateBgTwo.setBackgroundResource(R.drawable.error_box);
        } else if (yearTwo.getText().toString().length() == 0 && monthTwo.getText().toString().length() == 0) {
            yearBgTwo.setBackgroundResource(R.drawable.error_box);
            monthBgTwo.setBackgroundResource(R.drawable.error_box);
        } else {
            // An empty years or months field again counts as 0.
            if (yearTwo.getText().toString().length() == 0) {
                int year1 = 0;
                int month1 = Integer.parseInt(monthTwo.getText().toString());
                displayResultTwo(year1, month1);
            } else if (monthTwo.getText().toString().length() == 0) {
                int month1 = 0;
                int year1 = Integer.parseInt(yearTwo.getText().toString());
                displayResultTwo(year1, month1);
            } else {
                int year1 = Integer.parseInt(yearTwo.getText().toString());
                int month1 = Integer.parseInt(monthTwo.getText().toString());
                displayResultTwo(year1, month1);
            }
        }

    }

    /**
     * Same formula and formatting as displayResultOne, using the second loan's inputs and output
     * views.
     */
    private void displayResultTwo(int year1, int month1) {
        long amount1 = Long.parseLong(amountTwo.getText().toString());
        double interestRate1 = Double.parseDouble(rateTwo.getText().toString())/1200;
        double r = (interestRate1 + 1);
        double installment1 = round(interestRate1 == 0 ? (double) amount1 / ((year1 * 12) + month1) : (amount1 * interestRate1 * Math.pow(r, (year1 * 12) + month1)) / (Math.pow(r, (year1 * 12) + month1) - 1));
        double payments1 = round(installment1 * ((year1 * 12) + month1));
        double interest1 = round(installment1 * ((year1 * 12) + month1) - amount1);
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        String ins1 = formatter.format(installment1);
        installmentTwo.setText(ins1);
        String int1 = formatter.format(interest1);
        totalInterestTwo.setText(int1);
        String rep1 = formatter.format(payments1);
        replayTwo.setText(rep1);
    }


    /////////////////////////////////////////////////////////////////round
    private double round(double value) {
        // Rounds to two decimals: scale by 100, round to the nearest long, then scale back;
        // 507.51243 becomes 50751.243, then 50751, then 507.51.
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        // Math.round rounds halves upward, so 0.125 scales to 12.5 and comes back as 0.13.
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    //Hide key board method
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed through the window token of the currently focused view.
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View stands in so the call below has an object to ask
            // for a token.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
