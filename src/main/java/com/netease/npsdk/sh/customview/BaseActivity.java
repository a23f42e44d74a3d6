/*
 * Keeps the shared image loader set up and filters out quick repeated taps. Every click arrives at
 * onClick, which passes it on to the subclass's onNoDoubleClick only when at least a second has
 * passed since the last click it let through. It also offers helpers for full-screen mode,
 * dip-to-pixel conversion and closing the screen.
 */
package com.netease.npsdk.sh.customview;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts one delay in the past so the very first click passes: at uptime 0, 0 - (-1000) =
     * 1000, which meets the limit.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    protected DisplayImageOptions mOptions = DisplayImageOptions.createSimple();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        // The gap is measured from the last accepted click, not the last tap. If a click is
        // accepted at 5000, a tap at 5600 is dropped and a tap at 6000 goes through.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View view);

    protected void setFullScreen(boolean fullScreen) {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(fullScreen ? flag : 0, flag);
    }

    protected int dip2pixel(float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5F);
    }

    protected void close() {
        finish();
    }
}
