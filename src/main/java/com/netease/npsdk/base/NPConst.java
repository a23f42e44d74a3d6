package com.netease.npsdk.base;

// The account pages' server can't be had here: USER_MANNAGE and USER_HELP point at this machine.
public class NPConst {
    public static final String NPSDK_VERSION = "2.0";

    public static boolean IS_USER_CENTER = false;
    public static boolean IS_EMAIL_LOGIN = false;
    public static boolean IS_CLICK_EMAIL_LOGIN = false;

    public static final String USER_MANNAGE = "http://localhost/user/manage";
    public static final String USER_HELP = "http://localhost/user/help";
}
