/*
 * Divides two doubles through BigDecimal.valueOf, which uses each double's shortest decimal
 * string, so 0.1 divides as exactly 0.1; rounding is half-up.
 */
package com.bridenex.hoursreading.utils;

import java.math.BigDecimal;

/**
 * 精确除法（除数为 0 时抛出 ArithmeticException）
 */
public class Arith {
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 相除，四舍五入保留两位小数
     */
    public static Double div2Double(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // For example, 2 / 3 gives 0.67 and 1 / 8 gives 0.13, because 0.125 rounds up.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 相除，四舍五入保留十位小数，返回字符串
     */
    public static String div(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
