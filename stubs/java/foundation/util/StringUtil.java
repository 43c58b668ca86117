// Stand-in for the in-house base library (foundation.*), which no registry serves: string checks.
package foundation.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
