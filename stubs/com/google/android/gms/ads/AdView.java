// Stand-in for the ad service's banner AdView: a plain view that shows it is an ad once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import banner.BannerRequest;
import banner.BannerView;

public class AdView extends BannerView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        load(new BannerRequest(adRequest));
    }
}
