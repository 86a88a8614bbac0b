package startup;

import android.app.Activity;

/**
 * Screen setup run once its layout is set: keeps the screen in the orientation that mode names
 * (an ActivityInfo.SCREEN_ORIENTATION_* value; 1 is portrait).
 */
public class ActivitySetup {

    public int mode;
    private final Activity activity;
    private int requested;

    public ActivitySetup(Activity activity) {
        this.activity = activity;
    }

    /** Reads the orientation the screen asks for now. */
    public void prepare() {
        requested = activity.getRequestedOrientation();
    }

    /** Asks for mode, unless the screen already does. */
    public void apply() {
        if (requested != mode) {
            activity.setRequestedOrientation(mode);
        }
    }
}
