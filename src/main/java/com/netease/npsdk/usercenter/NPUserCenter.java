/*
 * A single shared instance, created when the class loads, that reports whether the screen is in
 * landscape.
 */
package com.netease.npsdk.usercenter;

import android.content.res.Configuration;
import android.content.res.Resources;

public class NPUserCenter {
    private static final NPUserCenter INSTANCE = new NPUserCenter();

    public static NPUserCenter instance() {
        return INSTANCE;
    }

    public boolean isLandScreen() {
        // Reads the configuration of the system Resources rather than that of any one activity.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
