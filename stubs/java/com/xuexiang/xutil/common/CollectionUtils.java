// Stand-in for XUtil's CollectionUtils (com.xuexiang.xutil.common; XUtil is not served here): only what the app calls.
package com.xuexiang.xutil.common;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Index of the first element with the same text as value, or -1. */
    public static int a(String[] array, CharSequence value) {
        if (array == null || value == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null && array[i].contentEquals(value)) {
                return i;
            }
        }
        return -1;
    }
}
