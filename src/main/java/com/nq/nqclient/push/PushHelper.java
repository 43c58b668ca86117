/*
 * Singleton wrapper that starts and resumes JPush with a shared static Context; init and
 * resumePush read that Context, and only getInstance sets it, so getInstance must be called first.
 */
package com.nq.nqclient.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送初始化
 */
public class PushHelper {
    private static PushHelper instance;
    private static Context context;

    public static synchronized PushHelper getInstance(Context ctx) {
        if (instance == null) instance = new PushHelper();
        context = ctx.getApplicationContext();
        return instance;
    }

    public void init() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    public static void resumePush() {
        JPushInterface.resumePush(context);
    }
}
