// Stand-in for the ad service's consent request parameters (a builder, then the parameters built
// from it); the consent stand-in reads none of them.
package com.google.android.gms.internal.ads;

public class x0_2 {

    public boolean f;

    public x0_2(int kind) {
    }

    public x0_2(x0_2 builder) {
        this.f = builder.f;
    }
}
