// Stand-in for the in-house base library (foundation.*), which no registry serves: device metrics.
package foundation.util;

import android.content.Context;

public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
