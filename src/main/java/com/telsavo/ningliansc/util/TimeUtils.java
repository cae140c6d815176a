/*
 * Turns a server time value into display text, either formatting a numeric timestamp or trimming a
 * date-time string.
 */
package com.telsavo.ningliansc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：服务器时间统一显示为 yyyy-MM-dd HH:mm:ss
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 支持毫秒/秒时间戳、"yyyy-MM-dd HH:mm:ss" 和 "yyyy-MM-ddTHH:mm:ss(.SSS…)"；null 返回 ""
     */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        if (time.matches("\\d{10,13}")) {
            long millis = Long.parseLong(time);
            // Ten digits are read as seconds and scaled by 1000; eleven to thirteen digits are
            // taken as milliseconds.
            if (time.length() == 10) {
                millis *= 1000;
            }
            // Formats in the JVM's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
        }
        // Any other string has each T swapped for a space and is cut to 19 characters, which drops
        // a fractional part such as .SSS.
        String text = time.replace('T', ' ');
        return text.length() > 19 ? text.substring(0, 19) : text;
    }
}
