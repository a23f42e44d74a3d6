/*
 * Process-wide holders for the app id and a login flag; both fields are public, so they can be set
 * directly as well as through the methods.
 */
package com.netease.npsdk.utils;

public class IUtils {
    // 游戏接入时设置
    public static String middleAppid;
    public static boolean loginFlag;

    public static String getMiddleAppid() {
        return middleAppid;
    }

    public static void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }
}
