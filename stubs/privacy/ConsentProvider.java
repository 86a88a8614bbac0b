// Stand-in for the ad service's consent provider (no consent service is reachable here).
package privacy;

import android.content.Context;

import consent.ConsentStatus;

public class ConsentProvider {

    public static ConsentStatus from(Context context) {
        return new ConsentStatus();
    }
}
