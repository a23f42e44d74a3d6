package com.netease.npsdk.sh.login.gdpr;

import android.app.Activity;

// GDPR管理: a stand-in for the SDK's screen, which the profile only opens.
public class GdprManagerActivity extends Activity {
}
