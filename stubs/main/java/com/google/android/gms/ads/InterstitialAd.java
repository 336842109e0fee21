// Stand-in for Google Mobile Ads' InterstitialAd: the ad service can't be had here; it never fills
// an ad. Each load is answered at once with no fill, so it is never loaded nor loading, and the
// listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) is posted on the main looper, where the real
// service delivers its callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener set when the answer arrives is the one told, as with a late answer.
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** A request is answered at once, so none is ever in flight. */
    public boolean isLoading() {
        return false;
    }

    /** There is never an ad to show, so nothing happens. */
    public void show() {
    }
}
