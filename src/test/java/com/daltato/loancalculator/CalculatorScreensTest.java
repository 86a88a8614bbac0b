/*
 * Drives each calculator screen as a user would: typing into fields, clicking controls and reading
 * texts back, with freshStart("eng") before each test. Most cases reuse one loan of 100,000 at 12%
 * a year over 12 months, and every screen must agree on its installment of 8,884.88 and its
 * totals. Results are checked as formatted text, so digit grouping and decimal places are part of
 * what is tested. Validation is read from the drawable each input's background was created from:
 * error_box for a rejected field, blue_box otherwise.
 */
package com.daltato.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The calculator screens as a user reaches and fills them. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreensTest {

    @Before
    public void setUp() {
        Screens.freshStart("eng");
    }

    /**
     * Returns the resource id Robolectric recorded for the view's background; this is how the
     * tests tell error_box from blue_box.
     */
    private static int box(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Opens a new loan screen and fills its four inputs; an empty string leaves a field blank.
     */
    private static MainActivity loanCalculator(String amount, String rate, String years, String months) {
        MainActivity main = Screens.open(MainActivity.class);
        Screens.type(main, R.id.amount, amount);
        Screens.type(main, R.id.rate, rate);
        Screens.type(main, R.id.year, years);
        Screens.type(main, R.id.month, months);
        return main;
    }

    @Test
    public void loanCalculatorGroupsTheAmountCalculatesAndResets() {
        MainActivity main = loanCalculator("1234567", "12", "1", "");
        // The mirror view groups digits as they are typed and shows "0" once the amount is
        // cleared.
        assertEquals("1,234,567", Screens.text(main, R.id.amount_view));
        Screens.type(main, R.id.amount, "");
        assertEquals("0", Screens.text(main, R.id.amount_view));
        Screens.type(main, R.id.amount, "100000");

        Screens.click(main, R.id.calculate);
        // The totals follow from the installment: 8,884.88 × 12 = 106,618.56 repaid, and
        // subtracting the 100,000 borrowed gives 6,618.56 interest.
        assertEquals("8,884.88", Screens.text(main, R.id.installment));
        assertEquals("6,618.56", Screens.text(main, R.id.total_interest));
        assertEquals("106,618.56", Screens.text(main, R.id.total_replay));

        Screens.click(main, R.id.reset);
        for (int id : new int[]{R.id.amount, R.id.amount_view, R.id.rate, R.id.year, R.id.installment, R.id.total_interest, R.id.total_replay}) {
            assertEquals("", Screens.text(main, id));
        }
        Screens.click(main, R.id.back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void checksMarkOnlyTheFirstFailingBoxAndBoundTheRate() {
        MainActivity main = loanCalculator("", "", "", "");
        // With every input empty, only the amount box is marked and the rate box keeps blue_box,
        // so checking stops at the first failing box.
        Screens.click(main, R.id.calculate);
        assertEquals(R.drawable.error_box, box(main, R.id.amount_bg));
        assertEquals(R.drawable.blue_box, box(main, R.id.rate_bg));

        Screens.type(main, R.id.amount, "100000");
        // 1000.5 is rejected while 1000 below is accepted, so the highest allowed rate is 1000.
        Screens.type(main, R.id.rate, "1000.5");
        Screens.click(main, R.id.calculate);
        assertEquals(R.drawable.blue_box, box(main, R.id.amount_bg));
        assertEquals(R.drawable.error_box, box(main, R.id.rate_bg));
        assertEquals(R.drawable.blue_box, box(main, R.id.year_bg));

        Screens.type(main, R.id.rate, "1000");
        Screens.click(main, R.id.calculate);
        assertEquals(R.drawable.blue_box, box(main, R.id.rate_bg));
        assertEquals(R.drawable.error_box, box(main, R.id.year_bg));
        // With both years and months empty, both period boxes are marked together, and no
        // installment is written.
        assertEquals(R.drawable.error_box, box(main, R.id.month_bg));
        assertEquals("", Screens.text(main, R.id.installment));
    }

    @Test
    public void aPeriodInYearsOnlyOrMonthsOnlyOrBothCountsAllItsMonths() {
        // Each pair is years, then months; 1 year, 12 months, and 0 years plus 12 months all come
        // to 12 months and the same installment.
        String[][] periods = {{"1", ""}, {"", "12"}, {"0", "12"}};
        for (String[] period : periods) {
            MainActivity main = loanCalculator("100000", "12", period[0], period[1]);
            Screens.click(main, R.id.calculate);
            assertEquals("8,884.88", Screens.text(main, R.id.installment));
        }
        // 1 year and 6 months is 18 months, which gives the lower installment of 6,098.20.
        MainActivity main = loanCalculator("100000", "12", "1", "6");
        Screens.click(main, R.id.calculate);
        assertEquals("6,098.20", Screens.text(main, R.id.installment));
    }

    @Test
    public void shareSendsTheSummaryInTheChosenLanguage() {
        // The end of the shared text depends on the saved language; freshStart inside the loop
        // switches the language before the screen opens.
        String[][] cases = {{"eng", "Monthly Installment(EMI) - 8,884.88"}, {"sin", "මාසික වාරිකය - රු.8,884.88"}};
        for (String[] c : cases) {
            Screens.freshStart(c[0]);
            MainActivity main = loanCalculator("100000", "12", "1", "");
            Screens.click(main, R.id.share);
            // The share control starts a chooser that wraps an ACTION_SEND intent, and the summary
            // is in that intent's text.
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(c[1]));
        }
    }

    @Test
    public void moreOpensTheScheduleWithOneRowAMonthEndingAtZero() throws Exception {
        MainActivity main = loanCalculator("100000", "12", "1", "");
        Screens.click(main, R.id.more);
        Activity info = Screens.follow(main);
        assertEquals("Repayment Schedule", Screens.text(info, R.id.header));
        RecyclerView list = info.findViewById(R.id.listView);
        assertEquals(12, list.getAdapter().getItemCount());
        // In the first row, interest is 1% of 100,000 = 1000.0 and principal is 8884.88 − 1000 =
        // 7884.88, leaving 100,000 − 7884.88 = 92115.12; the cells hold unformatted numbers.
        assertEquals(List.of("1", "7884.88", "1000.0", "8884.88", "92115.12"), row(list, 0));
        // The twelfth row brings the balance to exactly 0.
        assertEquals(List.of("12", "8796.91", "87.97", "8884.88", "0"), row(list, 11));
    }

    @SuppressWarnings("unchecked")
    private static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        List<String> cells = new ArrayList<>();
        for (int id : new int[]{R.id.month, R.id.principle_installment, R.id.month_interest, R.id.month_installment, R.id.month_principle}) {
            cells.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return cells;
    }

    @Test
    public void statsShowTotalsPercentagesAndAPieOfInterestAgainstLoan() throws Exception {
        MainActivity main = loanCalculator("100000", "12", "1", "");
        Screens.click(main, R.id.stats);
        Activity stats = Screens.follow(main);
        assertEquals("Loan Statistics", Screens.text(stats, R.id.header));
        assertEquals("100,000.00", Screens.text(stats, R.id.loan));
        assertEquals("6,618.56", Screens.text(stats, R.id.total_interest));
        assertEquals("106,618.56", Screens.text(stats, R.id.total_replay));
        // 6,618.56 / 106,618.56 is 6.21% interest, and the loan's 100,000 is the other 93.79%.
        assertEquals("6.21%", Screens.text(stats, R.id.interest_per));
        assertEquals("Percentage of Loan amount out of total repayment - (93.79%)", Screens.text(stats, R.id.amount_per));

        // Advances the main looper 1.5 s before drawing, so anything the chart scheduled on it has
        // run.
        Screens.idle(1500);
        List<String> drawn = new ArrayList<>();
        // The canvas records only arcs (colour without alpha, and sweep in degrees) and texts, in
        // drawing order; other drawing calls are not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                drawn.add(String.format("%06X %.1f", paint.getColor() & 0xFFFFFF, sweep));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        stats.findViewById(R.id.piechart).draw(canvas);
        // The interest slice comes first, then the loan slice; the two sweeps add up to 360
        // degrees.
        assertEquals(List.of("FE5F55 21.8", "6.21%", "0E7C7B 338.2", "93.79%"), drawn);
    }

    @Test
    public void compareComputesEachSideOnItsOwn() {
        // Side one has every input it needs, while side two lacks a period; only side two is
        // marked and left empty, and side one is still computed.
        CompareLoanActivity compare = Screens.open(CompareLoanActivity.class);
        Screens.type(compare, R.id.amount_one, "100000");
        Screens.type(compare, R.id.rate_one, "12");
        Screens.type(compare, R.id.year_one, "1");
        Screens.type(compare, R.id.amount_two, "50000");
        Screens.type(compare, R.id.rate_two, "12");
        Screens.click(compare, R.id.calculate);
        assertEquals("8,884.88", Screens.text(compare, R.id.installment_one));
        assertEquals("6,618.56", Screens.text(compare, R.id.total_interest_one));
        assertEquals("106,618.56", Screens.text(compare, R.id.total_replay_one));
        assertEquals("", Screens.text(compare, R.id.installment_two));
        assertEquals(R.drawable.error_box, box(compare, R.id.year_bg_two));
        assertEquals(R.drawable.blue_box, box(compare, R.id.year_bg_one));
    }

    @Test
    public void installmentToLoanGivesTheLoanAMonthlyPaymentRepays() {
        InstallmentToLoanActivity screen = Screens.open(InstallmentToLoanActivity.class);
        Screens.type(screen, R.id.amount, "1000");
        Screens.type(screen, R.id.rate, "12");
        Screens.type(screen, R.id.month, "12");
        Screens.click(screen, R.id.calculate);
        // Paying 1,000 a month for 12 months at 12% repays a loan of 11,255.08; 12 × 1,000 =
        // 12,000 is repaid, and 12,000 − 11,255.08 = 744.92 is interest.
        assertEquals("11,255.08", Screens.text(screen, R.id.installment));
        assertEquals("744.92", Screens.text(screen, R.id.total_interest));
        assertEquals("12,000.00", Screens.text(screen, R.id.total_replay));
    }

    @Test
    public void dueAmountGivesThePayoffAfterThePaidMonths() {
        DueAmountActivity due = dueAmount("3");
        assertEquals("8,884.88", Screens.text(due, R.id.installment));
        // Paying 3 of 12 months leaves 9; paying on would cost 9 × 8,884.88 = 79,963.92, against
        // 76,108.03 to close the loan now, a difference of 3,855.89.
        assertEquals("9", Screens.text(due, R.id.count));
        assertEquals("76,108.03", Screens.text(due, R.id.close_am));
        assertEquals("79,963.92", Screens.text(due, R.id.total_replay));
        assertEquals("3,855.89", Screens.text(due, R.id.difference));
    }

    @Test
    public void dueAmountNeedsAPaidPeriodNoLongerThanTheTerm() {
        // An empty paid period marks both paid boxes.
        DueAmountActivity due = dueAmount("");
        assertEquals(R.drawable.error_box, box(due, R.id.year_bg_paid));
        assertEquals(R.drawable.error_box, box(due, R.id.month_bg_paid));

        // 13 paid months exceed the 12-month term and give a toast and no result; 12 paid months
        // are allowed and leave 0 to go.
        due = dueAmount("13");
        assertEquals("Invalid Inputs", ShadowToast.getTextOfLatestToast());
        assertEquals("", Screens.text(due, R.id.count));

        due = dueAmount("12");
        assertEquals("0", Screens.text(due, R.id.count));
    }

    @Test
    public void aZeroRateSplitsTheAmountEvenlyOnEveryScreen() throws Exception {
        // At a 0% rate every screen divides evenly: 12,000 over 12 months is 1,000 a month, and
        // zero interest is formatted as ".00", with no leading digit.
        MainActivity main = loanCalculator("12000", "0", "1", "");
        Screens.click(main, R.id.calculate);
        assertEquals(List.of("1,000.00", ".00", "12,000.00"), results(main, R.id.installment, R.id.total_interest, R.id.total_replay));
        Screens.click(main, R.id.more);
        RecyclerView list = Screens.follow(main).findViewById(R.id.listView);
        assertEquals(List.of("1", "1000.0", "0.0", "1000.0", "11000.0"), row(list, 0));
        Screens.click(main, R.id.stats);
        Activity stats = Screens.follow(main);
        assertEquals(List.of(".00", "12,000.00", "0.0%"), results(stats, R.id.total_interest, R.id.total_replay, R.id.interest_per));

        CompareLoanActivity compare = Screens.open(CompareLoanActivity.class);
        // Fills both sides alike, giving each its period in months rather than years.
        for (int[] side : new int[][]{{R.id.amount_one, R.id.rate_one, R.id.month_one}, {R.id.amount_two, R.id.rate_two, R.id.month_two}}) {
            Screens.type(compare, side[0], "12000");
            Screens.type(compare, side[1], "0");
            Screens.type(compare, side[2], "12");
        }
        Screens.click(compare, R.id.calculate);
        assertEquals(List.of("1,000.00", "12,000.00", "1,000.00", "12,000.00"),
                results(compare, R.id.installment_one, R.id.total_replay_one, R.id.installment_two, R.id.total_replay_two));

        InstallmentToLoanActivity screen = Screens.open(InstallmentToLoanActivity.class);
        Screens.type(screen, R.id.amount, "1000");
        Screens.type(screen, R.id.rate, "0");
        Screens.type(screen, R.id.month, "12");
        Screens.click(screen, R.id.calculate);
        // On the installment-to-loan screen, 1,000 a month for 12 months at 0% is a loan of
        // 12,000.
        assertEquals(List.of("12,000.00", ".00"), results(screen, R.id.installment, R.id.total_interest));

        DueAmountActivity due = Screens.open(DueAmountActivity.class);
        Screens.type(due, R.id.amount, "12000");
        Screens.type(due, R.id.rate, "0");
        Screens.type(due, R.id.year, "1");
        Screens.type(due, R.id.month_paid, "3");
        Screens.click(due, R.id.calculate);
        // After 3 of 12 payments of 1,000, 9 remain, so 9,000 is due both to close now and to pay
        // on.
        assertEquals(List.of("1,000.00", "9,000.00", "9,000.00"), results(due, R.id.installment, R.id.close_am, R.id.total_replay));
    }

    /**
     * Returns the texts of the given views in argument order, so one assertEquals can check
     * several fields.
     */
    private static List<String> results(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(Screens.text(activity, id));
        }
        return texts;
    }

    /**
     * Opens the due-amount screen with the standard loan, fills the paid months and calculates.
     */
    private static DueAmountActivity dueAmount(String paidMonths) {
        DueAmountActivity due = Screens.open(DueAmountActivity.class);
        Screens.type(due, R.id.amount, "100000");
        Screens.type(due, R.id.rate, "12");
        Screens.type(due, R.id.year, "1");
        Screens.type(due, R.id.month_paid, paidMonths);
        Screens.click(due, R.id.calculate);
        return due;
    }
}
