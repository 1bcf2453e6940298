package com.zalrivo.orangebaby.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number, size and date formatting.
 */
public class FormatUtils {

    /**
     * The date as digits only, e.g. 20200622153012.
     */
    public static String formatDateNumber(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
    }

    /**
     * A byte count with its unit, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Two decimals, cut (not rounded) so the text never exceeds the amount, e.g. 12.349 gives
     * "12.34".
     */
    public static String parseDoubleTwo(BigDecimal value) {
        return value.setScale(2, RoundingMode.DOWN).toPlainString();
    }
}
