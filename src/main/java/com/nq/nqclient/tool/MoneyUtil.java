/*
 * Does money arithmetic on decimal strings through BigDecimal so no binary rounding creeps in;
 * every input passes through of, which reads null or blank as zero.
 */
package com.nq.nqclient.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算（字符串金额）
 */
public class MoneyUtil {

    /**
     * Surrounding spaces are trimmed first; text such as "1a" makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    private static BigDecimal of(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    public static String moneyAdd(String a, String b) {
        // stripTrailingZeros then toPlainString avoids exponent form: 1.10 plus 2.40 gives "3.5",
        // and 100 plus 0 gives "100", not "1E+2".
        return of(a).add(of(b)).stripTrailingZeros().toPlainString();
    }

    public static String moneySub(String a, String b) {
        return of(a).subtract(of(b)).stripTrailingZeros().toPlainString();
    }

    public static String moneyMul(String a, String b) {
        return of(a).multiply(of(b)).stripTrailingZeros().toPlainString();
    }

    /** 乘积取整，不带小数点 */
    public static String moneyMulOfNotPoint(String a, String b) {
        // Rounds half up to a whole number, e.g. 12.5 times 1 gives "13".
        return of(a).multiply(of(b)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** a大于b */
    public static boolean moneyCompareLarge(String a, String b) {
        return of(a).compareTo(of(b)) > 0;
    }

    /** a小于b */
    public static boolean moneyCompareSmall(String a, String b) {
        return of(a).compareTo(of(b)) < 0;
    }

    /**
     * compareTo ignores scale, so "1.0" and "1" count as equal.
     */
    public static boolean moneyCompareEqual(String a, String b) {
        return of(a).compareTo(of(b)) == 0;
    }

    /** a小于b */
    public static boolean moneyCompSmall(String a, String b) {
        return of(a).compareTo(of(b)) < 0;
    }

    /** 大于0 */
    public static boolean moneyCompLarge(String a) {
        return of(a).compareTo(BigDecimal.ZERO) > 0;
    }

    /** 保留两位小数 */
    public static String formatMoney(String a) {
        // E.g. "3.456" becomes "3.46" and null becomes "0.00".
        return of(a).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double sub(double a, double b) {
        // valueOf goes through each double's shortest decimal text, so sub(0.3, 0.1) returns 0.2
        // where plain double subtraction gives 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
