/*
 * Shows the signed-in user's profile page: avatar, name, ID tag, an icon for the login type, and a
 * grid of option tiles. onCreate inflates the layout, reads the "user_name" extra, runs initView
 * (which ends in setPageStatus) and registers a receiver that closes the page on a "FinishProfile"
 * broadcast; onDestroy unregisters it. setPageStatus picks the tiles from UserInfo's login type
 * and the static LoginInfo fields, then wires the adapter's click listener. Tile clicks and button
 * clicks (through onNoDoubleClick) lead to the same helpers, which set static NPConst flags and
 * start other activities. onResume and onActivityResult re-read the avatar and name from UserInfo.
 */
package com.netease.npsdk.sh.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.npsdk.base.NPConst;
import com.netease.npsdk.sh.customview.BaseActivity;
import com.netease.npsdk.sh.customview.NeCircleImageView;
import com.netease.npsdk.sh.login.NeWebViewActivity;
import com.netease.npsdk.sh.login.bean.LoginInfo;
import com.netease.npsdk.sh.login.bean.LoginSettings;
import com.netease.npsdk.sh.login.gdpr.GdprManagerActivity;
import com.netease.npsdk.sh.profile.bind.NeBindAccountActivity;
import com.netease.npsdk.sh.profile.change.NeChangeAccountActivity;
import com.netease.npsdk.sh.tool.AccountUtil;
import com.netease.npsdk.sh.tool.ToolUtils;
import com.netease.npsdk.usercenter.NPUserCenter;
import com.netease.npsdk.usercenter.info.UserInfo;
import com.netease.npsdk.utils.IUtils;
import com.netease.npsdk.utils.LogHelper;
import com.netease.npsdk.utils.ResourceUtils;
import com.netease.npsdk.widget.AutoGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 个人中心
 */
public class NeProfileActivity extends BaseActivity {
    //账号管理
    public static final int ITEM_TYPE_ACCOUNT = 1;
    //绑定帐号
    public static final int ITEM_TYPE_BIND = 2;
    //GDPR
    public static final int ITEM_TYPE_GDPR = 3;
    //隐私协议
    public static final int ITEM_PRIVACY_POLICY = 4;
    //用户协议
    public static final int ITEM_USER_AGREEMENT = 5;

    private Button btnUserProfile;
    private Button btnChangeUser;
    private Button btnUserHelp;
    // 切换账号
    private View btnChangeAccount;

    private TextView tvUserName;
    private NeCircleImageView imIcon;
    private TextView tvUserId;
    private AutoGridView gridview;
    private LinearLayout llReming;
    private ImageView imLoginType;

    /**
     * Name passed in by the caller; it is only the first text shown, because onResume runs right
     * after onCreate and replaces it with UserInfo.getUserName().
     */
    private String mUserName;
    /**
     * Built in setPageStatus from the option list; its click callback reports one of the ITEM_*
     * type codes.
     */
    ProfileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        // The layout must be set before initView, because every view lookup there resolves ids by
        // name against this content.
        setContentView(ResourceUtils.getLayoutId(this, "ne_sh_user_profile"));

        // May be null when the extra is absent; initView checks it with ToolUtils.isEmtpty before
        // using it.
        mUserName = getIntent().getStringExtra("user_name");

        initView();

        // Any broadcast with action "FinishProfile" closes this page through broadcastReceiver;
        // onDestroy must unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FinishProfile");
        registerReceiver(broadcastReceiver, filter);
    }

    private void initView() {
        gridview = findViewById(ResourceUtils.getResourceId(this, "gridView"));
        TextView tv_boltend_version = findViewById(ResourceUtils.getResourceId(this, "boltend_sdk_version"));
        // The version label is the SDK version constant prefixed with "a".
        tv_boltend_version.setText("a" + NPConst.NPSDK_VERSION);
        llReming = findViewById(ResourceUtils.getResourceId(this, "reming"));

        ImageView imBack = findViewById(ResourceUtils.getResourceId(this, "back"));
        // The back arrow gets its own listener, so it finishes the page directly rather than going
        // through onNoDoubleClick.
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imIcon = findViewById(ResourceUtils.getResourceId(this, "user_icon"));
        // The avatar is loaded only when a URL exists; the default avatar is set as background
        // first, so something shows while ImageLoader fetches the image.
        if (!TextUtils.isEmpty(UserInfo.getAvatarUrl())) {
            imIcon.setBackgroundResource(ResourceUtils.getDrawableId(getApplicationContext(), "ne_sh_avatar_default"));
            ImageLoader.getInstance().displayImage(UserInfo.getAvatarUrl(), imIcon, mOptions);
        }
        tvUserName = findViewById(ResourceUtils.getResourceId(this, "user_name"));
        tvUserId = findViewById(ResourceUtils.getResourceId(this, "user_id"));

        // An empty or missing name leaves the layout's text until onResume sets it.
        if (!ToolUtils.isEmtpty(mUserName)) {
            tvUserName.setText(mUserName);
        }


        btnUserProfile = findViewById(ResourceUtils.getResourceId(this, "user_profile"));
        // Passing this as listener sends the click to BaseActivity, which hands it to
        // onNoDoubleClick below.
        btnUserProfile.setOnClickListener(this);

        btnChangeUser = findViewById(ResourceUtils.getResourceId(this, "change_user"));
        btnChangeUser.setOnClickListener(this);

        btnUserHelp = findViewById(ResourceUtils.getResourceId(this, "user_help"));
        btnUserHelp.setOnClickListener(this);

        imLoginType = findViewById(ResourceUtils.getResourceId(this, "im_login_type"));

        btnChangeAccount = findViewById(ResourceUtils.getResourceId(this, "change_account"));
        btnChangeAccount.setOnClickListener(this);

        Drawable drawable_right = ResourceUtils.getDrawable(this, "ne_sh_btn_sdk_user_next_page");
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());

        // Must run after the lookups above, since it hides llReming and btnUserProfile and sets
        // imLoginType.
        setPageStatus();
    }

    /**
     * Builds the tile list in a fixed order: account, bind, GDPR, privacy, agreement. Example:
     * login type 5 with isRealNameAuth 1, privacyFlag 0 and both URLs set gives [BIND, PRIVACY,
     * AGREEMENT], so the grid has three tiles.
     */
    private void setPageStatus() {
        //账号管理icon和绑定账号
        List<Integer> optionList = new ArrayList<>();
        int login_type = UserInfo.getLoginType();
        // Every listed case hides the reminder row; the default case leaves llReming and the login
        // icon as the layout defines them. Types 1, 2, 3 and -2 always get the account tile, while
        // 5, 7, 8 and 9 get it only without real-name verification. Types 7, 8 and 9 also hide the
        // profile button.
        switch (login_type) {
            case 1:
                llReming.setVisibility(View.GONE);
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_password"));
                optionList.add(ITEM_TYPE_ACCOUNT);

                break;
            case 3://email
                llReming.setVisibility(View.GONE);
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_email"));
                optionList.add(ITEM_TYPE_ACCOUNT);

                break;

            case -2:
                llReming.setVisibility(View.GONE);
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_no_boltrend"));

                optionList.add(ITEM_TYPE_ACCOUNT);
                break;
            case 2:
                llReming.setVisibility(View.GONE);
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_password"));

                optionList.add(ITEM_TYPE_ACCOUNT);
                break;
            case 5://游客
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_quick"));
                // 游客如果没有实名认证，账号管理也显示
                if (LoginInfo.isRealNameAuth != 1) {
                    optionList.add(ITEM_TYPE_ACCOUNT);
                }
                llReming.setVisibility(View.GONE);
                break;
            case 7://微信
                // 微信如果没有实名认证，账号管理也显示
                if (LoginInfo.isRealNameAuth != 1) {
                    optionList.add(ITEM_TYPE_ACCOUNT);
                }
                btnUserProfile.setVisibility(View.GONE);
                llReming.setVisibility(View.GONE);
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_wechat"));
                break;
            case 8://facebook
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_facebook"));
                // facebook如果没有实名认证，账号管理也显示
                if (LoginInfo.isRealNameAuth != 1) {
                    optionList.add(ITEM_TYPE_ACCOUNT);
                }
                btnUserProfile.setVisibility(View.GONE);
                llReming.setVisibility(View.GONE);
                break;
            case 9://Google
                imLoginType.setImageResource(ResourceUtils.getDrawableId(this, "ne_sh_icon_sdk_login_google"));
                // google如果没有实名认证，账号管理也显示
                if (LoginInfo.isRealNameAuth != 1) {
                    optionList.add(ITEM_TYPE_ACCOUNT);
                }
                btnUserProfile.setVisibility(View.GONE);
                llReming.setVisibility(View.GONE);
                break;
            default:
                optionList.add(ITEM_TYPE_ACCOUNT);
                break;

        }
        // Type -2 is the only type that gets no bind tile.
        if(login_type!=-2){
            //绑定账号
            optionList.add(ITEM_TYPE_BIND);
        }

        //gdpr
        if(LoginInfo.privacyFlag==1&& ToolUtils.isEuropeUnionCountry(UserInfo.getCountry())){
            // The GDPR tile needs both privacyFlag equal to 1 and a country that ToolUtils reports
            // as being in the European Union.
            optionList.add(ITEM_TYPE_GDPR);
        }

        //隐私协议
        if (!TextUtils.isEmpty(LoginInfo.mPrivacyUrl)) {
            // Shown only when a privacy URL was supplied.
            optionList.add(ITEM_PRIVACY_POLICY);
        }

        //用户协议
        if (!TextUtils.isEmpty(LoginInfo.mAgreeMentUrl)) {
            // Shown only when a user agreement URL was supplied.
            optionList.add(ITEM_USER_AGREEMENT);
        }

        mAdapter = new ProfileAdapter(this, optionList);
        // Two columns in landscape and one in portrait; the transparent selector removes the press
        // highlight, and 8 dp of row spacing is converted to pixels.
        gridview.setNumColumns(NPUserCenter.instance().isLandScreen() ? 2 : 1);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setVerticalSpacing(dip2pixel(8.0F));
        gridview.setAdapter(mAdapter);
        // The privacy and agreement tiles open the same help activity and differ only by the
        // boolean extra "private" or "protocol".
        mAdapter.setItemClickListener(new ProfileAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int type) {
                if (type == ITEM_TYPE_ACCOUNT) {
                    onAccountManagerClick();
                } else if (type == ITEM_TYPE_BIND) {
                    onBindAccountClick();
                }else if(type == ITEM_TYPE_GDPR){
                    onGDPRClick();
                }else if(type == ITEM_PRIVACY_POLICY){
                    Intent intent = new Intent(NeProfileActivity.this, NeUserHelpActivity.class);
                    intent.putExtra("private", true);
                    startActivity(intent);
                }else if (type==ITEM_USER_AGREEMENT){
                    Intent intent = new Intent(NeProfileActivity.this, NeUserHelpActivity.class);
                    intent.putExtra("protocol", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the account management web page, sending the login type and the real-name status as
     * extras.
     */
    private void onAccountManagerClick() {
        Intent intent = new Intent(this, NeWebViewActivity.class);
        // These static flags are set before the launch and are not reset here, so they stay set
        // after this page returns.
        NPConst.IS_USER_CENTER = true;
        NPConst.IS_EMAIL_LOGIN = false;
        NPConst.IS_CLICK_EMAIL_LOGIN = false;
        intent.putExtra("url", NPConst.USER_MANNAGE);

        //web页面打开的类型：手机(mobile)，手机带密码(mobile_pass)，游客(visitor)，邮箱(email)
        // Type 1 depends on whether a password is set: mHavePass 0 sends "mobile", any other value
        // sends "mobile_pass". Unknown types send no "type" extra at all.
        switch (UserInfo.getLoginType()) {
            case 1:
                if (LoginInfo.mHavePass == 0)
                    intent.putExtra("type", "mobile");
                else
                    intent.putExtra("type", "mobile_pass");
                break;
            case 2:
                intent.putExtra("type", "mobile_pass");
                break;
            case 5:
                intent.putExtra("type", "visitor");
                break;
            case 3:
                intent.putExtra("type", "email");
                break;
            case 7:
                intent.putExtra("type", "wechat");//微信
                break;
            case 8:
                intent.putExtra("type", "facebook");
                break;
            case 9:
                intent.putExtra("type", "google");
                break;
            default:
                break;
        }
        // 传入字段控制web页面展示字段
        // 需要传输realNameAuth字段,1为实名认证通过,非1即其他,此处不做判断
        intent.putExtra("realNameAuth", LoginInfo.isRealNameAuth);
        startActivity(intent);
    }
    /**
     * 绑定账号
     */
    private void onBindAccountClick(){
        Intent intent = new Intent(this, NeBindAccountActivity.class);
        startActivity(intent);
    }

    //GDPR管理
    private void onGDPRClick(){
        Intent intent = new Intent(this, GdprManagerActivity.class);
        startActivity(intent);
    }

    /**
     * Resource ids are looked up by name at runtime rather than being constants, so dispatch is an
     * if/else chain comparing each id in turn.
     */
    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        if (id == ResourceUtils.getResourceId(this, "user_help")) {
            Intent intent = new Intent(this, NeWebViewActivity.class);
            // Unlike onAccountManagerClick, this branch leaves IS_CLICK_EMAIL_LOGIN unchanged.
            NPConst.IS_USER_CENTER = true;
            NPConst.IS_EMAIL_LOGIN = false;
            intent.putExtra("url", NPConst.USER_HELP);
            startActivity(intent);
        } else if (id == ResourceUtils.getResourceId(this, "back")) {
            finish();
        } else if (id == ResourceUtils.getResourceId(this, "change_user")) {


            //点击切换用户时，清除自动登录标记
            LoginSettings.getInstance(this).putLogin(false);
            // The action carries the app id as suffix, so only receivers registered for
            // "ChangeUser_" plus this id get it.
            Intent intent = new Intent();
            intent.setAction("ChangeUser_" + IUtils.getMiddleAppid());
            sendBroadcast(intent);
            // Both the IUtils flag and the stored AccountUtil flag are cleared before finishing,
            // after auto-login was turned off above.
            IUtils.setLoginFlag(false);
            //清除当前用户已登录标记
            AccountUtil.setLoginFlag(this, false);
            finish();


        } else if (id == ResourceUtils.getResourceId(this, "change_pass")) {
            // These ids reach the same helpers as the grid tiles for account management, binding
            // and GDPR.
            onAccountManagerClick();
        } else if(id == ResourceUtils.getResourceId(this, "bind_account")){
            onBindAccountClick();
        } else if(id == ResourceUtils.getResourceId(this, "btn_gdpr")){
            onGDPRClick();
        } else if(id == ResourceUtils.getResourceId(this, "change_account")){
            //跳转至切换账号页面
            Intent intent = new Intent(this, NeChangeAccountActivity.class);
            startActivity(intent);
        } else if(id == ResourceUtils.getResourceId(this, "user_profile")){
            //跳转到个人信息设置界面(改名字 改头像)
            Intent intent = new Intent(this, NePersonalInfoActivity.class);
            // Request code 0; onActivityResult ignores the code and the result and simply
            // refreshes the avatar and name.
            startActivityForResult(intent,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(UserInfo.getAvatarUrl())){
            imIcon.setBackgroundResource(ResourceUtils.getDrawableId(getApplicationContext(), "ne_sh_avatar_default"));
            ImageLoader.getInstance().displayImage(UserInfo.getAvatarUrl(), imIcon, mOptions);
        }
        // Set every time, even when empty, unlike the ID line below, which keeps its old text when
        // the tag is empty.
        tvUserName.setText(UserInfo.getUserName());
        if (!TextUtils.isEmpty(UserInfo.getUserTag())){
            tvUserId.setText("ID:" + UserInfo.getUserTag());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the avatar URL seen at the moment the result arrives.
        LogHelper.log("url++++++++++"+ UserInfo.getAvatarUrl());
        // Same refresh as onResume for the avatar and the name; the ID tag is not refreshed here.
        if(!TextUtils.isEmpty(UserInfo.getAvatarUrl())){
            imIcon.setBackgroundResource(ResourceUtils.getDrawableId(getApplicationContext(), "ne_sh_avatar_default"));
            ImageLoader.getInstance().displayImage(UserInfo.getAvatarUrl(), imIcon, mOptions);
        }
        tvUserName.setText(UserInfo.getUserName());
    }

    /**
     * Ignores the intent's contents; receiving "FinishProfile" is enough to call close().
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            close();
        }
    };
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy so the receiver
        // is released while the activity still exists.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
