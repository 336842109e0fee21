/*
 * Decides when to show the one shared interstitial ad and keeps it loaded. The static block runs
 * once, on first use: it creates the ad, initializes the Mobile Ads SDK and sets the unit id.
 * maybeShowInterstitial counts calls and rolls a random number to pick which calls show. Every
 * load path hands the caller's listener to an AdListenerProxy, whose onAdClosed sends the next
 * request.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public final class AdManager {
    private static final Lazy interstitialAdLazy;
    public static final AdManager instance;
    /**
     * Shared by all callers; setAdCounter keeps it in 0..3, cycling 1, 2, 3, 0.
     */
    private static int adCounter;

    private final InterstitialAd getInterstitialAd() {
        Lazy lazy = interstitialAdLazy;
        return (InterstitialAd)lazy.getValue();
    }

    private final void setAdCounter(int value) {
        adCounter = value;
        adCounter %= 4;
    }

    // Shows an interstitial only on some calls; otherwise the listener's onAdClosed() runs at once.
    public final void maybeShowInterstitial(AdListener listener) {
        this.setAdCounter(adCounter + 1);
        // When the counter reaches 0 (calls 4, 8, 12 and so on), the ad is always skipped. Other
        // calls continue only when nextInt(4) gives 2, one chance in four. A skip still calls
        // onAdClosed, so the caller carries on as if an ad had been shown and closed.
        if (adCounter == 0 || new Random().nextInt(4) != 2) {
            if (listener != null) {
                listener.onAdClosed();
            }
            return;
        }
        if (this.getInterstitialAd().isLoaded()) {
            this.getInterstitialAd().show();
            Log.d((String)"AdManager", (String)"show ad");
            // The ad's listener becomes a proxy for the caller's listener, so the caller's
            // onAdClosed for this show comes through that proxy.
            this.loadInterstitialAd(listener);
        } else {
            // Not loaded yet: the caller goes on at once, and a load starts unless one is running.
            Log.d((String)"AdManager", (String)"ad not ready");
            if (listener != null) {
                listener.onAdClosed();
            }
            AdManager.loadInterstitialAd$default(this, null, 1, null);
        }
    }

    /**
     * Bridge for a default argument: bit 1 of mask replaces the given listener with null. The last
     * parameter is ignored.
     */
    public static void loadInterstitialAd$default(AdManager adManager, AdListener listener, int mask, Object unused) {
        if ((mask & 1) != 0) {
            listener = null;
        }
        adManager.loadInterstitialAd(listener);
    }

    public final void loadInterstitialAd(AdListener listener) {
        Log.d((String)"AdManager", (String)"LoadInterstitialAd");
        // The listener is set on every call, even when no load follows, so the latest listener
        // replaces the previous one.
        this.getInterstitialAd().setAdListener(new AdListenerProxy(listener));
        if (!this.getInterstitialAd().isLoaded() && !this.getInterstitialAd().isLoading()) {
            this.getInterstitialAd().loadAd(new AdRequest.Builder().build());
        }
    }

    public static final InterstitialAd interstitialAdOf(AdManager adManager) {
        return adManager.getInterstitialAd();
    }

    private AdManager() {
    }

    static {
        AdManager adManager;
        instance = adManager = new AdManager();
        // lazyOf wraps an ad built right here, so getInterstitialAd below already has a value.
        // instance is assigned before this line.
        interstitialAdLazy = LazyKt.lazyOf(new InterstitialAd(EstherApplication.Companion.getAppContext()));
        MobileAds.initialize(EstherApplication.Companion.getAppContext(), EstherApplication.Companion.getAppContext().getString(R.string.admob_app_id));
        adManager.getInterstitialAd().setAdUnitId(EstherApplication.Companion.getAppContext().getString(R.string.admob_interstitial_ad_unit_id));
    }
}
