/*
 * Multiplies two decimal strings exactly and rounds half up to a fixed scale, returning plain
 * notation without an exponent.
 */
package com.telsavo.ningliansc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的金额计算
 */
public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * 乘法，保留 scale 位小数（四舍五入），如 ("0.21", "100", 2) 得到 "21.00"
     */
    public static String mul(String v1, String v2, int scale) {
        // A non-numeric string throws NumberFormatException.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
