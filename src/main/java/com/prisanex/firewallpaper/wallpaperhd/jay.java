package com.prisanex.firewallpaper.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The delay screen before an ad: shows the "harold" text for "hound" milliseconds, then returns
 * RESULT_OK. Left earlier, it returns RESULT_CANCELED and no ad shows.
 */
public class jay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("harold"));
        setContentView(text);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("hound", 0));
    }
}
