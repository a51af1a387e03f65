// Stand-in for XUI's ViewUtils (com.xuexiang.xui; no registry here serves XUI): only what the app
// calls.
package com.xuexiang.xui.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shows the view, or hides it (GONE). A null view is ignored. */
    public static void f(View view, boolean isShow) {
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
