/*
 * Follows the first screens a user meets. The splash hands over to the language choice after three
 * seconds; the language screen saves its choice and opens the menu; each menu tile opens one
 * calculator. freshStart("") leaves no language saved, so the path starts as on a first run, and
 * screens are followed through the intents they start. The printed lines show what each screen
 * displays.
 */
package com.daltato.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, language choice, menu. The first test is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest {

    @Before
    public void setUp() {
        Screens.freshStart("");
    }

    @Test
    public void splashShowsIconAndNameThenOpensLanguageAt3Seconds() throws Exception {
        SplashActivity splash = Screens.open(SplashActivity.class);
        System.out.println("Splash at start: " + Screens.shown(splash));
        // At 1.2 s the splash is still up and has started nothing.
        Screens.idle(1200);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.icon).getVisibility());
        assertEquals("Loan Calculator", Screens.text(splash, R.id.text));
        System.out.println("Splash at 1.2 s: " + Screens.shown(splash) + " and its icon");
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        // 1200 + 1800 ms is 3 s, when the splash has finished and started the language screen.
        Screens.idle(1800);
        assertTrue(splash.isFinishing());
        Activity language = Screens.follow(splash);
        assertTrue(language instanceof LanguageActivity);
        System.out.println("Language screen: " + Screens.shown(language));
        language.findViewById(R.id.eng).performClick();
        System.out.println("Menu after English: " + Screens.shown(Screens.follow(language)));
    }

    @Test
    public void eachLanguageButtonSavesItsCodeAndTheMenuSpeaksIt() throws Exception {
        String[][] cases = {{"sin", "ණය ගණකය", "ණය සංසන්දනය"}, {"eng", "Loan Calculator", "Compare Loans"}};
        for (String[] c : cases) {
            LanguageActivity language = Screens.open(LanguageActivity.class);
            // Each code is both the saved language value and the choice of button, "sin" or "eng".
            language.findViewById(c[0].equals("sin") ? R.id.sin : R.id.eng).performClick();
            assertEquals(c[0], SystemPreference.getInstance(RuntimeEnvironment.getApplication()).getId("language"));
            Activity menu = Screens.follow(language);
            assertEquals(c[1], Screens.text(menu, R.id.header));
            assertEquals(c[2], Screens.text(menu, R.id.compare_text));
            // The expected text is looked up by name with the code as a suffix, so it follows the
            // string resources.
            assertEquals(Screens.string("installment_to_loan_" + c[0]), Screens.text(menu, R.id.inst_loan_text));
        }
    }

    @Test
    public void eachMenuTileOpensItsScreenWithItsLocalizedHeader() throws Exception {
        // Headers are checked in Sinhala, so the saved language must be set before the menu opens.
        Screens.freshStart("sin");
        Object[][] tiles = {
                {R.id.loan_cal, MainActivity.class, "loan_cal_sin"},
                {R.id.compare, CompareLoanActivity.class, "compare_loan_sin"},
                {R.id.inst_loan, InstallmentToLoanActivity.class, "installment_to_loan_sin"},
                {R.id.due_amount, DueAmountActivity.class, "available_loan_sin"}};
        MenuActivity menu = Screens.open(MenuActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ads).getVisibility());
        for (Object[] tile : tiles) {
            // Each click starts one screen; follow consumes that intent, so the next tile's check
            // sees only its own.
            menu.findViewById((Integer) tile[0]).performClick();
            Activity screen = Screens.follow(menu);
            assertEquals(tile[1], screen.getClass());
            assertEquals(Screens.string((String) tile[2]), Screens.text(screen, R.id.header));
        }
    }
}
