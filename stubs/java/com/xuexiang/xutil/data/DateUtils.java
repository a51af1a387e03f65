// Stand-in for XUtil's DateUtils (com.xuexiang.xutil.data; XUtil is not served here): only what the app calls.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /** "yyyy-MM-dd HH:mm:ss", one instance per thread (SimpleDateFormat is not thread-safe). */
    public static final ThreadLocal<DateFormat> a = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    private DateUtils() {
    }

    /** The date as text in the given format ("" for null). */
    public static String a(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** The date read from text in the given format, or null when it does not parse. */
    public static Date b(String text, DateFormat format) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
