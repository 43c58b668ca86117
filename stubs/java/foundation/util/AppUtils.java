// Stand-in for the in-house base library (foundation.*), which no registry serves: the app's version.
package foundation.util;

import android.content.Context;

import app.BaseAppContext;

public class AppUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionCode() {
        return getVersionCode(BaseAppContext.getInstance());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
