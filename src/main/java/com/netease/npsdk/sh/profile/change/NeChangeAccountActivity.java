package com.netease.npsdk.sh.profile.change;

import android.app.Activity;

// 切换账号: a stand-in for the SDK's screen, which the profile only opens.
public class NeChangeAccountActivity extends Activity {
}
