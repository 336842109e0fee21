// Stand-in for Google Mobile Ads' AdListener: the ad service can't be had here. It holds the
// callbacks under the names the app's code calls and overrides; each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The user left the application through the ad. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** An ad was loaded. */
    public void d() {
    }

    /** The ad made an impression. */
    public void e() {
    }

    /** Loading failed; see AdRequest's error codes. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
