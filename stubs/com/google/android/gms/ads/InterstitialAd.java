// Stand-in for Google AdMob's interstitial ad (an ad service, not served here), with no network:
// a non-empty ad unit id loads and an empty one fails, reported on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Lets a caller report what the user does with the ad, a click for one, as the SDK would. */
    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.w("AdMob", "Failed to load an ad: no ad unit id");
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                Log.i("AdMob", "Ad loaded: " + adUnitId);
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w("AdMob", "Not shown, no ad is loaded: " + adUnitId);
            return;
        }
        loaded = false;
        Log.i("AdMob", "Ad shown: " + adUnitId);
        adListener.onAdOpened();
    }
}
