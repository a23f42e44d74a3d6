package com.netease.npsdk.sh.profile;

import android.app.Activity;

// 个人信息设置: a stand-in for the SDK's screen, which the profile only opens.
public class NePersonalInfoActivity extends Activity {
}
