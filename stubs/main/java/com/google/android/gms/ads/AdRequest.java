// Stand-in for Google Mobile Ads' AdRequest: the ad service can't be had here, so a request
// carries nothing; it only exists to be passed to InterstitialAd.loadAd.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports when there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
