/*
 * Helpers shared by the Robolectric tests. freshStart resets the app's preferences and static
 * fields, open and follow create screens through a full lifecycle, and type, click, text and shown
 * drive and read views. Statics survive between tests in one process, so each test class calls
 * freshStart in its setup before opening any screen.
 */
package com.daltato.loancalculator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the app's process-wide state as a fresh install has it, and moving between screens. */
final class Screens {

    private Screens() {
    }

    /** Robolectric keeps statics between tests; set them as a fresh start of the app has them. */
    static void freshStart(String language) {
        SystemPreference preference = SystemPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.saveId("language", language);
        preference.saveId("ads", "");
        AdStatus.count = 0;
        AdStatus.adStatus = true;
        MenuActivity.addView = false;
        BillingClient.approvePurchasesForTest(false);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through create, start, resume and visible, so its views exist and
        // its listeners are attached.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that {@code from} last started, as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the new screen sees its extras.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever becomes due, so delays such
        // as the splash timer pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String string(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and getString then throws, so a wrong name
        // fails the test.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the work the click posted to the main looper before the test
        // reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts (or, for empty fields, the hints) of the screen's visible views, in layout order. */
    static List<String> shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // EditText and Button are TextViews too, so inputs and buttons are read here, an empty
            // input by its hint.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
