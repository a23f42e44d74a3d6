/*
 * Process-wide login flags and policy page addresses; the ints start at 0 and the strings at null.
 */
package com.netease.npsdk.sh.login.bean;

public class LoginInfo {
    public static int isRealNameAuth;
    public static int privacyFlag;
    public static int mHavePass;
    public static String mPrivacyUrl;
    public static String mAgreeMentUrl;
}
