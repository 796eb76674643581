/*
 * Drives the static AdManager from the launcher's lifecycle. onCreate configures AdManager and
 * requests the start ad using resource values, onActivityResult forwards every result without
 * filtering it, and onDestroy calls destroyAds before the activity's own teardown.
 */
package com.prisanex.firewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The launcher. It fills in the "freezer" settings, loads the start ad and hands the delay
 * screen's result to AdManager.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, the defaults from R.xml.freezer are applied only the first time,
        // so values changed later are not reset on the next launch.
        PreferenceManager.setDefaultValues(this, "freezer", MODE_PRIVATE, R.xml.freezer, false);
        AdManager.init(this);
        AdManager.setNetwork(getString(R.string.ad_network));
        AdManager.loadAd(getString(R.string.ad_source), this, (long) getResources().getInteger(R.integer.ad_delay), getString(R.string.ad_placement));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAds(this);
        super.onDestroy();
    }
}
