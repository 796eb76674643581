/*
 * Loads and shows interstitial ads from one of three networks (AdMob, Facebook Audience Network,
 * Unity Ads). The network is chosen by comparing the lowercased name from setNetwork with names
 * stored in the "freezer" SharedPreferences. init must run first and setNetwork before any load;
 * until a network is set, every load, readiness check and show throws and ends in its catch block.
 * loadAd shows its ad as soon as it loads, while preloadAd only loads it and leaves isAdReady and
 * showAd to display it later, optionally after a delay activity whose result the host must pass to
 * onResult. Daily counters keyed by a yyyymmdd stamp record shows ("inferior") and clicks or
 * finished plays ("gaze"), per placement and overall. All state is static and shared by every
 * caller and callback, and the "kamik" boolean preference turns error toasts on.
 */
package com.prisanex.firewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
        /**
         * Default for the "balcony" preference, which init parses into adRequestCode.
         */
        private static String balconyFallback;
        /**
         * Placement passed to the most recent showAd or showAdImmediately call.
         */
        public static String lastAdKey;
        /**
         * Network names read from preferences in init; currentNetwork is compared with these three
         * to pick an SDK branch.
         */
        private static String facebookNetwork;
        private static String admobNetwork;
        private static String unityNetwork;

        /**
         * Unity ids parsed by loadAd; the Alt pair below is filled by preloadAd, so a load and a
         * preload can hold different Unity placements at once.
         */
        public static String unityGameId= "";
        public static String unityGameIdAlt= "";

        public static String unityPlacement= "";
        public static String unityPlacementAlt= "";
        private static Context appContext;
        public static String lastAdPlacement;
        public static String placement;
        /**
         * Raised by each loadAd and preloadAd call; isAdReady answers false while it is still 0.
         */
        private static int loadCount;
        /**
         * Activity of the most recent load; showAd refuses to show unless the caller's activity
         * has the same local class name.
         */
        private static Activity currentActivity;
        private static Activity lastActivity;
        private static Context toastContext;
        public static String adPlacement;
        private static String currentNetwork;
        private static String dash;
        /**
         * Interstitials created by loadAd (admobInterstitial, fbInterstitial) versus preloadAd
         * (admobInterstitialPublic, fbInterstitialAlt); showLoaded picks between them with
         * showImmediately.
         */
        private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
        private static com.facebook.ads.InterstitialAd fbInterstitial;
        private static String errorSuffix;
        /**
         * Reassigned by almost every method and read later by the ad callbacks, so callbacks use
         * whichever preferences object was fetched last.
         */
        private static SharedPreferences prefs;
        /**
         * Set to true by showAdImmediately and false by showAd; tells showLoaded, which may run
         * later through onResult, whether to show the loaded or the preloaded ad.
         */
        private static boolean showImmediately;
        private static String empty;
        /**
         * Request code for the delay activity; onResult reacts only to results carrying this code.
         */
        private static int adRequestCode;
        public static InterstitialAd admobInterstitialPublic;
        private static com.facebook.ads.InterstitialAd fbInterstitialAlt;
        private static AdRequest adRequest;

        /**
         * Lowercased here but not in init, so a network name stored in preferences with capitals
         * never matches and no branch runs.
         */
        public static void setNetwork (String newsource ) {
            currentNetwork = newsource.toLowerCase();
        }

        public static void init(Activity activity) {

            // Runs its body once: after the first pass facebookNetwork holds at least the empty
            // string, so later calls change nothing.
            if (facebookNetwork == null) {

                prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

                loadCount = 0;
                empty = "";
                errorSuffix = prefs.getString("abdulhaseeb", empty);
                balconyFallback = prefs.getString("anuraganuraag", empty);

                facebookNetwork = prefs.getString("interrupt", empty);
                admobNetwork = prefs.getString("regal", empty);
                unityNetwork = prefs.getString("singing", empty);

                // Throws NumberFormatException when neither "balcony" nor the "anuraganuraag"
                // fallback holds a number, for example when both are absent and the fallback is
                // empty.
                adRequestCode = Integer.parseInt(prefs.getString("balcony", balconyFallback));
                dash = "-";
            }
        }

    /**
     * Returns today's show count for a placement, as written by showAd and showAdImmediately; 0
     * before init, on a new day or for an unseen placement.
     */
    public static long inferiorCount (Activity activity, String newplacement) {

            // java.sql.Date prints yyyy-mm-dd; removing the dashes gives a yyyymmdd stamp, so the
            // key changes daily and every counter starts again at 0.
            String nplace = "inferior" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + newplacement;
            prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
            return prefs.getLong(nplace, 0);

    }

/**
 * Returns today's click count for a placement, plus Unity plays that ended completed or in error;
 * 0 when none are recorded.
 */
public static long gazeCount (Activity activity, String newplacement) {

    String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + newplacement;
    prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
    return prefs.getLong(nplace, 0);

}

    // Counts an attempt for the placement and tells whether an ad is due now
    public static Boolean shouldShowAd (Activity activity, String newplacement, Long resetMultiplier, Long adIteration, Long adLimit ) {
        // Both counters live in the "freezer" preferences; the attempt count grows on every call,
        // even when no ad follows.
        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        String nplace = "troubles" + newplacement;
        Long previousAttempts = prefs.getLong(nplace, 0) + 1;
        prefsEditor.putLong(nplace, previousAttempts);
        prefsEditor.apply();

        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

        String nplacement = "divakar" + newplacement;
        Long showsPerformed = prefs.getLong(nplacement, 0);

        // Counts attempts after the first resetMultiplier; for example resetMultiplier 2 and
        // adIteration 3 give true on attempts 3, 6, 9 and so on, while the "divakar" count stays
        // under adLimit.
        Long staggeredAttempts = previousAttempts - resetMultiplier - 1;

        // The modulo runs only once attempts exceed resetMultiplier, and there an adIteration of 0
        // throws ArithmeticException; a null Long argument throws NullPointerException on
        // unboxing.
        return previousAttempts > resetMultiplier && staggeredAttempts % adIteration == 0 && showsPerformed < adLimit;
    }
    /**
     * Loads an interstitial from newsource (an ad unit id, or "gameId#placementId" for Unity) and
     * displays it as soon as it loads; placement names the counters a show or click is credited
     * to.
     */
    public static void loadAd(String newsource, Activity activity, Long delay, String placement) {
        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            adPlacement = placement;

            lastAdPlacement = placement;

            loadCount += 1;

                // An unmatched network name skips all three branches, so nothing loads and nothing
                // is shown.
                if (currentNetwork.equals(admobNetwork)){
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(newsource);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        // Goes through showAdImmediately, so an AdMob load also bumps the daily
                        // show counters and honours the delay before showing.
                        if (admobInterstitial != null)
                        showAdImmediately(currentActivity, delay, placement);
                    }
                    // Daily click counters, per placement and overall
                    public void onAdLeftApplication () {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // Reads the static adPlacement, so a click is credited to whichever
                        // placement the latest loadAd set, not necessarily the one this ad was
                        // loaded for.
                        String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                        prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                        prefsEditor.apply();

                        // The "orgies" preference supplies the name of an overall bucket that
                        // receives every click as well.
                        String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                        prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                        prefsEditor.apply();
                        // Refetched from the activity of the latest load, replacing the shared
                        // prefs object.
                        prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);


                    }
                    public void onAdOpened() {
                    }
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        // Error codes always reach standard output; the toast appears only while
                        // "kamik" is true.
                        if (prefs.getBoolean("kamik", false))
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                    }
                    public void onAdClosed() {
                    }
                });
                admobInterstitial.loadAd(adRequest);

            } else if (currentNetwork.equals(facebookNetwork)){

                // Each call replaces fbInterstitial without destroying the previous one;
                // destroyAds destroys only the current reference.
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, newsource);
                    fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                        prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                        prefsEditor.apply();

                        String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                        prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                        prefsEditor.apply();
                        prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown straight away, without showAdImmediately, so a Facebook load bumps
                        // no show counter and waits for no delay.
                        if (fbInterstitial != null)
                            fbInterstitial.show();
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println(adError.getErrorMessage());

                    if (prefs.getBoolean("kamik", false))
                        Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad arg0) {
                }
            });
                fbInterstitial.loadAd();
            } else if (currentNetwork.equals(unityNetwork)) {
                // Unity source is given as "gameId#placementId"
                String[] unitySplit = newsource.split("#");

                // Cleared first so a malformed source leaves both ids empty rather than holding
                // the previous ones.
                unityGameId = "";
                unityPlacement = "";
                // "a#" splits into a single element and "a#b#c" into three, so both reach the
                // error toast.
                if (unitySplit.length == 2) {
                    unityGameId = unitySplit[0];
                    unityPlacement = unitySplit[1];
                    // Initialize runs only when the placement is not already ready; if it is
                    // ready, nothing is shown here.
                    if (!UnityAds.isReady(unityPlacement))
                    UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                            // The check compares against the static unityPlacement, which a later
                            // loadAd may have changed.
                            if(placementId.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                            // COMPLETED and ERROR both raise the click counters; SKIPPED leaves
                            // them as they are.
                            if(result == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                                prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                                prefsEditor.apply();

                                String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                                prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                                prefsEditor.apply();
                                prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                            } else if(result == UnityAds.FinishState.SKIPPED) {

                            } else if(result == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                                prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                                prefsEditor.apply();

                                String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                                prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                                prefsEditor.apply();
                                prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                            System.out.println(s);
                            if (prefs.getBoolean("kamik", false))
                                Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();

                        }
                    }, prefs.getBoolean("kamik", false));
                } else {
                    // Reached only for a malformed Unity source; the toast text comes from the
                    // "newspaper" preference.
                    if (prefs.getBoolean("kamik", false))
                    Toast.makeText(toastContext, prefs.getString("newspaper", empty), Toast.LENGTH_LONG).show();
                }
            }
    } catch( Exception e) {
            // Any failure, including a null currentNetwork or an uninitialised dash, ends here
            // after loadCount and the placement fields have already changed.
            System.out.println(e.getMessage());

            if (prefs.getBoolean("kamik", false))
            Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
    }
   }

/**
 * Loads into the preload fields without showing; showAd later displays the result, and isAdReady
 * reports when it can.
 */
public static void preloadAd(String newsource, Activity activity, String newplacement) {
    prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
    try {
        currentActivity = activity;
        toastContext = activity;

        // The click and completed-play callbacks below credit this field.
        placement = newplacement;
        // Counters in these callbacks use the static placement field, so a later preload moves
        // future clicks to the new placement.
        lastAdPlacement = newplacement;
        loadCount += 1;

        if (currentNetwork.equals(admobNetwork)){
            // Replaces any earlier preloaded AdMob ad; the old instance is dropped without being
            // shown.
            admobInterstitialPublic = new InterstitialAd(activity);
            admobInterstitialPublic.setAdUnitId(newsource);
            adRequest = new AdRequest.Builder().build();
            admobInterstitialPublic.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLeftApplication() {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                    prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                    prefsEditor.apply();

                    String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                    prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                    prefsEditor.apply();
                    prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Logged under the "indexes" tag with errorSuffix appended, unlike loadAd,
                    // which prints to standard output.
                    Log.e("indexes", i + errorSuffix);
                    if (prefs.getBoolean("kamik", false))
                        Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdClosed() {
                }
            });
            admobInterstitialPublic.loadAd(adRequest);

        } else if (currentNetwork.equals(facebookNetwork)){
            fbInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, newsource);
            fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                    prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                    prefsEditor.apply();

                    String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                    prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                    prefsEditor.apply();
                    prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                }
                @Override
                public void onAdLoaded(Ad ad) {

                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("indexes", adError.getErrorMessage() + errorSuffix);

                    if (prefs.getBoolean("kamik", false))
                        Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad arg0) {
                }
            });
            fbInterstitialAlt.loadAd();
        } else if (currentNetwork.equals(unityNetwork)) {
            // Unlike loadAd, a source without exactly two parts here gives no toast; the method
            // simply returns.
            String[] unitySplit = newsource.split("#");
            unityGameIdAlt = "";
            unityPlacementAlt = "";
            if (unitySplit.length == 2) {
                unityGameIdAlt = unitySplit[0];
                unityPlacementAlt = unitySplit[1];

                // If the placement is already ready, initialize is skipped and the listener below
                // is never registered, so completed plays go uncounted.
                if (!UnityAds.isReady(unityPlacementAlt))
                UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {
                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        if (result == UnityAds.FinishState.COMPLETED) {
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                            prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                            prefsEditor.apply();

                            String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                            prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                            prefsEditor.apply();
                            prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                        } else if (result == UnityAds.FinishState.SKIPPED) {

                        } else if (result == UnityAds.FinishState.ERROR) {
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            String nplace = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                            prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
                            prefsEditor.apply();

                            String srepetitions = "gaze" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
                            prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
                            prefsEditor.apply();
                            prefs = currentActivity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        System.out.println(message);
                        if (prefs.getBoolean("kamik", false))
                            Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                    }
                }, prefs.getBoolean("kamik", false));
            }
        } else {
            // Here the else belongs to the network chain, so the toast marks an unknown network
            // rather than a bad Unity source.
            if (prefs.getBoolean("kamik", false))
            Toast.makeText(toastContext, toastContext.getSharedPreferences("freezer", Context.MODE_PRIVATE).getString("newspaper", empty), Toast.LENGTH_LONG).show();
        }
    } catch( Exception e) {
        System.out.println(e.getMessage());
        Log.e("indexes", e.getMessage() + errorSuffix);
        if (prefs.getBoolean("kamik", false))
            Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
    }
   }

    /**
     * Reports whether the preloaded ad can be shown now in this activity; every failed
     * precondition or exception returns false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

        // Compares class names only, so a new instance of the same activity class still passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
        // Skips the SDK queries until at least one load or preload has happened since process
        // start.
        if (loadCount == 0)
            return false;
        if (currentNetwork.equals(admobNetwork)){
            if (admobInterstitialPublic == null)
                return false;
            return admobInterstitialPublic.isLoaded();
        } else if (currentNetwork.equals(facebookNetwork)){
            if (fbInterstitialAlt == null)
                return false;
            return fbInterstitialAlt.isAdLoaded();
        } else if (currentNetwork.equals(unityNetwork)) {
            // Only the preloaded placement is checked.
            return UnityAds.isReady(unityPlacementAlt);
        }
        // Reached only for an unknown network, after the toast.
        if (prefs.getBoolean("kamik", false))
            Toast.makeText(activity, prefs.getString("newspaper", empty), Toast.LENGTH_LONG).show();
        return false;
        } catch( Exception e) {
            Log.e("indexes", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("kamik", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Shows the preloaded ad; with a non-zero delay it first starts the delay activity and the ad
     * appears only when onResult receives RESULT_OK.
     */
    public static void showAd(Activity activity, long delay, String placement) {
        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
        // Cleared before any check so that showLoaded, even when reached later through onResult,
        // uses the preload fields.
        showImmediately = false;
        try {
            lastActivity = activity;
            appContext = lastActivity.getApplicationContext();

            // Throws NullPointerException, caught below, when no load has run; on a different
            // activity class it toasts the "chiefs" text and counts nothing.
            if (!currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName()))
                {
                    if (prefs.getBoolean("kamik", false))
                        Toast.makeText(appContext, prefs.getString("chiefs", empty), Toast.LENGTH_LONG).show();
                    return;

                }
            lastAdKey = placement;
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Counts the show before it happens, so a later failure in showLoaded still leaves the
            // counter raised.
            String nplace = "inferior"+ new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;

            prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
            prefsEditor.apply();

            String srepetitions = "inferior" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
            prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
            prefsEditor.apply();

            prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);

                // A delay of 0 shows at once; any other value, including negatives, goes through
                // the delay activity.
                if (delay != 0) {

                    // The ad is shown from onResult once the delay screen returns
                    Intent delayIntent = new Intent(appContext, jay.class);
                    // The delay travels in the "hound" extra and the "harold" preference is
                    // forwarded as an extra of the same name.
                    delayIntent.putExtra("hound", delay);
                    delayIntent.putExtra("harold",prefs.getString("harold", empty));

                    // The host activity must forward onActivityResult to AdManager.onResult, or
                    // the ad is never shown.
                    lastActivity.startActivityForResult(delayIntent, adRequestCode);

                } else {

                    // No readiness check happens here; showLoaded calls show only on a non-null
                    // instance, and Unity not even that.
                    showLoaded();

                }
        } catch (Exception e) {
            Log.e("indexes", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("kamik", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows the ad loaded by loadAd; called from its AdMob onAdLoaded callback and counted the
     * same way as showAd.
     */
    public static void showAdImmediately(Activity activity, long delay, String placement) {
        prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
        showImmediately = true;
        try {
            lastAdKey = placement;
            SharedPreferences.Editor prefsEditor = prefs.edit();
            String nplace = "inferior" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
            prefsEditor.putLong(nplace, prefs.getLong(nplace, 0) + 1);
            prefsEditor.apply();

            String srepetitions = "inferior" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("orgies", empty);
            prefsEditor.putLong(srepetitions, prefs.getLong(srepetitions, 0) + 1);
            prefsEditor.apply();

            prefs = activity.getSharedPreferences("freezer", Context.MODE_PRIVATE);
            if (delay != 0) {

                // Only on the delayed path is "universal" first set to the "asus" preference;
                // showLoaded overwrites it with the "lesbos" value before showing.
                prefs.edit().putString("universal",prefs.getString("asus", empty)).apply();

                // Starts from toastContext and currentActivity, the activity of the latest load,
                // rather than the activity argument.
                Intent delayIntent = new Intent(toastContext, jay.class);
                delayIntent.putExtra("hound", delay);
                delayIntent.putExtra("harold",prefs.getString("harold", empty));
                currentActivity.startActivityForResult(delayIntent, adRequestCode);
            } else {
                showLoaded();

            }

        } catch (Exception e) {
            // Unlike showAd, failures here are neither logged nor printed, only toasted when
            // "kamik" is true.
            if (prefs.getBoolean("kamik", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the ad objects of the current network only: AdMob references are dropped, Facebook
     * ads are destroyed and Unity is left alone.
     */
    public static void destroyAds(Activity activity) {
        try {
            // With no network set nothing runs, since the whole else-if chain sits under this
            // check.
            if (currentNetwork != null)
            if (currentNetwork.equals(admobNetwork)) {
                if (admobInterstitialPublic != null)
                admobInterstitialPublic = null;
                if (admobInterstitial != null)
                admobInterstitial = null;
            } else if (currentNetwork.equals(facebookNetwork)) {
                if (fbInterstitialAlt != null)
                fbInterstitialAlt.destroy();
                if (fbInterstitial != null)
                fbInterstitial.destroy();
            } else if (currentNetwork.equals(unityNetwork)) {
                // do nothing
            } else if (prefs.getBoolean("kamik", false))
                Toast.makeText(activity, prefs.getString("newspaper", empty), Toast.LENGTH_LONG).show();
        } catch( Exception e) {
            Log.e("indexes", e.getMessage());
            if (prefs.getBoolean("kamik", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Entry point for the delay activity's result; any other request code or a cancelled result
     * leaves the ad unshown.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode && resultCode == Activity.RESULT_OK) {
            showLoaded();

        }
    }

    /**
     * Shared final step of showAd, showAdImmediately and onResult; it relies on showImmediately
     * and currentNetwork having been set by the caller that started the show.
     */
    static void showLoaded () {
        try {
            // The "lesbos" value is copied into "universal" just before each show call.
            String placement = prefs.getString("lesbos", empty);

            if (currentNetwork.equals(admobNetwork)) {
                // True selects the instances from loadAd and false those from preloadAd; a null
                // instance means nothing is shown and no error is reported.
                if (showImmediately) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("universal", placement).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialPublic != null) {
                        prefs.edit().putString("universal", placement).apply();
                        admobInterstitialPublic.show();
                    }
                }
            } else if (currentNetwork.equals(facebookNetwork)) {
                if (showImmediately) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("universal", placement).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("universal", placement).apply();
                        fbInterstitialAlt.show();
                    }
                }
            } else if (currentNetwork.equals(unityNetwork)) {
                if (showImmediately) {
                    prefs.edit().putString("universal", placement).apply();

                    // Unity shows are not checked for readiness.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("universal", placement).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else if (prefs.getBoolean("kamik", false))
                Toast.makeText(appContext, prefs.getString("newspaper", empty), Toast.LENGTH_LONG).show();
        } catch( Exception e) {
            Log.e("indexes", e.getMessage());

            if (prefs.getBoolean("kamik", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
