/*
 * Exercises AdManager through the real launcher under Robolectric, where each ad SDK logs its
 * loads and shows under the tag AdMob, Facebook or Unity and reports back on the main looper.
 * startTheApp builds a fresh MainActivity for every test, so the start ad's delay screen request
 * is already queued. openDelayScreen starts the latest queued screen, and handBack returns that
 * screen's result to MainActivity. Posted work runs when idle advances the main looper, which is
 * how load callbacks and the delay timer are timed.
 */
package com.prisanex.firewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Each test starts the app's launcher, which loads the AdMob "start" ad and asks for the delay screen. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<MainActivity> app;
    private MainActivity main;
    private SharedPreferences freezer;
    /**
     * Only openDelayScreen sets this, to the last request it drained; handBack depends on it, so
     * call openDelayScreen first.
     */
    private ShadowActivity.IntentForResult delayRequest;

    @Before
    public void startTheApp() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        // This is the same private "freezer" file that MainActivity fills with defaults, so tests
        // can plant values such as kamik or orgies and read counters back.
        freezer = main.getSharedPreferences("freezer", Context.MODE_PRIVATE);
    }

    @Test
    public void configureReadsTheFreezerSettingsAndPicksTheNetworkLowerCased() {
        jay screen = openDelayScreen();
        // The launcher's delay screen request carries request code 1 and displays its "harold"
        // text.
        assertEquals(1, delayRequest.requestCode);
        assertEquals("Your ad is coming…", ((TextView) shadowOf(screen).getContentView()).getText().toString());

        AdManager.setNetwork("FaceBook");
        AdManager.preloadAd("menu-placement", main, "menu");
        idle(0);
        assertTrue(AdManager.isAdReady(main));
    }

    @Test
    public void shouldShowAdIsDueEveryThirdAttemptAfterTheFirstTwoUntilTheLimit() {
        StringBuilder due = new StringBuilder();
        for (int attempt = 1; attempt <= 9; attempt++)
            due.append(AdManager.shouldShowAd(main, "grid", 2L, 3L, 5L) ? 'y' : 'n');
        assertEquals("nnynnynny", due.toString());
        assertEquals(9, freezer.getLong("troublesgrid", 0));

        freezer.edit().putLong("divakargrid", 5).apply();
        AdManager.shouldShowAd(main, "grid", 2L, 3L, 5L);
        AdManager.shouldShowAd(main, "grid", 2L, 3L, 5L);
        // This is call 12, which the every-third pattern would make due, so the false comes from
        // divakargrid at 5 reaching the limit argument 5.
        assertFalse(AdManager.shouldShowAd(main, "grid", 2L, 3L, 5L));
    }

    @Test
    public void showsAndClicksCountTodayPerPlacementAndUnderOrgies() {
        // The launcher's start request already counts once here, before any delay screen has run.
        assertEquals(1, AdManager.inferiorCount(main, "start"));
        freezer.edit().putString("orgies", "all").apply();
        AdManager.preloadAd("menu-unit", main, "menu");
        idle(0);
        AdManager.showAd(main, 0, "menu");
        // Replays a user's click through the listener set on the AdMob ad; with orgies set to all,
        // the show and the click are also expected under all.
        AdManager.admobInterstitialPublic.getAdListener().onAdLeftApplication();

        assertEquals(1, AdManager.inferiorCount(main, "menu"));
        assertEquals(1, AdManager.inferiorCount(main, "all"));
        assertEquals(1, AdManager.gazeCount(main, "menu"));
        assertEquals(1, AdManager.gazeCount(main, "all"));
        assertEquals(0, AdManager.gazeCount(main, "start"));
    }

    @Test
    public void theStartShowsItsAdMobAdOnceTheDelayScreenReturns() {
        jay screen = openDelayScreen();
        // These timings assume a 1500 ms start delay: at 1400 ms the screen is still open, and at
        // 1500 ms it returns RESULT_OK, yet nothing shows before handBack.
        idle(1400);
        assertFalse(screen.isFinishing());
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, shown("AdMob"));
        handBack(screen);
        assertEquals(1, shown("AdMob"));
    }

    @Test
    public void loadAdShowsFacebookAndUnityAdsAtOnce() {
        AdManager.setNetwork("facebook");
        // With a delay of 0, Facebook and Unity ads show as soon as idle runs, with no delay
        // screen in between.
        AdManager.loadAd("level-placement", main, 0L, "level");
        idle(0);
        assertEquals(1, shown("Facebook"));

        AdManager.setNetwork("unity");
        AdManager.loadAd("game#level-video", main, 0L, "level");
        idle(0);
        assertEquals(1, shown("Unity"));
        assertEquals(1, AdManager.gazeCount(main, "level"));

        AdManager.loadAd("game#bonus-video", main, 0L, "bonus");
        // This must come before idle, because UnityAds here readies only placements passed to its
        // isReady before the posted initialize runs.
        AdManager.isAdReady(main);
        idle(0);
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals("Ad shown: bonus-video")));
    }

    @Test
    public void aPreloadedAdIsReadyOnceLoadedAndShowAdShowsItAfterTheDelayScreen() {
        AdManager.preloadAd("home-unit", main, "home");
        assertFalse(AdManager.isAdReady(main));
        idle(0);
        assertTrue(AdManager.isAdReady(main));

        AdManager.showAd(main, 1500, "home");
        jay screen = openDelayScreen();
        idle(1500);
        // The ad is still loaded after the delay; it is consumed only once the result is handed
        // back.
        assertTrue(AdManager.admobInterstitialPublic.isLoaded());
        handBack(screen);
        assertFalse(AdManager.admobInterstitialPublic.isLoaded());
    }

    @Test
    public void showAdImmediatelyShowsTheLoadedAdAndCountsIt() {
        // No idle runs here, so the ad that is shown is one that was loaded while setup ran.
        AdManager.showAdImmediately(main, 0, "now");
        assertEquals(1, shown("AdMob"));
        assertEquals(1, AdManager.inferiorCount(main, "now"));
    }

    @Test
    public void aPreloadedUnityAdPlayedToTheEndCountsForItsOwnPlacement() {
        AdManager.setNetwork("unity");
        AdManager.preloadAd("game#home-video", main, "home");
        idle(0);
        assertTrue(AdManager.isAdReady(main));
        AdManager.showAd(main, 0, "home");
        idle(0);
        assertEquals(1, AdManager.gazeCount(main, "home"));
        assertEquals(0, AdManager.gazeCount(main, "start"));
    }

    @Test
    public void aDelayScreenLeftEarlyOrAnsweringAnotherRequestShowsNothing() {
        jay screen = openDelayScreen();
        idle(1000);
        // Leaving at 1000 ms finishes the screen as canceled, so the timer that fires at 1500 ms
        // finds it finishing and does not set RESULT_OK.
        screen.onBackPressed();
        idle(1000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        handBack(screen);

        // A RESULT_OK under a request code the app never issued must also show nothing.
        AdManager.onResult(delayRequest.requestCode + 1, Activity.RESULT_OK, null);
        assertEquals(0, shown("AdMob"));
    }

    @Test
    public void whileKamikIsSetErrorsShowAToast() {
        freezer.edit().putBoolean("kamik", true).apply();
        AdManager.loadAd("", main, 0L, "broken");
        idle(0);
        // An empty ad unit makes AdMob fail with error code 1, and the toast reads that code.
        assertEquals("1", ShadowToast.getTextOfLatestToast());

        AdManager.setNetwork("nowhere");
        AdManager.preloadAd("broken-unit", main, "broken");
        assertEquals("Unknown ad network or ad source", ShadowToast.getTextOfLatestToast());

        AdManager.setNetwork("unity");
        AdManager.loadAd("no-game-id", main, 0L, "broken");
        // "no-game-id" draws the same message at once, making three toasts in all.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Unknown ad network or ad source", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheAppDropsAdMobAdsAndDestroysFacebookOnes() {
        AdManager.preloadAd("menu-unit", main, "menu");
        idle(0);
        app.pause().stop().destroy();
        assertNull(AdManager.admobInterstitialPublic);

        startTheApp();
        AdManager.setNetwork("facebook");
        AdManager.preloadAd("menu-placement", main, "menu");
        idle(0);
        app.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(main));
    }

    @Test
    public void anotherScreenIsNeverReadyAndShowAdThereOnlyToastsChiefs() {
        freezer.edit().putBoolean("kamik", true).apply();
        AdManager.preloadAd("menu-unit", main, "menu");
        idle(0);
        jay other = openDelayScreen();

        // An activity other than the one that preloaded the ad is never ready, and showAd there
        // only toasts, leaving the ad loaded and uncounted.
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 0, "menu");
        assertEquals("Ads show only on the screen that loaded them", ShadowToast.getTextOfLatestToast());
        assertTrue(AdManager.admobInterstitialPublic.isLoaded());
        assertEquals(0, AdManager.inferiorCount(main, "menu"));
    }

    /** Starts the delay screen that the app asked for last, as the host would. */
    private jay openDelayScreen() {
        ShadowActivity.IntentForResult request;
        // Drains every queued request and keeps the last one; if none is queued, the previous
        // delayRequest is reused.
        while ((request = shadowOf(main).getNextStartedActivityForResult()) != null)
            delayRequest = request;
        // setup runs onCreate, which posts the screen's timer for its "hound" delay.
        return Robolectric.buildActivity(jay.class, delayRequest.intent).setup().get();
    }

    private void handBack(Activity screen) {
        // receiveResult matches the stored intent to its request and calls
        // MainActivity.onActivityResult with that request's code.
        shadowOf(main).receiveResult(delayRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long shown(String network) {
        return ShadowLog.getLogsForTag(network).stream().filter(log -> log.msg.startsWith("Ad shown")).count();
    }
}
