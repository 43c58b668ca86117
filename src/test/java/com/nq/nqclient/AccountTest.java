/*
 * Robolectric tests that drive the account screens against the server started by AppTest. They
 * cover login with a wrong and then a right password, the Mine tab header, profile editing with
 * avatar upload and region choice, registration checks and duplicate registration, password reset
 * with its resend count-down, and automatic login from stored credentials once a location fix
 * arrives. Replies come back on the main looper, so the tests use waitFor, which pumps that looper
 * until a condition holds. Login state is read from the AppContext singleton and its preferences.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.location.Location;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;

import com.nq.nqclient.activity.ForgetPwdActivity;
import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.RegisterActivity;
import com.nq.nqclient.activity.UserInfoActivity;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.UserModel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /** The captcha image and the device session have both arrived. */
    private static boolean captchaShown(android.app.Activity a) {
        // Polled before an SMS code is requested, so the captcha text read from the server log
        // belongs to the captcha this screen is showing.
        return ((android.widget.ImageView) a.findViewById(R.id.login_code_img)).getDrawable() != null
                && AppContext.getInstance().getAppPref().getUserOpenid().length() > 0;
    }

    @Test
    public void loginRefusesAWrongPasswordThenLogsInAndStoresTheAccount() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.et_login_phone, "13800000001");
        type(a, R.id.et_login_pwd, "wrong1");
        click(a, R.id.btn_login);
        // A refused login leaves the app logged out and the screen open.
        waitForToast("用户名或密码错误");
        assertFalse(AppContext.getInstance().isLogin());
        // Only the password is retyped; the phone number is kept from the first attempt.
        type(a, R.id.et_login_pwd, "abc123");
        click(a, R.id.btn_login);
        // The login screen finishing signals success; the stored mobile and password are checked
        // afterwards.
        waitFor(a::isFinishing);
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals("13800000001", AppContext.getInstance().getAppPref().getUserInfo().getMobile());
        // The preferences hold the password exactly as it was typed.
        assertEquals("abc123", AppContext.getInstance().getAppPref().getUserPwd());
    }

    @Test
    public void mineHeaderOpensLoginWhenLoggedOutAndTheProfileWhenLoggedIn() {
        // The controller is kept so the test can pause and resume this same MainActivity around
        // the login.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((android.view.ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        // Runs the pending tab switch so the Mine page's views exist before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        click(main, R.id.ll_user);
        assertEquals(LoginActivity.class, nextActivity(main));
        // The pause, the login on its own screen, and the resume stand in for leaving Main and
        // coming back; the header must show the new account once it resumes.
        c.pause();
        login("13800000003", "abc123");
        c.resume();
        assertEquals("王五", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        click(main, R.id.ll_user);
        assertEquals(UserInfoActivity.class, nextActivity(main));
    }

    @Test
    public void profileShowsEditsAvatarAndRegionThenMineShowsTheNameAndLogsOut() {
        login("13800000001", "abc123");
        UserInfoActivity a = Robolectric.setupActivity(UserInfoActivity.class);
        TextView mobile = a.findViewById(R.id.tv_mobile);
        // The profile is filled from a server reply, so the test waits for the mobile number to
        // appear.
        waitFor(() -> "13800000001".equals(mobile.getText().toString()));
        assertEquals("请选择地区", ((TextView) a.findViewById(R.id.tv_region)).getText().toString());
        type(a, R.id.et_nikename, "小张");
        click(a, R.id.rb_female);
        click(a, R.id.iv_avatar);
        // Builds the picker from the intent the avatar click started, then returns its result code
        // and data to the profile screen as if the picker had finished.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        android.app.Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForToast("上传照片成功");
        click(a, R.id.tv_region);
        // The region dialog appears only after a reply, so the test waits for an AlertDialog that
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView regions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Chooses list position 1 without passing a row view.
        regions.performItemClick(null, 1, 1);
        click(a, R.id.btn_save);
        waitForToast("保存成功");
        // A fresh profile screen reloads from the server, which shows the name, gender and region
        // were saved and not only kept on screen.
        UserInfoActivity again = Robolectric.setupActivity(UserInfoActivity.class);
        waitFor(() -> "小张".equals(((TextView) again.findViewById(R.id.et_nikename)).getText().toString()));
        assertEquals(R.id.rb_female, ((android.widget.RadioGroup) again.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
        assertEquals("通州区", ((TextView) again.findViewById(R.id.tv_region)).getText().toString());
        List<UserModel> saved = new ArrayList<>();
        // Asks the server for the profile directly; the callback's result is cast to a UserModel
        // list and collected for the photo-key check.
        UserTransactionFunction.queryPersonalInfo(RuntimeEnvironment.getApplication(), "t", (ok, r, m) -> saved.addAll((List<UserModel>) r));
        waitFor(() -> !saved.isEmpty());
        assertTrue(saved.get(0).getPhotokey(), saved.get(0).getPhotokey().contains("uploads/"));

        // The Mine tab on a new MainActivity must show the saved nickname.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((android.view.ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("小张", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // Logout is clicked on the second profile screen, which must finish and leave the app
        // logged out.
        click(again, R.id.btn_logout);
        waitFor(again::isFinishing);
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void registerChecksItsInputAndRegistersOnce() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        // Format checks show their toasts at once, so these assertions need no wait.
        click(a, R.id.get_register_phone_code);
        assertEquals("手机号不能为空！", toast());
        type(a, R.id.et_register_phone, "1380000");
        click(a, R.id.btnRegister);
        assertEquals("手机号输入不正确！", toast());
        // "139" followed by the last eight digits of nanoTime, zero-padded: a value ending in
        // 00012345 gives 13900012345, an eleven-digit number that earlier runs are unlikely to
        // have registered.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        type(a, R.id.et_register_phone, phone);
        assertTrue("a code that was not sent may be asked for", a.findViewById(R.id.get_register_phone_code).isEnabled());
        type(a, R.id.et_register_randow_code, "1");
        type(a, R.id.et_register_phone_code, "1");
        // Three characters fail the six-character minimum before the two fields are compared.
        type(a, R.id.edt_register_password, "abc");
        type(a, R.id.edt_register_repassword, "abc");
        click(a, R.id.btnRegister);
        assertEquals("密码不少于6位包含数字和字母的组合!", toast());
        type(a, R.id.edt_register_password, "abc123");
        type(a, R.id.edt_register_repassword, "abc124");
        click(a, R.id.btnRegister);
        assertEquals("两次输入的密码不同!", toast());

        // The SMS request below is made only after the captcha and openid have both arrived.
        waitFor(() -> captchaShown(a));
        // Clears earlier toasts so the wait below matches only the toast from this request.
        ShadowToast.reset();
        click(a, R.id.get_register_phone_code);
        waitForToast("如果120秒内未收到请重新尝试!");
        // serverLog returns the last word of the newest log line with the prefix, here the code
        // sent to this number.
        type(a, R.id.et_register_phone_code, serverLog("sms " + phone));
        type(a, R.id.et_register_randow_code, serverLog("captcha"));
        // The password field still holds the value typed earlier, so fixing the repeat field is
        // enough to make the two match.
        type(a, R.id.edt_register_repassword, "abc123");
        click(a, R.id.btnRegister);
        waitFor(() -> a.isFinishing());
        assertEquals(MainActivity.class, nextActivity(a));
        assertEquals(phone, AppContext.getInstance().getAppPref().getUserInfo().getMobile());
        assertTrue(AppContext.getInstance().isLogin());

        // A second screen registers the same number again, to check that a duplicate is refused.
        RegisterActivity b = Robolectric.setupActivity(RegisterActivity.class);
        waitFor(() -> captchaShown(b));
        type(b, R.id.et_register_phone, phone);
        click(b, R.id.get_register_phone_code);
        waitForToast("如果120秒内未收到请重新尝试!");
        type(b, R.id.et_register_phone_code, serverLog("sms " + phone));
        type(b, R.id.et_register_randow_code, serverLog("captcha"));
        type(b, R.id.edt_register_password, "abc123");
        type(b, R.id.edt_register_repassword, "abc123");
        // Clears toasts so the check below sees only toasts raised by this attempt.
        ShadowToast.reset();
        click(b, R.id.btnRegister);
        waitFor(b::isFinishing);
        assertEquals(LoginActivity.class, nextActivity(b));
        // Lets late replies arrive, so a success toast would be caught if one were shown.
        settle();
        assertFalse(ShadowToast.showedToast("注册成功！"));
        assertEquals("该帐号已注册!", toast());
    }

    @Test
    public void forgottenPasswordIsResetThenLoginTakesTheNewOne() throws Exception {
        ForgetPwdActivity a = Robolectric.setupActivity(ForgetPwdActivity.class);
        // Waits for the captcha and openid before the code is requested.
        waitFor(() -> captchaShown(a));
        type(a, R.id.et_find_pwd_phone, "13800000002");
        click(a, R.id.get_find_pwd_phone_code);
        waitForToast("如果120秒内未收到请重新尝试!");
        // Moves the main looper's clock 121 seconds, one past the 120-second count-down the toast
        // mentions, so the send button can be used again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        type(a, R.id.et_find_pwd_phone, "13800000002");
        assertTrue("the code may be sent again once the count-down ends", a.findViewById(R.id.get_find_pwd_phone_code).isEnabled());
        // The newest log line for this number holds the code that was just sent.
        type(a, R.id.et_find_pwd_phone_code, serverLog("sms 13800000002"));
        type(a, R.id.et_find_pwd_randow_code, serverLog("captcha"));
        type(a, R.id.edt_find_pwd_password, "new456");
        type(a, R.id.edt_find_pwd_repassword, "new456");
        click(a, R.id.btnFindPWD);
        waitForToast("重置成功！");
        assertEquals(LoginActivity.class, nextActivity(a));
        // login waits until the app is logged in with this number, so the test times out if the
        // new password is refused.
        login("13800000002", "new456");
    }

    @Test
    public void mainScreenLogsInFromTheStoredAccountOnALocationFix() {
        // Credentials are stored before MainActivity starts, and no login screen is opened in this
        // test.
        AppContext.getInstance().saveUserPhone("13800000003");
        AppContext.getInstance().saveUserPwd("abc123");
        // Fine location is granted before MainActivity starts, so the fix simulated below can be
        // delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupActivity(MainActivity.class);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.87);
        fix.setLongitude(121.18);
        // simulateLocation delivers the fix to the listeners registered on the shadow
        // LocationManager.
        shadowOf(lm).simulateLocation(fix);
        File cars = new File(RuntimeEnvironment.getApplication().getFilesDir(), "uesr_car.txt");
        // The test waits for this file to appear in the files directory before checking the login
        // state.
        waitFor(cars::exists);
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals("13800000003", AppContext.getInstance().getAppPref().getUserMobile());
    }
}
