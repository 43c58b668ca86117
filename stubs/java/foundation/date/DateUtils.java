// Stand-in for the in-house base library (foundation.*), which no registry serves: date strings.
package foundation.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    private static String reformat(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** yyyyMMddHHmmss in the given format */
    public static String getDate2(String date, String fmt) {
        return reformat(date, "yyyyMMddHHmmss", fmt);
    }
}
