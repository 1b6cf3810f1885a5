package com.jalrevex.jingycf.utils;

import java.math.BigDecimal;

/**
 * Money text: rounds half up to two decimals, e.g. 25.8 -> "25.80".
 */
public class BigDecimalUtils {

    public static String round(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
