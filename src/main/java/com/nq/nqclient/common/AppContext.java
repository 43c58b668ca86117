/*
 * Application subclass that starts the app's shared services and keeps the signed-in user's
 * session in an AppPref store. At process start, attachBaseContext installs MultiDex and three
 * Helper classes. onCreate then publishes the singleton and either starts push and HTTP at once or
 * waits for the "ACCEPT_PROTOCOL" notification to do so. A static block sets SmartRefreshLayout's
 * default header and footer. onlogin and logout write or clear the stored user and set or delete
 * the "android" push tag through TagAliasOperatorHelper, and isLogin reads the stored token back.
 */
package com.nq.nqclient.common;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import app.BaseAppContext;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.model.UserModel;
import com.nq.nqclient.push.PushHelper;
import com.nq.nqclient.push.TagAliasBean;
import com.nq.nqclient.push.TagAliasOperatorHelper;
import com.nq.nqclient.tool.HttpTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.secneo.ccbEsafe.Helper;

import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.update.UpdateUtil;
import foundation.util.AppUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class AppContext extends BaseAppContext implements NotificationListener {
    public static final int GET_RED_RAIN_TIMES = 1;
    private static AppContext instance;
    private AppPref appPref;

    /**
     * WXAPPID is static, so setWxAppId on any instance changes what every getWxAppId call returns
     * for the rest of the process.
     */
    private static String WXAPPID = "YOUR_WX_APP_ID";
    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned here, so getInstance returns null to any caller that runs before
        // onCreate, including code in attachBaseContext.
        instance = this;
        // The listener is registered on every start, so an "ACCEPT_PROTOCOL" notification posted
        // later reaches onNotification, which performs the deferred setup.
        NotificationCenter.defaultCenter.addListener("ACCEPT_PROTOCOL", this);
        // The push, HTTP-client and host setup runs here only when the stored accept flag reads
        // false; AppPref returns true for that flag when it was never saved, so a fresh install
        // skips this block and relies on onNotification.
        if (!AppContext.getInstance().getAppPref().isAcceptProtocol()) {
            PushHelper.getInstance(this).init();
            ApiHelper.initHttpClient(this, false);
            HttpTool.setHostConfig(false);
        }
    }

    static {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The static block runs once at class load, so this creator is registered before any
            // SmartRefreshLayout asks for a default header; each call recolours the requesting
            // layout with white and dark grey and returns a new ClassicsHeader.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, android.R.color.darker_gray);//全局设置主题颜色

                return new ClassicsHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each layout that uses the default footer gets its own new ClassicsFooter, with the
            // drawable size set to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }



    //首页是否为第一次进入
    public boolean isFirst() {
        // Compares the installed version code with the one saved by AppPref.setVersionCode, which
        // reads as 0 until first saved: installed 12 against stored 0 gives true, and once 12 is
        // saved it gives false.
        if (AppUtils.getVersionCode(this) > getAppPref().getVersionCode()) {
            return true;
        }
        return false;
    }

    public boolean isLogin() {
        // Logged in means the stored token is non-empty; a token never saved reads as "", and
        // logout writes "", so both count as logged out.
        return !TextUtils.isEmpty(getAppPref().getUserToken());
    }

    //AppPref不失效
    public AppPref getAppPref() {
        // Built on first use with this Application as its context, then cached for later calls.
        if (appPref == null) {
            appPref = new AppPref(this);
        }
        return appPref;
    }

    /**
     * Only returns the object stored by onCreate; the lock guards nothing else.
     */
    public static synchronized AppContext getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super, so classes in secondary dex files can load
        // before the rest of this startup path uses them; the three Helper installs follow, each
        // receiving this Application.
        MultiDex.install(base);
        Helper.install(AppContext.this);
        com.secneo.ccbFa.Helper.install(AppContext.this);
        com.secneo.ccbFl.Helper.install(AppContext.this);
    }

    public void setWxAppId(String wxAppId){
        this.WXAPPID = wxAppId;
    }

    public String getWxAppId(){
        return this.WXAPPID;
    }

    public void saveUserToken(String token) {
        getAppPref().saveUserToken(token);
    }

    public void saveUserOpenid(String openid) {
        getAppPref().saveUserOpenid(openid);
    }

    public void saveUserPhone(String phone){getAppPref().saveUserPhone(phone);}

    public void saveUserPwd(String pwd){getAppPref().saveUserPwd(pwd);}

    /**
     * Reverses onlogin: it asks TagAliasOperatorHelper to delete the "android" tag (a tag, not an
     * alias) with its current sequence, then writes null over the stored user JSON, "" over the
     * token so isLogin turns false, and "" over the five profile fields. Phone, password and
     * openid entries keep their stored values.
     */
    public void logout() {
        Set<String> set = new LinkedHashSet<>();
        set.add("android");
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.tags = set;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();
        tagAliasOperatorHelper.handleAction(getApplicationContext(), tagAliasOperatorHelper.sequence, tagAliasBean);
        getAppPref().saveUserInfo(null);
        getAppPref().saveUserToken("");
        saveUserInfo("", "", "", "", "");


    }

    /**
     * Writes each value as given, with no null check; logout passes five empty strings to blank
     * them.
     */
    public void saveUserInfo(String nickname, String sex, String mobile, String city, String headimgurl) {
        getAppPref().saveUserNickname(nickname);
        getAppPref().saveUserSex(sex);
        getAppPref().saveUserMobile(mobile);
        getAppPref().saveUserCity(city);
        getAppPref().saveUserHeadimgurl(headimgurl);
    }

    /**
     * Stores the user as JSON first, then sets the "android" push tag with ACTION_SET through the
     * shared helper and its sequence. PushHelper.getInstance is called, and its result discarded,
     * before the static resumePush.
     */
    public void onlogin(UserModel userModel) {
        getAppPref().saveUserInfo(userModel);
        Set<String> set = new LinkedHashSet<>();

        set.add("android");
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.tags = set;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();
        tagAliasOperatorHelper.handleAction(getApplicationContext(), tagAliasOperatorHelper.sequence, tagAliasBean);
        PushHelper.getInstance(this);
        PushHelper.resumePush();

    }

    @Override
    public boolean onNotification(Notification notification) {
        // Returns true only for "ACCEPT_PROTOCOL", after starting push, the HTTP client and
        // logging with the app's debuggable flag; any other key returns false.
        if (notification.key.equals("ACCEPT_PROTOCOL")) {
            PushHelper.getInstance(this).init();
            ApiHelper.initHttpClient(this, false);
            LogUtil.init(UpdateUtil.isDebuggable(this));
            return true;
        }
        return false;
    }

    /**
     * Only persists the flag; setup still comes from onCreate on a later start or from the
     * notification.
     */
    public void saveAcceptProtocol(boolean isAccept) {
        getAppPref().saveAcceptProtocol(isAccept);
    }



}
