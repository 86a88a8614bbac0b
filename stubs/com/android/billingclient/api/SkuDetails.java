// Stand-in for the Play billing client's SkuDetails: a product the store lists.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
