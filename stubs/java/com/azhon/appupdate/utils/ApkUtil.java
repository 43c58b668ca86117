// Replacement for the app-update library (com.azhon.appupdate, not served by any registry): the called members.
package com.azhon.appupdate.utils;

import android.content.Context;

public class ApkUtil {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
