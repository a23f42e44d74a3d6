package com.netease.npsdk.sh.profile.bind;

import android.app.Activity;

// 绑定账号: a stand-in for the SDK's screen, which the profile only opens.
public class NeBindAccountActivity extends Activity {
}
