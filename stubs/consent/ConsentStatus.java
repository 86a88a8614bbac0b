// Stand-in for the ad service's consent information (no consent service is reachable here): an
// update always succeeds with consent not required, after which ads are allowed.
package consent;

import android.app.Activity;

import com.google.android.gms.internal.ads.x0_2;

public class ConsentStatus {

    public interface OnUpdated {
        void onConsentUpdated();
    }

    public interface OnFailed {
        void onConsentFailed(String message);
    }

    private boolean adsAllowed;

    public void requestUpdate(Activity activity, x0_2 params, OnUpdated onUpdated, OnFailed onFailed) {
        adsAllowed = true;
        onUpdated.onConsentUpdated();
    }

    public boolean isAdsAllowed() {
        return adsAllowed;
    }
}
