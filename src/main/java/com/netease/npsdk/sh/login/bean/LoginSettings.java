/*
 * Wraps the private "ne_sh_login_settings" preferences file. getInstance builds a new wrapper on
 * each call, but every wrapper reads and writes that same file.
 */
package com.netease.npsdk.sh.login.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginSettings {
    private final SharedPreferences preferences;

    private LoginSettings(Context context) {
        preferences = context.getSharedPreferences("ne_sh_login_settings", Context.MODE_PRIVATE);
    }

    public static LoginSettings getInstance(Context context) {
        return new LoginSettings(context);
    }

    public void putLogin(boolean autoLogin) {
        // apply changes the in-memory value at once and writes to disk without blocking.
        preferences.edit().putBoolean("auto_login", autoLogin).apply();
    }
}
