// Stand-in for the ad service's banner request: it only names where it came from.
package banner;

public class BannerRequest {

    public final Object source;

    public BannerRequest(Object source) {
        this.source = source;
    }
}
