/*
 * Holds the signed-in user's avatar address, name, tag, login type number and country code in
 * static fields, so every reader in the process sees the last value set. The setters store values
 * as given, without checks. Until they are set, the strings are null and the type is 0.
 */
package com.netease.npsdk.usercenter.info;

// Stand-in for the sign-in, which is not rebuilt: only the start and the tests call the setters.
public class UserInfo {
    private static String avatarUrl;
    private static String userName;
    private static String userTag;
    private static int loginType;
    private static String country;

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static String getUserTag() {
        return userTag;
    }

    public static void setUserTag(String tag) {
        userTag = tag;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int type) {
        loginType = type;
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String code) {
        country = code;
    }
}
