// Stand-in for the ad service's AdSize: the standard banner size.
package com.google.android.gms.ads;

import banner.BannerSize;

public class AdSize extends BannerSize {
    public static final AdSize BANNER = new AdSize();
}
