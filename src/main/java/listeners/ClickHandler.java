package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the exchange screen's controls. Action 0 is the back control: it closes the
 * screen.
 */
public class ClickHandler implements View.OnClickListener {

    private final Activity activity;
    private final int action;

    public ClickHandler(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.finish();
        }
    }
}
