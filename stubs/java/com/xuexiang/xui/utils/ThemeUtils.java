// Stand-in for XUI's ThemeUtils (com.xuexiang.xui; no registry here serves XUI): only what the app
// calls.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The colour a theme attribute holds in the context's theme (0 when it holds none). */
    public static int m(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
