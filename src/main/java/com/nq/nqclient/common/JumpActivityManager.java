package com.nq.nqclient.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nq.nqclient.activity.H5PushActivity;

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
}
