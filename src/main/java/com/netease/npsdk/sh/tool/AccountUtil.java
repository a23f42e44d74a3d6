/*
 * Stores whether the user is signed in as "is_login" in the private "ne_sh_account" preferences,
 * written without blocking.
 */
package com.netease.npsdk.sh.tool;

import android.content.Context;

public class AccountUtil {

    public static void setLoginFlag(Context context, boolean isLogin) {
        context.getSharedPreferences("ne_sh_account", Context.MODE_PRIVATE)
                .edit().putBoolean("is_login", isLogin).apply();
    }
}
