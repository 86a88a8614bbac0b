// Stand-in for the ad service's banner size.
package banner;

public class BannerSize {
    public static final BannerSize DEFAULT = new BannerSize();
}
