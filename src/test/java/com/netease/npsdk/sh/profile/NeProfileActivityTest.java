/*
 * Robolectric tests of the profile screen. Each test sets the signed-in user and login flags
 * through static fields, then builds the screen with a "user_name" extra. It finds views by
 * resource name and clicks grid entries by label or other views by name. It then checks which
 * screen or web address opens, which broadcast goes out, which preferences are written and whether
 * the screen closes.
 */
package com.netease.npsdk.sh.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.npsdk.base.NPConst;
import com.netease.npsdk.sh.login.NeWebViewActivity;
import com.netease.npsdk.sh.login.bean.LoginInfo;
import com.netease.npsdk.sh.tool.ToolUtils;
import com.netease.npsdk.usercenter.info.UserInfo;
import com.netease.npsdk.utils.IUtils;
import com.netease.npsdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeProfileActivityTest {
    /**
     * The printed list of the first two entries, left open so each test can append the rest and
     * the closing bracket.
     */
    private static final String BOTH = "[Account management, Bind account";

    /**
     * Static fields keep their values from one test to the next, so every test starts from this
     * baseline: type 5, country DE, all flags 0 and both policy addresses set.
     */
    @Before
    public void signIn() {
        IUtils.middleAppid = "10001";
        UserInfo.setLoginType(5);
        UserInfo.setUserName("Player");
        UserInfo.setUserTag("42");
        UserInfo.setCountry("DE");
        UserInfo.setAvatarUrl("");
        LoginInfo.isRealNameAuth = LoginInfo.privacyFlag = LoginInfo.mHavePass = 0;
        LoginInfo.mPrivacyUrl = "http://localhost/privacy";
        LoginInfo.mAgreeMentUrl = "http://localhost/agreement";
    }

    private static ActivityController<NeProfileActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeProfileActivity.class);
        // The "user_name" extra differs from UserInfo's name, so a test can tell which of the two
        // the screen shows.
        return Robolectric.buildActivity(NeProfileActivity.class, intent.putExtra("user_name", "Extra"));
    }

    private static NeProfileActivity open() {
        // setup runs create, start, postCreate, resume and visible, in that order.
        return build().setup().get();
    }

    private static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(ResourceUtils.getResourceId(activity, name));
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /**
     * Lists the labels of the grid's child views as they are laid out, so only rendered entries
     * appear; every child must be a TextView.
     */
    private static List<String> entries(Activity activity) {
        GridView grid = view(activity, "gridView");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    // Clicks the entry with this label or the view with this name
    private static Intent click(Activity activity, String name) {
        int entry = entries(activity).indexOf(name);
        (entry < 0 ? view(activity, name) : ((GridView) view(activity, "gridView")).getChildAt(entry)).performClick();
        // Returns the intent of the next started activity and removes it from the queue, or
        // returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // The class name relative to the app package, such as
        // ".sh.profile.bind.NeBindAccountActivity".
        return intent.getComponent().getShortClassName();
    }

    private static String loadedUrl(Class<? extends Activity> screen, Intent intent) {
        // Runs the target screen with the clicked intent and reads the address its WebView loaded;
        // the WebView must be the content view.
        Activity web = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) shadowOf(web).getContentView()).getLastLoadedUrl();
    }

    @Test
    public void opensWithUserVersionAvatarAndEntries() throws Exception {
        // Points the avatar at a PNG among the project's resources, so the image loader reads a
        // local file.
        UserInfo.setAvatarUrl("file://" + System.getProperty("user.dir") + "/src/main/res/drawable/ne_sh_icon_sdk_login_google.png");
        // Only create runs at first, so the name shown before resume can be checked: it is the
        // intent's "Extra". The image the layout set is kept for comparison later.
        ActivityController<NeProfileActivity> controller = build().create();
        NeProfileActivity activity = controller.get();
        assertEquals("Extra", text(activity, "user_name"));
        ImageView icon = view(activity, "user_icon");
        Object layoutImage = icon.getDrawable();
        controller.start().postCreate(null).resume().visible();

        // After resume, the name comes from UserInfo, the id is "ID:" plus the tag, and the
        // version label is "a" plus NPSDK_VERSION.
        assertEquals("Player ID:42 a2.0", text(activity, "user_name") + " " + text(activity, "user_id") + " " + text(activity, "boltend_sdk_version"));
        // The country is DE but privacyFlag is 0, so there is no GDPR entry; both policy addresses
        // are set, so both policy entries appear.
        assertEquals(BOTH + ", Privacy policy, User agreement]", entries(activity).toString());
        assertEquals(1, ((GridView) view(activity, "gridView")).getNumColumns());
        // The default avatar is the background, drawn under whatever image loads.
        assertEquals(ResourceUtils.getDrawableId(activity, "ne_sh_avatar_default"), shadowOf(icon.getBackground()).getCreatedFromResId());
        // The image loads off the main thread and is posted back to it. The loop polls up to 50 ×
        // 100 ms = 5 s, idling the main looper each time, until the drawable changes.
        for (int i = 0; i < 50 && icon.getDrawable() == layoutImage; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(layoutImage, icon.getDrawable());
    }

    @Test
    public void loginTypeGivesIconReminderProfileButtonAndEntries() {
        // A null address and an empty address both hide their policy entries, which leaves only
        // the account entries.
        LoginInfo.mPrivacyUrl = null;
        LoginInfo.mAgreeMentUrl = "";
        // Each case reads "type, icon name after its 15-character prefix ne_sh_icon_sdk_, reminder
        // shown, profile button shown". For example, type 7 shows login_wechat and hides the
        // profile button, and type 99 gets no_boltrend with the reminder shown.
        String[] cases = {"1 login_password false true", "2 login_password false true", "3 login_email false true",
                "-2 no_boltrend false true", "5 login_quick false true", "7 login_wechat false false",
                "8 login_facebook false false", "9 login_google false false", "99 no_boltrend true true"};
        for (String c : cases) {
            int type = Integer.parseInt(c.split(" ")[0]);
            UserInfo.setLoginType(type);
            NeProfileActivity activity = open();
            int icon = shadowOf(((ImageView) view(activity, "im_login_type")).getDrawable()).getCreatedFromResId();
            assertEquals(c, type + " " + activity.getResources().getResourceEntryName(icon).substring(15) + " "
                    + view(activity, "reming").isShown() + " " + view(activity, "user_profile").isShown());
            // Type -2 keeps only Account management; every other type shows both account entries.
            assertEquals(c, type == -2 ? "[Account management]" : BOTH + "]", entries(activity).toString());
        }
    }

    @Test
    public void realNameAuthHidesAccountEntryForGuestAndThirdPartyOnly() {
        LoginInfo.isRealNameAuth = 1;
        // With the real-name flag at 1, the account entry disappears for types 5, 7, 8 and 9 but
        // stays for type 1.
        for (int type : new int[]{5, 7, 8, 9, 1}) {
            UserInfo.setLoginType(type);
            assertEquals("type " + type, type == 1, entries(open()).contains("Account management"));
        }
    }

    @Test
    public void gdprNeedsFlagAndEuCountryAndPolicyEntriesNeedUrls() {
        // GDPR needs privacyFlag 1 and an EU country: DE shows the entry and US does not.
        LoginInfo.privacyFlag = 1;
        assertTrue(entries(open()).contains("GDPR"));
        UserInfo.setCountry("US");
        assertFalse(entries(open()).contains("GDPR"));
        // An empty address and a null address drop both policy entries.
        LoginInfo.mPrivacyUrl = "";
        LoginInfo.mAgreeMentUrl = null;
        assertEquals(BOTH + "]", entries(open()).toString());

        // Codes are matched without regard to case; non-EU, empty and null codes give false.
        assertTrue(ToolUtils.isEuropeUnionCountry("FR") && ToolUtils.isEuropeUnionCountry("se"));
        assertFalse(ToolUtils.isEuropeUnionCountry("GB") || ToolUtils.isEuropeUnionCountry("US"));
        assertFalse(ToolUtils.isEuropeUnionCountry("") || ToolUtils.isEuropeUnionCountry(null));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTwoColumns() {
        // The land qualifier gives two columns, where portrait gives one.
        assertEquals(2, ((GridView) view(open(), "gridView")).getNumColumns());
    }

    @Test
    public void everyResumeReadsNameAndIdAgain() {
        ActivityController<NeProfileActivity> controller = build().setup();
        UserInfo.setUserName("Renamed");
        UserInfo.setUserTag("77");
        controller.pause().resume();
        UserInfo.setUserTag("");
        controller.pause().resume();
        assertEquals("Renamed ID:77", text(controller.get(), "user_name") + " " + text(controller.get(), "user_id"));
    }

    @Test
    public void finishProfileBroadcastClosesAndDestroyRemovesReceiver() {
        ActivityController<NeProfileActivity> controller = build().setup();
        // The broadcast goes to the whole app and is delivered when the main looper idles; after
        // destroy, no receiver may remain registered.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("FinishProfile"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void accountManagementOpensWebWithTypeAndRealNameAuth() {
        // The flags start opposite to what a click sets, so the final check shows the click
        // turning IS_USER_CENTER on and both email flags off.
        LoginInfo.isRealNameAuth = 2;
        NPConst.IS_USER_CENTER = false;
        NPConst.IS_EMAIL_LOGIN = NPConst.IS_CLICK_EMAIL_LOGIN = true;
        // Each case is {login type, mHavePass, expected "type" extra}. Type 1 gives mobile without
        // a password and mobile_pass with one, and type 99 sends no type at all.
        Object[][] cases = {{1, 0, "mobile"}, {1, 1, "mobile_pass"}, {2, 0, "mobile_pass"}, {3, 0, "email"},
                {5, 0, "visitor"}, {7, 0, "wechat"}, {8, 0, "facebook"}, {99, 0, null}, {9, 0, "google"}};
        // Holds the last case's intent; type 9 runs last, so the page check below sees type
        // google.
        Intent web = null;
        for (Object[] c : cases) {
            UserInfo.setLoginType((Integer) c[0]);
            LoginInfo.mHavePass = (Integer) c[1];
            web = click(open(), "Account management");
            assertEquals("type " + c[0], c[2], web.getStringExtra("type"));
        }
        assertTrue(NPConst.IS_USER_CENTER && !NPConst.IS_EMAIL_LOGIN && !NPConst.IS_CLICK_EMAIL_LOGIN);
        // The web screen appends both extras to the url extra:
        // USER_MANNAGE?type=google&realNameAuth=2.
        assertEquals(NPConst.USER_MANNAGE + "?type=google&realNameAuth=2", loadedUrl(NeWebViewActivity.class, web));
    }

    @Test
    public void gridEntriesOpenTheirScreens() {
        // privacyFlag 1 with country DE makes the GDPR entry appear, so all four entries can be
        // clicked.
        LoginInfo.privacyFlag = 1;
        NeProfileActivity activity = open();
        assertEquals(".sh.profile.bind.NeBindAccountActivity", screen(click(activity, "Bind account")));
        assertEquals(".sh.login.gdpr.GdprManagerActivity", screen(click(activity, "GDPR")));
        // The policy pages load the LoginInfo addresses, so the privacy click must set "private"
        // to true and the agreement click must not.
        assertEquals(LoginInfo.mPrivacyUrl, loadedUrl(NeUserHelpActivity.class, click(activity, "Privacy policy")));
        assertEquals(LoginInfo.mAgreeMentUrl, loadedUrl(NeUserHelpActivity.class, click(activity, "User agreement")));
    }

    @Test
    public void backCloses() {
        NeProfileActivity activity = open();
        view(activity, "back").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchUserClearsLoginAndTellsOnlyThisGame() {
        // Set to true first, so the test shows that switching clears it.
        IUtils.setLoginFlag(true);
        NeProfileActivity activity = open();
        click(activity, "change_user");
        Application app = RuntimeEnvironment.getApplication();
        // The action is "ChangeUser_" plus the app id 10001.
        assertEquals("ChangeUser_10001", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Both reads default to true, so these checks pass only if false was actually written.
        assertFalse(app.getSharedPreferences("ne_sh_login_settings", 0).getBoolean("auto_login", true));
        assertFalse(app.getSharedPreferences("ne_sh_account", 0).getBoolean("is_login", true));
        assertFalse(IUtils.loginFlag);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeAccountOpensItsScreen() {
        assertEquals(".sh.profile.change.NeChangeAccountActivity", screen(click(open(), "change_account")));
    }

    @Test
    public void personalInfoReturnShowsNewName() {
        NeProfileActivity activity = open();
        view(activity, "user_profile").performClick();
        // The personal-info screen is started for a result; a RESULT_OK reply makes the screen
        // show UserInfo's current name.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(".sh.profile.NePersonalInfoActivity", screen(intent));
        UserInfo.setUserName("Renamed");
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("Renamed", text(activity, "user_name"));
    }

    @Test
    public void helpOpensHelpPageAndSecondClickTooSoonIsIgnored() {
        NeProfileActivity activity = open();
        // The first click opens the help address in the plain web screen.
        assertEquals(NPConst.USER_HELP, loadedUrl(NeWebViewActivity.class, click(activity, "user_help")));
        // An immediate second click falls inside the one-second guard, so nothing starts.
        assertNull(click(activity, "user_help"));
        // idleFor moves Robolectric's clock forward exactly one second, which is enough for the
        // next click to count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NPConst.USER_HELP, click(activity, "user_help").getStringExtra("url"));
    }
}
