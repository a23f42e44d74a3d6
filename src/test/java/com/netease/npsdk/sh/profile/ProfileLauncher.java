/*
 * Runs the profile screen under Robolectric, taking the user and login settings from named
 * properties, each with a default. It prints every visible text, clicks the view whose text equals
 * the "click" property, and then prints the first screen started, every broadcast sent and whether
 * the profile is closing.
 */
package com.netease.npsdk.sh.profile;

import static java.lang.System.getProperty;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.npsdk.sh.login.bean.LoginInfo;
import com.netease.npsdk.usercenter.info.UserInfo;
import com.netease.npsdk.utils.IUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: Robolectric hosts the profile; system properties stand in for the sign-in (README).
@RunWith(RobolectricTestRunner.class)
public class ProfileLauncher {

    @Test
    public void launch() {
        IUtils.middleAppid = getProperty("appId", "10001");
        // Numeric properties go through Integer.parseInt, so a value such as loginType=abc stops
        // the run with NumberFormatException.
        UserInfo.setLoginType(Integer.parseInt(getProperty("loginType", "5")));
        UserInfo.setUserName(getProperty("userName", "Player"));
        UserInfo.setUserTag(getProperty("userTag", "123456"));
        UserInfo.setCountry(getProperty("country", "DE"));
        UserInfo.setAvatarUrl(getProperty("avatarUrl", ""));
        LoginInfo.isRealNameAuth = Integer.parseInt(getProperty("realNameAuth", "0"));
        // privacyFlag defaults to 1, so with the default country DE the GDPR entry shows.
        LoginInfo.privacyFlag = Integer.parseInt(getProperty("privacyFlag", "1"));
        LoginInfo.mPrivacyUrl = getProperty("privacyUrl", "http://localhost/privacy");
        LoginInfo.mAgreeMentUrl = getProperty("agreementUrl", "http://localhost/agreement");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeProfileActivity.class);
        NeProfileActivity activity = Robolectric.buildActivity(NeProfileActivity.class,
                intent.putExtra("user_name", UserInfo.getUserName())).setup().get();
        // The default click value "" matches nothing, since walk compares only non-empty texts.
        walk(activity.getWindow().getDecorView(), getProperty("click", ""));
        // Only the first started activity is printed, as its intent URI.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (next == null ? "none" : next.toUri(0)));
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast.getAction());
        }
        System.out.println("closing: " + activity.isFinishing());
    }

    private static void walk(View view, String click) {
        // Views that are not TextViews are named by their content description, so an image button
        // with one can be clicked.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view.isShown() && text != null && text.length() > 0) {
            System.out.println(text);
            // Every shown view with that text is clicked, in tree order, and a view is clicked
            // before its children are visited.
            if (text.toString().equals(click)) {
                view.performClick();
            }
        }
        // The ViewGroup test sits in the loop condition, so a plain view ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(((ViewGroup) view).getChildAt(i), click);
        }
    }
}
