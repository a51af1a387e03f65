/*
 * Converts database values into arrays of text and into doubles, leaning on Logic for the null and
 * empty cases.
 */
package com.ralletor.kypd.utils;

import java.util.List;

/**
 * List and number helpers for values read from the database. Object to text is
 * Logic.toSafeString, emptiness is Logic.isEmpty.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Each element as text (null gives ""), in list order, e.g. for a spinner or chart data.
     */
    public static String[] toArray(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        // The array has the list's length, so null elements stay as entries rather than being
        // dropped.
        String[] array = new String[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = Logic.toSafeString(list.get(i));
        }
        return array;
    }

    /**
     * The value as a number; null, blank, "null" or text that is not a number gives 0.
     */
    public static double toNumber(Object value) {
        if (Logic.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first: " 12.5 " gives 12.5 and "1e3" gives 1000.0,
            // while "12,5" fails parsing and gives 0.
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
