// Stand-in for XUtil's StringUtils (com.xuexiang.xutil.common; XUtil is not served here): only what the app calls.
package com.xuexiang.xutil.common;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The int in value (spaces trimmed), or 0 when it is empty or not a number. */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /** The int in value (spaces trimmed), or defValue when it is empty or not a number. */
    public static int toInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The double in value (spaces trimmed), or 0 when it is empty or not a number. */
    public static double d(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text of value, "" for null. */
    public static String h(Object value) {
        return value == null ? "" : value.toString();
    }
}
