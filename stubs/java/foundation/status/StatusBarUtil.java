// Stand-in for the in-house base library (foundation.*), which no registry serves: status bar colour.
package foundation.status;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
