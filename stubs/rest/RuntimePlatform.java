// Thin REST client type: the platform the client runs on (Android), whose answers are handed to
// the main thread.
package rest;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class RuntimePlatform {

    public static final RuntimePlatform CURRENT = new RuntimePlatform();

    public final boolean supportsJava8 = Build.VERSION.SDK_INT >= 24;

    public Executor callbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
