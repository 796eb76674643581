// Stand-in for Facebook Audience Network's interstitial ad (an ad service, not served here), with
// no network: a non-empty placement id loads and an empty one fails, reported on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                Log.w("Facebook", "Failed to load an ad: no placement id");
                adListener.onError(this, new AdError("No placement id"));
            } else {
                loaded = true;
                Log.i("Facebook", "Ad loaded: " + placementId);
                adListener.onAdLoaded(this);
            }
        });
    }

    /**
     * In this stub, show() never calls onAdClicked or onInterstitialDismissed, unlike Audience
     * Network, which reports them when the user taps or closes the ad.
     */
    public void show() {
        if (!loaded) {
            Log.w("Facebook", "Not shown, no ad is loaded: " + placementId);
            return;
        }
        loaded = false;
        Log.i("Facebook", "Ad shown: " + placementId);
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
    }

    public void destroy() {
        loaded = false;
        Log.i("Facebook", "Ad destroyed: " + placementId);
    }
}
