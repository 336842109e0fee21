// Stand-in for Google Mobile Ads' AdListener: the ad service can't be had here. It holds the
// callbacks under the names the app's code calls and overrides; each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The user left the application through the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    /** The ad made an impression. */
    public void onAdImpression() {
    }

    /** Loading failed; see AdRequest's error codes. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
