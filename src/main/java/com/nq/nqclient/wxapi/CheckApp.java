/*
 * Reports whether the WeChat client package is installed: a package lookup that succeeds gives
 * true, and a not-found error gives false.
 */
package com.nq.nqclient.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查微信是否安装
 */
public class CheckApp {
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
