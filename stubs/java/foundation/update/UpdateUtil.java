// Stand-in for the in-house base library (foundation.*), which no registry serves: build flags.
package foundation.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class UpdateUtil {
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
