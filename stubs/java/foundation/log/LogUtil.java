// Stand-in for the in-house base library (foundation.*), which no registry serves: logging on android.util.Log.
package foundation.log;

import android.util.Log;

public class LogUtil {
    private static boolean enabled = true;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) Log.d("LogUtil", String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        if (enabled) Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        if (enabled) Log.i(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        if (enabled) Log.e(tag, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) sb.append(o).append(' ');
        return sb.toString();
    }
}
