// Stand-in for the ad service's LoadAdError (the stand-in never fails to load, so none is made).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
