package listeners;

import com.daltato.loancalculator.ExchangeActivity;

import consent.ConsentStatus;

/**
 * Hears how the exchange screen's consent update ended. Either way, ads start once consent allows
 * them.
 */
public class ConsentListener implements ConsentStatus.OnUpdated, ConsentStatus.OnFailed {

    private final ExchangeActivity activity;

    public ConsentListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentUpdated() {
        startAdsIfAllowed();
    }

    @Override
    public void onConsentFailed(String message) {
        startAdsIfAllowed();
    }

    private void startAdsIfAllowed() {
        if (activity.consentStatus.isAdsAllowed()) {
            activity.initAds();
        }
    }
}
