/*
 * Hosts the app's three main tabs (home, nearby, mine) and silently logs the user back in from
 * stored credentials. A login attempt is triggered on every location callback and on the
 * "reset_login" notification; it only runs when a phone and password are stored and no session is
 * active. A successful login starts a wallet-binding query and a personal-info query, and a
 * successful info query then fetches the car list and writes it to a local file. Other
 * notifications switch the selected tab by index. Location permission is requested with
 * EasyPermissions at creation, and the listeners registered in onCreate are removed in onDestroy.
 */
package com.nq.nqclient.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.fragment.HomeFragment;
import com.nq.nqclient.fragment.MineFragment;
import com.nq.nqclient.fragment.NearByFragment;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.map.LocateListener;
import com.nq.nqclient.map.LocationFunction;
import com.nq.nqclient.model.BaseModel17;
import com.nq.nqclient.model.CCbBinderModer;
import com.nq.nqclient.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.status.StatusBarUtil;
import foundation.util.DoubleClickExitUtils;
import foundation.util.FileUtils;
import foundation.util.JSONUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.tab.MainNavigateTabBar;
import foundation.widget.textview.BadgeView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements MainNavigateTabBar.OnTabSelectedListener,
        NotificationListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Created in onCreate and handed every back-key press by onKeyDown, so leaving the screen
     * takes the double press this helper manages.
     */
    private DoubleClickExitUtils duClickExitHelper;
    // 首页
    private static final String TAG_PAGE_HOME = "首页";
    // 附近
    private static final String TAG_PAGE_NEARBY = "附近";
    // 我的
    private static final String TAG_PAGE_MINE = "我的";

    private BadgeView badgeView;
    private FrameLayout mainContainer;
    /**
     * Bound in onCreateContentView; onCreate uses it right after super.onCreate, so it relies on
     * the content view having been created by then.
     */
    private MainNavigateTabBar mNavigateTabBar;
    private static final int RC_LOCATION_PERM = 124;
    /**
     * Local file name that queryCarInfos overwrites with the car list serialized as JSON.
     */
    private String USERCAR = "uesr_car.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before startLocation so the first location fix already reaches
        // autoLogin.
        LocationFunction.getInstance().setLocateListener(mListener);
        LocationFunction.getInstance().startLocation();
        // These four keys are the ones onNotification handles; onDestroy removes this listener for
        // all of them at once.
        NotificationCenter.defaultCenter.addListener("upto_mine", this);
        NotificationCenter.defaultCenter.addListener("upto_nearby", this);
        NotificationCenter.defaultCenter.addListener("upto_main", this);
        NotificationCenter.defaultCenter.addListener("reset_login", this);
        badgeView = new BadgeView(mContext);
        // Paired with onSaveInstanceState, which writes the tab bar state into the bundle that is
        // read back here.
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState);
        mNavigateTabBar.setFrameLayoutId(R.id.main_container);
        mNavigateTabBar.setSelectedTabTextColor(getResources().getColor(R.color.color_007ac8));
        // Tabs are added in the order home, nearby, mine, which gives the indices 0, 1 and 2 that
        // onNotification selects; the mine title is also what onTabSelected compares against.
        mNavigateTabBar.addTab2(new HomeFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_home_icon, R.mipmap.ic_home_selected_icon, TAG_PAGE_HOME));
        mNavigateTabBar.addTab2(new NearByFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_fj_tab_icon_nor, R.mipmap.ic_fj_tab_icon, TAG_PAGE_NEARBY));
        mNavigateTabBar.addTab2(new MineFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_mine_tab_icon_nor, R.mipmap.ic_mine_tab_icon, TAG_PAGE_MINE));
        this.setSwipeBackEnable(false);
        duClickExitHelper = new DoubleClickExitUtils(this);
        mNavigateTabBar.setTabSelectListener(this);
        // Location updates were already started above, so this step only asks for the permissions
        // if they are missing.
        locationTask();
    }

    /**
     * EasyPermissions calls this again once every permission for RC_LOCATION_PERM is granted;
     * hasPermissions then returns true and the method does nothing.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    private void locationTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            // Fine and coarse location are requested together under one request code, with this
            // text as the rationale shown to the user.
            EasyPermissions.requestPermissions(this, "在您开启设备定位功能并使用示例停车提供的位置服务时，我们需要申请您设备的定位权限获取设备所在的经纬度,帮助您找寻附近的停车场、停车位。", RC_LOCATION_PERM, perms);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab so that onCreate can restore it through onRestoreInstanceState.
        mNavigateTabBar.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press returns the helper's result; only the other keys go on to the base
            // handling.
            return duClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_main);
        mainContainer = (FrameLayout) view.findViewById(R.id.main_container);
        mNavigateTabBar = (MainNavigateTabBar) view.findViewById(R.id.mainTabBar);
        return view;
    }

    @Override
    public void onTabSelected(MainNavigateTabBar.ViewHolder holder) {
        // Compares by title: the mine tab sets the status bar to #ffb000, and home or nearby set
        // it to #ffffff.
        if (holder.tabTitle.equals(TAG_PAGE_MINE)) {
            StatusBarUtil.setColor(this, Color.parseColor("#ffb000"));
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Maps keys to tab indices: "upto_mine" selects 2, "upto_nearby" selects 1 and "upto_main"
        // selects 0.
        if (notification.key.equals("upto_mine")) {
            mNavigateTabBar.setCurrentSelectedTab(2);
        } else if (notification.key.equals("upto_nearby")) {
            mNavigateTabBar.setCurrentSelectedTab(1);
        } else if (notification.key.equals("upto_main")) {
            mNavigateTabBar.setCurrentSelectedTab(0);
            // The notification object is cast to String, so it must be a String or null, and it is
            // forwarded unchanged under the "registetr_coupon" key.
            String type = (String) notification.object;
            NotificationCenter.defaultCenter.postNotification("registetr_coupon", type);
        }
        // This is a separate if rather than another else-if branch; only "reset_login" makes the
        // method return true, and the tab keys return false.
        if (notification.key.equals("reset_login")) {
            autoLogin();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, both the notification keys and the location
        // listener, and stops location updates.
        NotificationCenter.defaultCenter.removeListener(this);
        LocationFunction.getInstance().removeLocateListener(mListener);
        LocationFunction.getInstance().stopLocation(mListener);
    }

    /**
     * Fires autoLogin on every location fix; the isLogin check inside stops repeat logins once a
     * session exists.
     */
    private LocateListener mListener = new LocateListener() {
        @Override
        public void LocationChanged(AMapLocation location) {
            autoLogin();
        }
    };

    /**
     * Does nothing unless a phone and password are stored and the user is not logged in. It passes
     * both the stored password and its MD5 string, along with two empty strings, to the login
     * call.
     */
    private void autoLogin() {
        String phone = AppContext.getInstance().getAppPref().getUserPhone();
        String pwd = AppContext.getInstance().getAppPref().getUserPwd();
        if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(pwd) && !AppContext.getInstance().isLogin()) {
            UserTransactionFunction.login(mContext, TAG, phone, pwd, Md5Util.getMD5Str(pwd), "", "", new RequestCallback() {
                @Override
                public void onResult(boolean success, Object result, String errMsg) {
                    // Callbacks can arrive after the activity is destroyed; this guard skips all
                    // UI and follow-up work in that case.
                    if (isDestroy) return;
                    hideLoading();
                    if (success) {
                        // Only the first user in the list is used; a null or empty list, or a
                        // failed request, leaves the login state unchanged.
                        List<UserModel> list = (List<UserModel>) result;
                        if (list != null && list.size() > 0) {
                            UserModel model = list.get(0);
                            // The user is marked logged in and the session token is saved before
                            // the two follow-up queries are started.
                            AppContext.getInstance().onlogin(model);
                            AppContext.getInstance().saveUserToken(model.getSession());
                            queryPersonalCCBWallet();
                            queryPersonalInfo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the stored membership and account IDs. On an accepted response, each non-empty ID in
     * the returned data replaces the stored one, and an empty value keeps the old ID.
     */
    private void queryPersonalCCBWallet() {
        BaseModel17 model = new BaseModel17(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                hideLoading();
                // Parsing and saving happen only when ApiHelper.filterError accepts the response.
                if (ApiHelper.filterError(api)) {
                    BaseModel17 data = JSONUtils.getObject(api.responseData, BaseModel17.class);
                    CCbBinderModer model = data.getData();
                    if (model != null) {
                        if (!StringUtil.isEmpty(model.getDigtAccArId()))
                            AppContext.getInstance().getAppPref().saveDigtAccArId(model.getDigtAccArId());
                        if (!StringUtil.isEmpty(model.getMember()))
                            AppContext.getInstance().getAppPref().savePrtnMbshId(model.getMember());
                    }
                }
            }
        });
        model.tparkcustwalletQuery(AppContext.getInstance().getAppPref().getPrtnMbshId(), AppContext.getInstance().getAppPref().getDigtAccArId());
    }

    /**
     * Saves nickname, gender, mobile, region and photo key from the first returned user. Only then
     * does it start queryCarInfos, so the car query always follows a successful info query.
     */
    private void queryPersonalInfo() {
        UserTransactionFunction.queryPersonalInfo(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    List<UserModel> list = (List<UserModel>) result;
                    if (list != null && list.size() > 0) {
                        UserModel model = list.get(0);
                        AppContext.getInstance().saveUserInfo(model.getNikename(), model.getGender(), model.getMobile(), model.getRegionname(), model.getPhotokey());
                        queryCarInfos();
                    }
                }
            }
        });
    }

    private void queryCarInfos() {
        // The customer id is read from the stored user info, which exists only after the login and
        // info steps above.
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    // A non-empty list is written as Gson JSON over USERCAR; an empty or failed
                    // result leaves any earlier file in place.
                    List list = (List) result;
                    if (list != null && list.size() > 0) {
                        Gson gson = new Gson();
                        String data = gson.toJson(list);
                        FileUtils.write(mContext, USERCAR, data);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied, and into a rerun of the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // pass the result to the helper library
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // When the user has chosen not to be asked again, only the system settings screen can
        // grant the permission. Returning from it arrives in onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast is shown on any return from the settings screen, whether or not the permission
        // was granted there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            showToast("当前功能需要使用到您设备的定位权限，选择取消将影响该功能使用");
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // The rationale callbacks only log; the permission outcome itself arrives through
        // onRequestPermissionsResult.
        LogUtil.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtil.d(TAG, "onRationaleDenied:" + requestCode);
    }
}
