/*
 * Keeps app settings and the signed-in user's session as key-value pairs through BasePref, in a
 * store named after the application package. Each save/get pair writes and reads one fixed key.
 * Getters return "" for missing strings, 0 for the version code and true for the accept flag. The
 * user object is stored as a JSON string and rebuilt into a UserModel when read.
 */
package com.nq.nqclient.common;

import android.content.Context;

import app.BaseAppContext;
import app.preference.BasePref;

import com.nq.nqclient.model.UserModel;

import foundation.util.AppUtils;
import foundation.util.JSONUtils;

public class AppPref extends BasePref {

    private final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String ACCEPT_PROTOCOL = "accept_protocol";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String PRTN_MBSH_ID = "prtn_mbsh_id";
    private static final String DIGT_ACC_AR_ID = "digt_acc_ar_id";
    private static final String USERINFO = "userInfo";
    private static final String APP_TOKEN = "app_token";
    private static final String APP_PHONE = "app_phone";
    private static final String APP_FUNDBAL = "app_fundbal";
    private static final String APP_PWD= "app_pwd";
    private static final String APP_OPENID = "app_openid";
    private static final String APP_NICKNAME = "app_nickname";
    private static final String APP_SEX = "app_sex";
    private static final String APP_MOBILE = "app_mobile";
    private static final String APP_CITY = "app_city";
    private static final String APP_HEADIMGURL = "app_headimgurl";


    /**
     * 保存APP版本信息
     */
    public void setVersionCode() {
        // Reads the version from the process-wide BaseAppContext rather than the constructor's
        // context; AppContext.isFirst compares the installed version against this stored number.
        putInt(KEY_APP_VERSION_CODE, AppUtils.getVersionCode(BaseAppContext.getInstance()));
    }

    /**
     * 获取APP版本信息
     */
    public int getVersionCode() {
        // The 0 default makes any installed version code count as newer until setVersionCode has
        // run.
        return getInt(KEY_APP_VERSION_CODE, 0);
    }

    public void saveUserInfo(UserModel user) {
        // Serialises with JSONUtils; a null user writes null in place of JSON, which is how logout
        // clears the entry.
        putString(USERINFO, user != null ? JSONUtils.toJson(user, false) : null);
    }

    public void saveDeviceToken(String deviceToken) {
        putString(DEVICE_TOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return getString(DEVICE_TOKEN, "");
    }

    public void savePrtnMbshId(String prtnMbshId) {
        putString(PRTN_MBSH_ID, prtnMbshId);
    }

    public String getPrtnMbshId() {
        return getString(PRTN_MBSH_ID, "");
    }

    public void saveDigtAccArId(String digtAccArId) {
        putString(DIGT_ACC_AR_ID, digtAccArId);
    }

    public String getDigtAccArId() {
        return getString(DIGT_ACC_AR_ID, "");
    }

    public UserModel getUserInfo() {
        String user = getString(USERINFO, null);
        // A missing entry yields a new empty UserModel rather than null, so callers such as
        // CommonTemplate.updateDataBase can call getCust_id on the result directly.
        return user != null ? JSONUtils.fromJson(user, UserModel.class) : new UserModel();
    }

    public String getUserToken() {
        // The "" default is what AppContext.isLogin treats as logged out.
        return getString(APP_TOKEN, "");
    }

    public void saveUserToken(String token) {
        putString(APP_TOKEN, token);
    }

    public void saveUserPhone(String phone){
        putString(APP_PHONE, phone);
    }

    public String getUserPhone(){
        return getString(APP_PHONE, "");
    }

    public void saveUserFundbal(String fundbal) {
        putString(APP_FUNDBAL, fundbal);
    }

    public String getUserFundbal() {
        return getString(APP_FUNDBAL, "");
    }

    public  void saveUserPwd(String pwd){
        putString(APP_PWD,pwd);
    }

    public String getUserPwd(){
        return getString(APP_PWD,"");
    }

    public void saveUserOpenid(String openId) {
        putString(APP_OPENID, openId);
    }

    public String getUserOpenid() {
        return getString(APP_OPENID, "");
    }

    public void saveUserNickname(String nickname){
        putString(APP_NICKNAME,nickname);
    }

    public String getUserNickname() {
        return getString(APP_NICKNAME, "");
    }

    public void saveUserSex(String sex){
        putString(APP_SEX,sex);
    }

    public void saveUserMobile(String mobile){
        putString(APP_MOBILE,mobile);
    }

    public String getUserMobile(){
        return getString(APP_MOBILE, "");
    }

    public void saveUserCity(String city){
        putString(APP_CITY,city);
    }

    public void saveUserHeadimgurl(String headimgurl){
        putString(APP_HEADIMGURL,headimgurl);
    }

    public AppPref(Context context) {
        // The package name is passed to BasePref as the store name, so every AppPref built from
        // this app's contexts uses the same name.
        super(context, context.getPackageName());
    }

    public void saveAcceptProtocol(boolean isAccept) {
        putBoolean(ACCEPT_PROTOCOL, isAccept);
    }

    public boolean isAcceptProtocol() {
        // Defaults to true when never saved; AppContext.onCreate runs its startup block only when
        // this reads false.
        return getBoolean(ACCEPT_PROTOCOL, true);
    }
}
