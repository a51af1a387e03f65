// Stand-in for XUI's ResUtils (com.xuexiang.xui; no registry here serves XUI): only what the app
// calls, resolving resources through the context given to XUI.init.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    /** The application's resources. */
    public static Resources k() {
        return XUI.getContext().getResources();
    }

    /** String array resource. */
    public static String[] m(int arrayRes) {
        return k().getStringArray(arrayRes);
    }

    /** Colour state list of a colour resource. */
    public static ColorStateList e(int colorRes) {
        return XUI.getContext().getColorStateList(colorRes);
    }

    /** Drawable (vector drawables included), resolved with the given context's theme. */
    public static Drawable n(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
