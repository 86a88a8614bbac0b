// Stand-in for the ad service's MobileAds entry point (the ad service can't be had here):
// initialization completes at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus initializationStatus);
    }

    public static final class InitializationStatus {
    }

    /** Completes on the main thread, as the service does, right after the caller's work. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Initialization with no listener, as the exchange screen calls it. */
    public static void initialize(Context context) {
        initialize(context, initializationStatus -> {
        });
    }
}
