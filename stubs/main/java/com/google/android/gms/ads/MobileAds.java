// Stand-in for Google Mobile Ads' MobileAds: the ad service can't be had here, so initializing
// contacts nothing and does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
