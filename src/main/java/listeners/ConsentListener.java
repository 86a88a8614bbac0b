/*
 * Reacts to the end of a consent information update for the exchange screen. On success and on
 * failure alike, it asks the screen's consentInformation whether ads may be requested and, if so,
 * calls initAds. The error passed on failure is not inspected.
 */
package listeners;

import com.daltato.loancalculator.ExchangeActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Hears how the exchange screen's consent update ended. Either way, ads start once consent allows
 * them.
 */
public class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    private final ExchangeActivity activity;

    public ConsentListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        startAdsIfAllowed();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        startAdsIfAllowed();
    }

    private void startAdsIfAllowed() {
        if (activity.consentInformation.canRequestAds()) {
            activity.initAds();
        }
    }
}
