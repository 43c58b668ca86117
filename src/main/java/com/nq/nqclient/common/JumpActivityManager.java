/*
 * Launches the app's screens from one place: each jump method builds an explicit Intent, attaches
 * any extras, and passes it to start. Most methods are reached through getInstance, while
 * jumpH5PushActivity and jumpHtmlAdvertActivity are static. Extra keys must match what the target
 * activity reads, for example "ParkingParkModel" for ParkingDetailActivity.
 */
package com.nq.nqclient.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nq.nqclient.activity.AboutActivity;
import com.nq.nqclient.activity.BindCarActivity;
import com.nq.nqclient.activity.DevelopActivity;
import com.nq.nqclient.activity.H5PushActivity;
import com.nq.nqclient.activity.HtmlAdvertActivity;
import com.nq.nqclient.activity.InviteActivity;
import com.nq.nqclient.activity.MyElecouponActivity;
import com.nq.nqclient.activity.ParkInfoActivity;
import com.nq.nqclient.activity.ParkingPayActivity;
import com.nq.nqclient.activity.WeatherLeftActivity;
import com.nq.nqclient.activity.WeatherRightActivity;
import com.nq.nqclient.model.WeatherModel;
import com.nq.nqclient.activity.InvoiceActivity;
import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.activity.ParkingDetailActivity;
import com.nq.nqclient.activity.UserInfoActivity;
import com.nq.nqclient.model.ParkModel;
import com.nq.nqclient.model.ParkingParkModel;

/**
 * 页面跳转
 */
public class JumpActivityManager {
    private static final JumpActivityManager instance = new JumpActivityManager();

    public static JumpActivityManager getInstance() {
        return instance;
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application. An Activity context keeps the new screen in its own
        // task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static, so no getInstance is needed. The page URL and title travel as the extras "url" and
     * "title".
     */
    public static void jumpH5PushActivity(Context context, String url, String title) {
        start(context, new Intent(context, H5PushActivity.class).putExtra("url", url).putExtra("title", title));
    }

    public void jumpLoginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public void jumpUserInfoActivity(Context context) {
        start(context, new Intent(context, UserInfoActivity.class));
    }

    public void jumpBindCarActivity(Context context) {
        start(context, new Intent(context, BindCarActivity.class));
    }

    /**
     * The key must stay "ParkingParkModel", the name ParkingDetailActivity reads with
     * getSerializableExtra before casting to ParkingParkModel.
     */
    public void jumpParkingDetailActivity(Context context, ParkingParkModel model) {
        start(context, new Intent(context, ParkingDetailActivity.class).putExtra("ParkingParkModel", model));
    }

    public void jumpInvoiceActivity(Context context) {
        start(context, new Intent(context, InvoiceActivity.class));
    }

    /**
     * Also static; title and content go as the extras "title" and "content".
     */
    public static void jumpHtmlAdvertActivity(Context context, String title, String content) {
        start(context, new Intent(context, HtmlAdvertActivity.class).putExtra("title", title).putExtra("content", content));
    }

    public void jumpInviteActivity(Context context) {
        start(context, new Intent(context, InviteActivity.class));
    }

    public void jumpMyElecouponActivity(Context context) {
        start(context, new Intent(context, MyElecouponActivity.class));
    }

    public void jumpAboutActivity(Context context) {
        start(context, new Intent(context, AboutActivity.class));
    }

    public void jumpParkingPayActivity(Context context) {
        start(context, new Intent(context, ParkingPayActivity.class));
    }

    public void jumpDevelopActivity(Context context, String title) {
        start(context, new Intent(context, DevelopActivity.class).putExtra("title", title));
    }

    /**
     * Passed under "weatherModel"; putExtra only accepts the model because it is Serializable or
     * Parcelable.
     */
    public void jumpWeatherLeftActivity(Context context, WeatherModel model) {
        start(context, new Intent(context, WeatherLeftActivity.class).putExtra("weatherModel", model));
    }

    public void jumpWeatherRightActivity(Context context, WeatherModel model) {
        start(context, new Intent(context, WeatherRightActivity.class).putExtra("weatherModel", model));
    }

    /**
     * Passed under "ParkModel", the same key VipParkActivity uses when it opens BuyVipActivity.
     */
    public void jumpParkInfoActivity(Context context, ParkModel model) {
        start(context, new Intent(context, ParkInfoActivity.class).putExtra("ParkModel", model));
    }
}
