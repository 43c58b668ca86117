/*
 * Static helpers: regex checks for plate formats, date text offset from today, a parking-duration
 * phrase and the device's IPv4 address. The three plate patterns start with the PROVINCE character
 * class and are compiled once.
 */
package com.nq.nqclient.tool;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 工具方法
 */
public class Utils {
    private static final String PROVINCE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]";
    private static final Pattern BLUE_OR_YELLOW = Pattern.compile("^" + PROVINCE + "[A-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学港澳]$");
    /**
     * Eight characters, with D or F either right after the letter, as in "京AD12345", or at the
     * end, as in "京A12345D".
     */
    private static final Pattern GREEN = Pattern.compile("^" + PROVINCE + "[A-Z]([DF][A-HJ-NP-Z0-9][0-9]{4}|[0-9]{5}[DF])$");
    private static final Pattern WHITE = Pattern.compile("^" + PROVINCE + "[A-Z][A-HJ-NP-Z0-9]{4}警$");

    /** 车牌号格式：蓝黄牌、新能源绿牌或白牌 */
    public static boolean isCarnumberNO(String carno) {
        // Each pattern must match the whole string, so lowercase letters, spaces or extra
        // characters fail, and null returns false.
        return isBlueOrYellowCarnumberNO(carno) || isGreenCarnumberNO(carno) || isWhiteCarnumberNO(carno);
    }

    /** 新能源车牌 */
    public static boolean isGreenCarnumberNO(String carno) {
        return carno != null && GREEN.matcher(carno).matches();
    }

    /** 白牌（警车） */
    public static boolean isWhiteCarnumberNO(String carno) {
        return carno != null && WHITE.matcher(carno).matches();
    }

    /** 普通蓝牌或黄牌 */
    public static boolean isBlueOrYellowCarnumberNO(String carno) {
        return carno != null && BLUE_OR_YELLOW.matcher(carno).matches();
    }

    /**
     * 今天之后第dayOffset天的日期
     *
     * @param style 0为“yyyy年MM月dd日 星期X”，1为“MM/dd”
     */
    public static String getAmountDate(int dayOffset, int style) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        if (style == 0) {
            String[] week = {"日", "一", "二", "三", "四", "五", "六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes week
            // from its first entry.
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(c.getTime()) + " 星期" + week[c.get(Calendar.DAY_OF_WEEK) - 1];
        }
        // Any style other than 0 falls through to this short form.
        return new SimpleDateFormat("MM/dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * 停车时长，如“已停1小时35分钟”
     *
     * @param minutes 停车分钟数
     * @param color   显示时长所用的颜色
     */
    public static String getTimeDisplay(String minutes, String color) {
        long m;
        try {
            m = Long.parseLong(minutes);
        } catch (NumberFormatException e) {
            return "";
        }
        // E.g. "95" gives 1 hour and 35 minutes (95 / 60 = 1, 95 % 60 = 35), "59" stays in
        // minutes, and null or non-numeric text returns an empty string from the catch above.
        return m >= 60 ? "已停" + m / 60 + "小时" + m % 60 + "分钟" : "已停" + m + "分钟";
    }

    /** 本机IPv4地址 */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order; with none,
                    // or on any exception, the loopback fallback below is returned.
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
