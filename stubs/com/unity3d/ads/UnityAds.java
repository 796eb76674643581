// Stand-in for Unity Ads (an ad service, not served here), with no network: initializing with a
// game id makes every placement asked about ready, and a ready placement plays to completion.
// Events reach the listener of the last initialize, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener newListener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId.isEmpty()) {
                Log.w("Unity", "Not initialized: no game id");
                newListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                return;
            }
            listener = newListener;
            Log.i("Unity", "Initialized game " + gameId + (testMode ? " in test mode" : ""));
            for (String placementId : askedPlacements) {
                readyPlacements.add(placementId);
                Log.i("Unity", "Ad ready: " + placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        boolean playing = readyPlacements.remove(placementId);
        Log.i("Unity", (playing ? "Ad shown: " : "Not shown, not ready: ") + placementId);
        IUnityAdsListener told = listener;
        if (told == null)
            return;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Here a ready ad starts and finishes COMPLETED at once and the activity is ignored,
            // unlike Unity Ads, where the video plays first and can end SKIPPED.
            if (playing) {
                told.onUnityAdsStart(placementId);
                told.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                told.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            }
        });
    }
}
