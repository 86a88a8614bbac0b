/*
 * Runs the exchange-rates screen against a real HTTP service on the local machine. The service is
 * started once for the class from stubs/ratesserver/rates.json on a free port, and its address
 * reaches the app through the exchange.rate.server system property. Before each test the shared
 * client in ClientHolder is cleared, so each opening builds its own client against that address.
 */
package com.daltato.loancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import cache.ClientHolder;
import ratesserver.RateServer;

/** The exchange-rates screen, started by an intent, against the local rate service. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    private static HttpServer server;

    @BeforeClass
    public static void startRateService() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back for the property.
        server = RateServer.start(0, Paths.get("stubs/ratesserver/rates.json"));
        System.setProperty("exchange.rate.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopRateService() {
        server.stop(0);
        // Clearing the property keeps the address from reaching later test classes in the same
        // JVM.
        System.clearProperty("exchange.rate.server");
    }

    @Before
    public void setUp() {
        Screens.freshStart("eng");
        ClientHolder.client = null;
    }

    @Test
    public void showsTheServicesRatesInItsRowsAndClosesTheDialog() throws Exception {
        ExchangeActivity screen = Screens.open(ExchangeActivity.class);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The rates come over a real socket, so the test polls up to 500 rounds of 10 ms (5 s in
        // all). Each round idles the main looper so a posted result can run, and polling stops
        // once the dialog closes.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        System.out.println("Exchange screen: " + Screens.shown(screen));
        assertEquals("LKR", Screens.text(screen, R.id.base_rate));
        assertEquals("0.003333", Screens.text(screen, R.id.usd_rate));
        // The value rows hold the inverse rate with two decimals: 1 / 0.003333 ≈ 300.03.
        assertEquals("300.03", Screens.text(screen, R.id.usd_value_rate));
        assertEquals("3.55", Screens.text(screen, R.id.rupee_value_rate));
        assertEquals("197.01", Screens.text(screen, R.id.aud_value_rate));
        assertTrue(Screens.shown(screen).contains("Ad"));
    }

    @Test
    public void withNoNetworkItSaysNoInternetAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen stops before any request: it shows a toast, the
        // dialog is not showing and no client is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExchangeActivity screen = Screens.open(ExchangeActivity.class);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ClientHolder.client);
        assertEquals("", Screens.text(screen, R.id.usd_rate));
    }

    @Test
    public void theBackControlClosesIt() {
        ExchangeActivity screen = Screens.open(ExchangeActivity.class);
        Screens.click(screen, R.id.back_btn);
        assertTrue(screen.isFinishing());
    }
}
