// Stand-in for XUI's XUI (com.xuexiang.xui; no registry here serves XUI): holds the application
// context that ResUtils and the other utils resolve resources through.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    /** Call once from Application.onCreate, before any XUI util runs. */
    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUI.init(Application) has not been called");
        }
        return sContext;
    }
}
