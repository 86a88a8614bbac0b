/*
 * Checks the ad-removal purchase through the menu and loan screens. Each test starts from
 * freshStart, where purchases are refused and ads are on, and some tests switch BillingClient to
 * approve purchases. Outcomes are read from three places: the "ads" preference, the static
 * AdStatus fields, and the dialogs Robolectric records as shown, which are counted as full-screen
 * ads.
 */
package com.daltato.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The remove-ads purchase, and the ads shown until it is made. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    @Before
    public void setUp() {
        Screens.freshStart("eng");
    }

    /**
     * An empty string means no purchase is recorded; "paid" means one is.
     */
    private static String savedAds() {
        return SystemPreference.getInstance(RuntimeEnvironment.getApplication()).getId("ads");
    }

    /**
     * This counts every dialog Robolectric has seen shown, so the tests compare the count before
     * and after a step rather than its absolute value.
     */
    private static int adsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void theMenusRemoveAdsRowEndsUnpaidAndAdsStayOn() {
        MenuActivity menu = Screens.open(MenuActivity.class);
        // The menu's last visible text is "Ad", the remove-ads row.
        assertEquals("Ad", Screens.shown(menu).get(Screens.shown(menu).size() - 1));
        Screens.click(menu, R.id.ads);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals("", savedAds());
        assertTrue(AdStatus.adStatus);
        assertEquals(View.VISIBLE, Screens.open(MenuActivity.class).findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void aPurchaseTurnsAdsOffHidesTheBannerAndTheMenusRow() {
        // With approval on, clicking the ads control completes a purchase that is then
        // acknowledged, as the billing query below checks.
        BillingClient.approvePurchasesForTest(true);
        MainActivity main = Screens.open(MainActivity.class);
        Screens.click(main, R.id.ads);
        assertEquals("paid", savedAds());
        assertFalse(AdStatus.adStatus);
        assertEquals(View.GONE, main.findViewById(R.id.banner_container).getVisibility());
        assertTrue(BillingClient.newBuilder(main).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0).isAcknowledged());
        MenuActivity menu = Screens.open(MenuActivity.class);
        assertEquals(View.GONE, menu.findViewById(R.id.ads).getVisibility());
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void anAlreadyOwnedProductIsRestoredFromThePurchases() {
        BillingClient.approvePurchasesForTest(true);
        Screens.click(Screens.open(MainActivity.class), R.id.ads);
        // Only the saved flag is cleared; the owned purchase stays with the billing client, and
        // the menu must restore it from there.
        SystemPreference.getInstance(RuntimeEnvironment.getApplication()).saveId("ads", "");

        MenuActivity menu = Screens.open(MenuActivity.class);
        assertTrue(AdStatus.adStatus);
        Screens.click(menu, R.id.ads);
        assertEquals("paid", savedAds());
        assertFalse(AdStatus.adStatus);
    }

    @Test
    public void anInterstitialShowsOnEveryThirdScreenOpeningWhileAdsAreOn() {
        int before = adsShown();
        // With count starting at 0, openings 1 and 4 each add one dialog and openings 2 and 3 add
        // none, so there is one ad per three openings; count rises by one per opening and ends at
        // 4.
        for (int opening = 1; opening <= 4; opening++) {
            Screens.open(CompareLoanActivity.class);
            assertEquals(opening == 1 || opening == 4 ? 1 : 0, adsShown() - before);
            before = adsShown();
        }
        assertEquals(4, AdStatus.count);

        // After this save, openings neither show dialogs nor advance count, even from 6, which by
        // the pattern above would otherwise show an ad; the menu opening comes between the save
        // and the counted screens.
        SystemPreference.getInstance(RuntimeEnvironment.getApplication()).saveId("ads", "paid");
        Screens.open(MenuActivity.class);
        AdStatus.count = 6;
        Screens.open(CompareLoanActivity.class);
        Screens.open(StatsActivity.class);
        assertEquals(before, adsShown());
        assertEquals(6, AdStatus.count);
    }

    @Test
    public void backFromAScreenMakesTheMenuShowOneFullScreenAd() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // A count of 1 keeps the compare screen's own opening from showing an ad, so only the
        // menu's resumption can add one.
        AdStatus.count = 1;
        CompareLoanActivity compare = Screens.open(CompareLoanActivity.class);
        Screens.click(compare, R.id.back);
        assertTrue(compare.isFinishing());
        int before = adsShown();

        menu.pause().stop().restart().start().resume();
        // Ten milliseconds of idle lets the work the menu posts on resume run; the second resume
        // below must not add another ad.
        Screens.idle(10);
        assertEquals(before + 1, adsShown());

        menu.pause().stop().restart().start().resume();
        Screens.idle(10);
        assertEquals(before + 1, adsShown());
    }
}
