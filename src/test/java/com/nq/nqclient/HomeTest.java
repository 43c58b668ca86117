/*
 * Exercises the home screen: which tiles need a login, the banner, car, weather and nearby cards,
 * the home adverts with the lottery dialog, and the coupon dialog shown after registration. Every
 * home screen comes from located(), which grants location permissions, sets up MainActivity and
 * feeds it a GPS fix; home() then idles and lays out at a tall 720x4000 so lower rows are built.
 * Only spin changes shared static state: it swaps the server's lottery Random for one draw and
 * restores it in finally. Waits re-run layout because cards fill in after server replies.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.AboutActivity;
import com.nq.nqclient.activity.DevelopActivity;
import com.nq.nqclient.activity.HtmlAdvertActivity;
import com.nq.nqclient.activity.InviteActivity;
import com.nq.nqclient.activity.InvoiceActivity;
import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.MyElecouponActivity;
import com.nq.nqclient.activity.ParkingDetailActivity;
import com.nq.nqclient.activity.ParkingPayActivity;
import com.nq.nqclient.activity.UserInfoActivity;
import com.nq.nqclient.activity.WeatherLeftActivity;
import com.nq.nqclient.activity.WeatherRightActivity;

import foundation.notification.NotificationCenter;
import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.tab.MainNavigateTabBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** The main screen with a location fix, laid out so the home rows exist. */
    private static MainActivity home() {
        MainActivity a = located().get();
        layout(a);
        return a;
    }

    private static ActivityController<MainActivity> located() {
        // Permissions are granted before setup, so location code that runs during setup already
        // has them; the fix is simulated only after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.98);
        fix.setLongitude(120.89);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return c;
    }

    /**
     * Three rounds of running posted main-looper work followed by a layout pass: posted work can
     * add or fill cards that need another layout, and the 4000-pixel height keeps the lower home
     * rows inside the laid-out area.
     */
    private static void layout(MainActivity a) {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
        }
    }

    /**
     * Clicks the view and returns the class of the activity that the click started, as
     * nextActivity reports it.
     */
    private static Class<?> tap(MainActivity a, int id) {
        click(a, id);
        return nextActivity(a);
    }

    @Test
    public void iconsAndTilesAskForLoginFirstThenOpenTheirScreens() {
        // Logged out, the user, about and llzhtc tiles each lead to the login screen instead of
        // their own.
        MainActivity out = home();
        assertEquals(LoginActivity.class, tap(out, R.id.user_info_icon));
        assertEquals(LoginActivity.class, tap(out, R.id.about_as_icon));
        assertEquals(LoginActivity.class, tap(out, R.id.llzhtc));

        // After login the tiles open their screens; llgjc shows a toast about a missing app, and
        // llgwyc starts HtmlAdvertActivity only after a delay, hence the wait for a started
        // activity.
        login("13800000001", "abc123");
        MainActivity a = home();
        assertEquals(UserInfoActivity.class, tap(a, R.id.user_info_icon));
        assertEquals(AboutActivity.class, tap(a, R.id.about_as_icon));
        assertEquals(ParkingPayActivity.class, tap(a, R.id.llzhtc));
        assertEquals(DevelopActivity.class, tap(a, R.id.llgxdc));
        assertEquals(InvoiceActivity.class, tap(a, R.id.lldzfp));
        click(a, R.id.llgjc);
        assertEquals("您还没有安装微信，请先安装微信客户端", toast());
        click(a, R.id.llgwyc);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HtmlAdvertActivity.class, nextActivity(a));

        // A third account lacks the right for llgwyc and gets a toast instead.
        login("13800000003", "abc123");
        MainActivity other = home();
        click(other, R.id.llgwyc);
        waitForToast("该账号无此权限!");
    }

    @Test
    public void bannerCarsWeatherAndNearbyCardsShowTheirData() {
        login("13800000016", "abc123");
        MainActivity a = home();
        // The banner's first child is its ViewPager; once five pages exist, advancing the looper
        // by 3.1 seconds must leave the banner on item 1.
        ConvenientBanner banner = a.findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getCurrentItem());

        // The car pager must hold three pages; the first page shows parking time and fee, and
        // tapping it opens the parking detail.
        ViewPager cars = a.findViewById(R.id.vprCar);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 3);
        layout(a);
        TextView parked = cars.getChildAt(0).findViewById(R.id.car_info_txt);
        assertEquals("已停35分钟    停车费：5元", parked.getText().toString());
        cars.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ParkingDetailActivity.class, nextActivity(a));

        // The weather card may not exist yet, so each poll lays out again and treats a null
        // temperature view as not ready.
        waitFor(() -> {
            layout(a);
            TextView temperature = a.findViewById(R.id.tv_wendu);
            return temperature != null && temperature.getText().toString().contains("18");
        });
        assertEquals(WeatherLeftActivity.class, tap(a, R.id.weather_left));
        assertEquals(WeatherRightActivity.class, tap(a, R.id.weather_right));

        RecyclerView nearby = a.findViewById(R.id.recyclerview);
        waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 1);
        // Two fixes in turn: latitude and longitude 0, then the home fix; the nearby list must be
        // hidden after the first and shown again after the second. lat is a fresh variable in each
        // iteration, so the lambda can capture it.
        for (double lat : new double[]{0, 31.98}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lat > 0 ? 120.89 : 0);
            com.nq.nqclient.map.LocationFunction.getInstance().onLocationChanged(fix);
            waitFor(() -> {
                layout(a);
                return a.findViewById(R.id.recyclerview).isShown() == (lat > 0);
            });
        }
        // The more-parks link must switch the main tab bar to index 1 once posted work has run.
        click(a, R.id.more_park);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((MainNavigateTabBar) a.findViewById(R.id.mainTabBar)).getCurrentSelectedTab());
    }

    @Test
    public void theCarsCardShowsTheCarsAfterALoginMadeFromIt() {
        // Logging in while the activity is paused and then resuming must make the same activity's
        // car pager show three cars.
        ActivityController<MainActivity> c = located();
        MainActivity a = c.get();
        layout(a);
        click(a, R.id.vBtnAddCar1);
        assertEquals(LoginActivity.class, nextActivity(a));
        c.pause();
        login("13800000016", "abc123");
        c.resume();
        waitFor(() -> {
            layout(a);
            ViewPager cars = a.findViewById(R.id.vprCar);
            return cars.getAdapter() != null && cars.getAdapter().getCount() == 3;
        });
    }

    @Test
    public void leavingWhileTheWeatherIsOnItsWayDoesNotCrash() throws InterruptedException {
        // A WeatherRightActivity built with a null model must survive a click on its first item.
        WeatherRightActivity early = Robolectric.buildActivity(WeatherRightActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), WeatherRightActivity.class).putExtra("weatherModel", (java.io.Serializable) null)).setup().get();
        click(early, R.id.ll1);
        ActivityController<MainActivity> c = located();
        View root = c.get().getWindow().getDecorView();
        waitFor(() -> {
            // The same 720x4000 layout as layout(), but without idling the looper, repeated on
            // each poll until the weather card exists.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            return root.findViewById(R.id.tv_wendu) != null;
        });
        // Once the weather card is there, the 300 ms sleep lets other threads move on before the
        // home screen is paused, stopped and destroyed; settle then runs whatever they post after
        // teardown, which must not crash.
        Thread.sleep(300);
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void homeAdvertsOpenTheInvitePageAndTheDailyLotteryWhoseCouponShowsInMyCoupons() {
        // For this account the home screen shows an advert dialog with three entries; the first
        // opens the invite page.
        login("13800000002", "abc123");
        MainActivity a = home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_adverts) != null);
        LinearLayout adverts = ShadowDialog.getLatestDialog().findViewById(R.id.ll_adverts);
        assertEquals(3, adverts.getChildCount());
        adverts.getChildAt(0).performClick();
        assertEquals(InviteActivity.class, nextActivity(a));

        // Drawing slot 1 must win a coupon: the result dialog shows its value, and the wheel stops
        // with the matching label under its pointer.
        Dialog lottery = spin(a, 1);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.couponsValue) != null);
        String won = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.couponsValue)).getText().toString();
        assertEquals("¥5", won);
        assertEquals("5元", topLabel(lottery.findViewById(R.id.PieView)));
        // The coupon link opens the coupon list; a second spin on the same day is refused with a
        // toast, and the list then holds exactly one coupon.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCoupons).performClick();
        assertEquals(MyElecouponActivity.class, nextActivity(a));
        lottery.findViewById(R.id.ivStart).performClick();
        assertEquals("今日无可用次数！", toast());
        lottery.findViewById(R.id.ivClose).performClick();

        MyElecouponActivity coupons = Robolectric.setupActivity(MyElecouponActivity.class);
        waitFor(() -> count(coupons.getWindow().getDecorView()) == 1);
    }

    @Test
    public void aLotteryDrawWithoutAPrizeStopsOnThankYouAndAddsNoCoupon() {
        // A lottery entry dialog cancelled by back must not be reused: opening the advert again on
        // a new home screen must give a different dialog.
        login("13800000009", "abc123");
        com.nq.nqclient.common.CommonTemplate.getInstance().homeAdvTemplate(home(), advert("2", "http://lottery.app-site.example:82/lottery"));
        Dialog closedByBack = ShadowDialog.getLatestDialog();
        closedByBack.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity other = home();
        com.nq.nqclient.common.CommonTemplate.getInstance().homeAdvTemplate(other, advert("2", "http://lottery.app-site.example:82/lottery"));
        assertTrue("a dialog closed by back is built anew", ShadowDialog.getLatestDialog() != closedByBack);
        // Integer.MAX_VALUE is capped in spin to the last slot, which must be the no-prize slot:
        // the result dialog has a close view but no coupon link.
        Dialog lottery = spin(other, Integer.MAX_VALUE);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvColse) != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCoupons) == null);
        assertEquals("谢谢参与", topLabel(lottery.findViewById(R.id.PieView)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvColse).performClick();
        lottery.findViewById(R.id.ivClose).performClick();
        // No coupon is added, so the list count is 0 after settle.
        MyElecouponActivity coupons = Robolectric.setupActivity(MyElecouponActivity.class);
        settle();
        assertEquals(0, count(coupons.getWindow().getDecorView()));
    }

    /** Opens the lottery from its home advert and spins; the server draws `slot` (past the prizes: none). */
    private static Dialog spin(MainActivity a, int slot) {
        // Advert special "2" opens the lottery entry dialog; its button opens the wheel dialog,
        // which is ready once its activity time text has loaded.
        com.nq.nqclient.common.CommonTemplate.getInstance().homeAdvTemplate(a, advert("2", "http://lottery.app-site.example:82/lottery"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGetCoupons).performClick();
        Dialog lottery = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) lottery.findViewById(R.id.tvActivityTime)).getText().toString().startsWith("活动时间"));
        // The static Random is replaced so nextInt returns slot capped at bound - 1; with bound 6,
        // slot 1 gives 1 and Integer.MAX_VALUE gives 5. The finally restores the previous Random
        // even if the wait fails.
        java.util.Random before = ReplacementServer.lottery;
        ReplacementServer.lottery = new java.util.Random() {
            @Override
            public int nextInt(int bound) {
                return Math.min(slot, bound - 1);
            }
        };
        try {
            lottery.findViewById(R.id.ivStart).performClick();
            // The draw is over when some other dialog is the latest, meaning the result dialog is
            // up; the wheel dialog is still returned so callers can check its drawing.
            waitFor(() -> ShadowDialog.getLatestDialog() != lottery);
        } finally {
            ReplacementServer.lottery = before;
        }
        return lottery;
    }

    /** The label the wheel shows under its pointer at the top. */
    private static String topLabel(View wheel) {
        // Draws the wheel into a 600x600 bitmap canvas and scans the shadow's text history for the
        // text with the smallest y, which is highest on screen; on a tie the earlier text wins.
        // Event 0 is read without a check, so at least one text must have been drawn.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 600, 600);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        org.robolectric.shadows.ShadowCanvas drawn = shadowOf(canvas);
        org.robolectric.shadows.ShadowCanvas.TextHistoryEvent top = drawn.getDrawnTextEvent(0);
        for (int i = 1; i < drawn.getTextHistoryCount(); i++) if (drawn.getDrawnTextEvent(i).y < top.y) top = drawn.getDrawnTextEvent(i);
        return top.text;
    }

    /**
     * Builds an AdvModel through Gson from a JSON literal; special and url are inserted unescaped,
     * so they must not contain quotes or backslashes.
     */
    private static com.nq.nqclient.model.AdvModel advert(String special, String url) {
        return new com.google.gson.Gson().fromJson("{\"special\":\"" + special + "\",\"url\":\"" + url + "\"}", com.nq.nqclient.model.AdvModel.class);
    }

    /**
     * Like rows in ContentTest but with no visibility check: returns the adapter count of the
     * first RecyclerView in pre-order, or -1 when there is none.
     */
    private static int count(View v) {
        if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter().getItemCount();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int c = count(((ViewGroup) v).getChildAt(i));
                if (c >= 0) return c;
            }
        return -1;
    }

    @Test
    public void aNewUserSeesTheRegistrationCouponsOnTheHomeTab() {
        // Starts from a logged-out home screen; after registration, posting upto_main with the new
        // cust id must show a dialog that lists two coupons.
        MainActivity a = home();
        String custId = registerThroughTheServer();
        NotificationCenter.defaultCenter.postNotification("upto_main", custId);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupons) != null);
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupons);
        assertEquals(2, coupons.getAdapter().getCount());
    }

    /** Registers a fresh phone through the register screen, as a user does, and gives its cust_id. */
    private static String registerThroughTheServer() {
        // Typing waits until the captcha image is shown and an openid has been stored in
        // preferences.
        com.nq.nqclient.activity.RegisterActivity r = Robolectric.setupActivity(com.nq.nqclient.activity.RegisterActivity.class);
        waitFor(() -> ((android.widget.ImageView) r.findViewById(R.id.login_code_img)).getDrawable() != null
                && com.nq.nqclient.common.AppContext.getInstance().getAppPref().getUserOpenid().length() > 0);
        // 137 followed by the last eight decimal digits of nanoTime, zero-padded; nanoTime
        // 1234567890123 gives 13767890123, so repeated runs almost always use a number that is not
        // yet registered.
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        type(r, R.id.et_register_phone, phone);
        click(r, R.id.get_register_phone_code);
        waitForToast("如果120秒内未收到请重新尝试!");
        // The SMS code and captcha are read from the server log; any exception is wrapped in
        // AssertionError because this method declares no checked exceptions.
        try {
            type(r, R.id.et_register_phone_code, serverLog("sms " + phone));
            type(r, R.id.et_register_randow_code, serverLog("captcha"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        type(r, R.id.edt_register_password, "abc123");
        type(r, R.id.edt_register_repassword, "abc123");
        NotificationCenter.defaultCenter.removeListener("upto_main", null);
        click(r, R.id.btnRegister);
        // Registration is complete once the app reports a login; the cust id is then read from the
        // stored user info.
        waitFor(() -> com.nq.nqclient.common.AppContext.getInstance().isLogin());
        return com.nq.nqclient.common.AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
    }
}
