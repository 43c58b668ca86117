/*
 * Drives several secondary screens of the client under Robolectric and checks what each one shows
 * and which screen or system action it opens. Small helpers build an activity from an intent,
 * force a fixed 720x1280 layout so list rows exist as child views, and search the view tree for
 * the first shown RecyclerView to count its adapter rows. Tests that need an account log in first.
 * Content that arrives from the server is waited for before any assertion reads it.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.nq.nqclient.activity.AboutActivity;
import com.nq.nqclient.activity.CarSeatShareActivity;
import com.nq.nqclient.activity.CoupDetailActivity;
import com.nq.nqclient.activity.DevelopActivity;
import com.nq.nqclient.activity.EnterpriseActivity;
import com.nq.nqclient.activity.H5PushActivity;
import com.nq.nqclient.activity.HtmlAdvertActivity;
import com.nq.nqclient.activity.InviteActivity;
import com.nq.nqclient.activity.MessageActivity;
import com.nq.nqclient.activity.MyElecouponActivity;
import com.nq.nqclient.activity.QrcodeActivity;
import com.nq.nqclient.activity.UserGuideActivity;
import com.nq.nqclient.activity.WeatherLeftActivity;
import com.nq.nqclient.activity.WeatherRightActivity;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.db.DatabaseImpl;
import com.nq.nqclient.model.BaseModel12;
import com.nq.nqclient.model.OrderByInfo;
import com.nq.nqclient.model.WeatherModel;

import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTest {

    /**
     * Application context of the Robolectric runtime, used for system services, the package
     * manager and as the package context of started intents.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Points the intent at class c, so callers pass only extras, and runs the activity through
     * setup (create, start, resume); the caller's intent object is changed in place.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(app(), c)).setup().get();
    }

    /**
     * Measures and lays out the tree at exactly 720x1280; without a layout pass a RecyclerView has
     * no row views, so getChildAt on it would return null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView for which isShown is true,
     * skipping hidden lists such as one in an inactive tab; returns null when none is visible.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Adapter row count of the visible list, or -1 when no list is shown, so a wait on rows(a) ==
     * 0 passes only once a list is visible and empty.
     */
    private static int rows(Activity a) {
        RecyclerView rv = list(a.getWindow().getDecorView());
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void aboutPageOpensGuideEnterpriseAndDialerAndChecksForUpdates() throws Exception {
        // Each entry opens the screen named in the assertion; the dialer entry first shows a
        // dialog, and only a tap on its call row starts an ACTION_DIAL intent.
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        click(a, R.id.Rlczzn);
        assertEquals(UserGuideActivity.class, nextActivity(a));
        click(a, R.id.Rlqyxx);
        assertEquals(EnterpriseActivity.class, nextActivity(a));
        click(a, R.id.Rlkfdh);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());

        // While the installed version is lower, the update entry queues one download; the request
        // id is not known here, so ids 0 to 9 are probed for the first queued request.
        click(a, R.id.Rlgxbb);
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        DownloadManager.Request queued = null;
        for (long id = 0; queued == null && id < 10; id++) queued = shadowOf(dm).getRequest(id);
        assertTrue(shadowOf(queued).getUri().toString().endsWith("download/nqclient-2.apk"));

        // Raising the installed versionCode to 2 through the shadow package manager makes the same
        // entry show the up-to-date toast instead of queuing a download.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        info.versionCode = 2;
        shadowOf(app().getPackageManager()).installPackage(info);
        click(a, R.id.Rlgxbb);
        waitForToast("已是最新版本！");
    }

    /**
     * Requests the home weather for the given code and coordinates, keeps the parsed result only
     * when ApiHelper.filterError returns true, and blocks until one result has arrived.
     */
    private static WeatherModel weather() {
        List<WeatherModel> out = new ArrayList<>();
        new BaseModel12(api -> {
            if (ApiHelper.filterError(api)) out.add(JSONUtils.getObject(api.responseData, BaseModel12.class).getResult());
        }).getHomeWeather("3", "31.9", "120.9");
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    @Test
    public void forecastAndLivingIndexPagesShowTheWeatherOfThePlace() throws Exception {
        WeatherModel model = weather();
        // Each picture URL in the weather must answer HTTP 200, so the screens below are not
        // checked against broken images.
        for (String picture : new String[]{model.getNow().getWeather_pic(), model.getF1().getDay_weather_pic(), model.getF7().getDay_weather_pic()})
            assertEquals(picture, 200, ((java.net.HttpURLConnection) new java.net.URL(picture).openConnection()).getResponseCode());
        WeatherLeftActivity left = start(WeatherLeftActivity.class, new Intent().putExtra("weatherModel", model));
        assertEquals("南通", ((TextView) left.findViewById(R.id.tv_adress)).getText().toString());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // seven-character string that starts at Sunday; a Wednesday gives 4, index 3.
        String today = "日一二三四五六".charAt(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1) + "";
        assertEquals("星期" + today, ((TextView) left.findViewById(R.id.tv11)).getText().toString());
        assertEquals("风向", ((TextView) left.findViewById(R.id.tv51)).getText().toString());
        LineChart chart = left.findViewById(R.id.lc_weather_future);
        // The forecast chart's first data set must hold exactly 8 points.
        assertEquals(8, chart.getData().dataSets.get(0).entries.size());
        WeatherRightActivity right = start(WeatherRightActivity.class, new Intent().putExtra("weatherModel", model));
        assertEquals("运动", ((TextView) right.findViewById(R.id.tv11)).getText().toString());
        // Tapping the first living index shows its advice text in a dialog.
        click(right, R.id.ll1);
        assertEquals("天气较好，适宜户外运动。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void couponsAreListedByStateAndTheDetailShowsWhereTheyApply() {
        // The coupon list first shows one row, then each state tab reloads it to the count it must
        // reach.
        login("13800000017", "abc123");
        MyElecouponActivity a = Robolectric.setupActivity(MyElecouponActivity.class);
        waitFor(() -> rows(a) == 1);
        click(a, R.id.used);
        waitFor(() -> rows(a) == 0);
        click(a, R.id.overtime);
        waitFor(() -> rows(a) == 1);
        click(a, R.id.not_used);
        waitFor(() -> rows(a) == 1);
        // A layout pass gives the list its row views, so the first row can be clicked; the detail
        // screen is then built from the intent that click started.
        layout(a.getWindow().getDecorView());
        list(a.getWindow().getDecorView()).getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        CoupDetailActivity d = Robolectric.buildActivity(CoupDetailActivity.class, detail).setup().get();
        // The status text is laid out one character per line; the park names arrive later, each on
        // its own line.
        assertEquals("未\n使\n用", ((TextView) d.findViewById(R.id.coupons_status)).getText().toString());
        TextView parks = d.findViewById(R.id.tv_park_name);
        waitFor(() -> parks.length() > 0);
        assertEquals("南通中心停车场\n濠河风景区停车场", parks.getText().toString());
    }

    @Test
    public void messagesInTwoTabsQrCodeSharingPageAndWebPages() {
        // For this account the right tab holds one message; its text is searched only after a
        // layout pass has created the row views.
        login("13800000016", "abc123");
        MessageActivity mine = Robolectric.setupActivity(MessageActivity.class);
        click(mine, R.id.rbRight);
        waitFor(() -> rows(mine) == 1);
        layout(mine.getWindow().getDecorView());
        assertTrue(hasText(list(mine.getWindow().getDecorView()), "您的车辆苏F11111已驶入南通中心停车场。"));
        // A second account sees two messages in the default tab and, after settle, none in the
        // right tab.
        login("13800000001", "abc123");
        MessageActivity m = Robolectric.setupActivity(MessageActivity.class);
        waitFor(() -> rows(m) == 2);
        click(m, R.id.rbRight);
        settle();
        assertEquals(0, rows(m));

        // The QR code screen must have put a bitmap into its image view.
        QrcodeActivity q = Robolectric.setupActivity(QrcodeActivity.class);
        assertTrue(((ImageView) q.findViewById(R.id.ivQrcode)).getDrawable() instanceof BitmapDrawable);

        // Opening the seat sharing screen must store a usage row with function 101 in the local
        // database; the |= loop passes if any row matches.
        Robolectric.setupActivity(CarSeatShareActivity.class);
        boolean recorded = false;
        for (OrderByInfo o : DatabaseImpl.getInstance(app()).queryOrderByInfos()) recorded |= o.getFunction() == 101;
        assertTrue(recorded);

        // The push page is handed an http address and must load it over https, while the advert
        // page loads its content address unchanged.
        H5PushActivity h5 = start(H5PushActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/declare/law.html").putExtra("title", "协议"));
        assertEquals("https://127.0.0.1:18080/declare/law.html", shadowOf((WebView) h5.findViewById(R.id.wvContent)).getLastLoadedUrl());
        HtmlAdvertActivity ad = start(HtmlAdvertActivity.class, new Intent().putExtra("title", "活动").putExtra("content", "http://127.0.0.1:18080/ad.html"));
        assertEquals("http://127.0.0.1:18080/ad.html", shadowOf((WebView) ad.findViewById(R.id.wvContent)).getLastLoadedUrl());
        // This screen takes its title from the title extra.
        DevelopActivity dev = start(DevelopActivity.class, new Intent().putExtra("title", "共享单车"));
        assertEquals("共享单车", dev.getTitle().toString());
    }

    /**
     * Depth-first search for any TextView whose whole text equals the given string; a partial
     * match does not count.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void inviteShowsInvitedFriendsAndTheLinkAndSharingNeedsWeChat() {
        // The friend list is filled once the server answers; its single item is a masked phone
        // number, and the invite link ends with this account's customer id. Sharing without the
        // needed app installed only shows a toast.
        login("13800000009", "abc123");
        InviteActivity a = Robolectric.setupActivity(InviteActivity.class);
        ListView friends = a.findViewById(R.id.lv_friends);
        waitFor(() -> friends.getAdapter() != null);
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("138****0015", friends.getAdapter().getItem(0));
        assertTrue(((TextView) a.findViewById(R.id.tv_invite_link)).getText().toString().endsWith("inviteCustid=10009"));
        click(a, R.id.btn_share_friend);
        waitForToast("您还没有安装微信");
    }
}
