/*
 * A web screen for the policy pages that ignores any "url" extra. It loads the privacy address
 * from LoginInfo when the boolean extra "private" is true, and the agreement address otherwise.
 */
package com.netease.npsdk.sh.profile;

import com.netease.npsdk.sh.login.NeWebViewActivity;
import com.netease.npsdk.sh.login.bean.LoginInfo;

public class NeUserHelpActivity extends NeWebViewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getBooleanExtra("private", false) ? LoginInfo.mPrivacyUrl : LoginInfo.mAgreeMentUrl;
    }
}
