package com.prisanex.firewallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric and plays the host's part: it starts each screen that
 * MainActivity asks for, lets the main looper run past the delay and hands the result back.
 * Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity main = shadowOf(app.get());
        ShadowActivity.IntentForResult started;
        while ((started = main.getNextStartedActivityForResult()) != null) {
            System.out.println("Starting " + started.intent.getComponent().getShortClassName()
                    + ": \"" + started.intent.getStringExtra("harold") + "\" for "
                    + started.intent.getLongExtra("hound", 0) + " ms");
            Activity screen = Robolectric.buildActivity(jay.class, started.intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started.intent.getLongExtra("hound", 0)));
            ShadowActivity shadow = shadowOf(screen);
            System.out.println("Delay screen finished with "
                    + (shadow.getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
            main.receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        app.pause().stop().destroy();
    }
}
