/*
 * Wraps an optional AdListener for the shared interstitial. Each ad callback goes to the wrapped
 * listener first and is then logged under the AdManager tag. A closed ad also starts the request
 * for the next one. AdManager installs a new wrapper on every load call, so only the listener from
 * the latest call hears these events.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class AdListenerProxy
extends AdListener {
    /**
     * May be null; all six callbacks check it before forwarding.
     */
    final AdListener delegate;

    public void onAdImpression() {
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdImpression();
        }
        Log.d((String)"AdManager", (String)"onAdImpression");
    }

    public void onAdLeftApplication() {
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdLeftApplication();
        }
        Log.d((String)"AdManager", (String)"onAdLeftApplication");
    }

    public void onAdFailedToLoad(int errorCode) {
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
        Log.d((String)"AdManager", (String)("onAdFailedToLoad, code=" + errorCode));
    }

    public void onAdClosed() {
        AdListener listener = this.delegate;
        if (listener != null) {
            // The caller learns the ad closed before the next request starts, so it can continue
            // while the new ad loads.
            listener.onAdClosed();
        }
        Log.d((String)"AdManager", (String)"onAdClosed");
        // Request the next interstitial once the current one is closed.
        AdManager.interstitialAdOf(AdManager.instance).loadAd(new AdRequest.Builder().build());
    }

    public void onAdOpened() {
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdOpened();
        }
        Log.d((String)"AdManager", (String)"onAdOpened");
    }

    public void onAdLoaded() {
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdLoaded();
        }
        Log.d((String)"AdManager", (String)"onAdLoaded");
    }

    /**
     * Package-private; AdManager.loadInterstitialAd builds a new one on each call.
     */
    AdListenerProxy(AdListener delegate) {
        this.delegate = delegate;
    }
}
