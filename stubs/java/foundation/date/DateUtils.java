// Stand-in for the in-house base library (foundation.*), which no registry serves: date strings.
package foundation.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    public static String getTime(Date date, String fmt) {
        return new SimpleDateFormat(fmt, Locale.CHINA).format(date);
    }

    /** yyyyMMdd in the given format */
    public static String getDate1(String date, String fmt) {
        return reformat(date, "yyyyMMdd", fmt);
    }

    /** yyyy-MM-dd in the given format */
    public static String getDate3(String date, String fmt) {
        return reformat(date, "yyyy-MM-dd", fmt);
    }

    /** today as yyyyMMdd */
    public static String getCurrentTime2() {
        return getTime(new Date(), "yyyyMMdd");
    }

    public static String getCurrentTime1() {
        return getTime(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static Date getEndDayOf2099Year() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2099, Calendar.DECEMBER, 31);
        return c.getTime();
    }

    public static String DateToString1(Date date) {
        return getTime(date, "yyyyMMdd");
    }

    public static Calendar getCalendarByDateStr(String yyyyMMdd) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(yyyyMMdd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /** true when the yyyyMMdd date is today or later (still valid) */
    public static boolean DateCompare1(String yyyyMMdd) {
        return yyyyMMdd != null && yyyyMMdd.compareTo(getTime(new Date(), "yyyyMMdd")) >= 0;
    }

    /** the yyyy-MM-dd date n months after the yyyy-MM-dd start, less a day */
    public static String getFutureDayByMonth(int months, String start) {
        Calendar c = getCalendarByDateStr(reformat(start, "yyyy-MM-dd", "yyyyMMdd"));
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return getTime(c.getTime(), "yyyy-MM-dd");
    }

    /** yyyyMMddHHmmss as yyyy.MM.dd */
    public static String toYYYYMMDD2(String date) {
        return reformat(date, "yyyyMMddHHmmss", "yyyy.MM.dd");
    }

    /** true while the yyyyMMddHHmmss time has not passed */
    public static boolean DateCompare(String date) {
        return date != null && date.compareTo(getCurrentTime()) >= 0;
    }

    /** the year of a yyyyMMddHHmmss time */
    public static String getYear(String date) {
        return reformat(date, "yyyyMMddHHmmss", "yyyy");
    }

    /** the month (no leading zero) of a yyyyMMddHHmmss time */
    public static String getMonth(String date) {
        return reformat(date, "yyyyMMddHHmmss", "M");
    }

    /** a time in milliseconds as yyyy-MM-dd HH:mm */
    public static String getTradeDate(String millis) {
        try {
            return getTime(new Date(Long.parseLong(millis)), "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /** yyyyMMddHHmmss in the given format */
    public static String getDate2(String date, String fmt) {
        return reformat(date, "yyyyMMddHHmmss", fmt);
    }
}
