package com.nq.nqclient.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nq.nqclient.activity.BindCarActivity;
import com.nq.nqclient.activity.H5PushActivity;
import com.nq.nqclient.activity.InvoiceActivity;
import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.activity.ParkingDetailActivity;
import com.nq.nqclient.activity.UserInfoActivity;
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
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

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

    public void jumpParkingDetailActivity(Context context, ParkingParkModel model) {
        start(context, new Intent(context, ParkingDetailActivity.class).putExtra("ParkingParkModel", model));
    }

    public void jumpInvoiceActivity(Context context) {
        start(context, new Intent(context, InvoiceActivity.class));
    }
}
