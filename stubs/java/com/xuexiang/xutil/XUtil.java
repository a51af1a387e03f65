// Stand-in for XUtil (com.xuexiang.xutil; no registry here serves XUtil): the app context and the
// activity tracker, only what the app calls.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xutil.app.ActivityLifecycleHelper;

public final class XUtil {
    private static Application sContext;
    private static ActivityLifecycleHelper sLifecycleHelper = new ActivityLifecycleHelper();

    private XUtil() {
    }

    /** Keeps the application and starts tracking its activities. */
    public static void init(Application application) {
        if (sContext == application) {
            return;
        }
        if (sContext != null) {
            sContext.unregisterActivityLifecycleCallbacks(sLifecycleHelper);
            sLifecycleHelper = new ActivityLifecycleHelper(); // a new application has its own activities
        }
        sContext = application;
        application.registerActivityLifecycleCallbacks(sLifecycleHelper);
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUtil.init(Application) has not been called");
        }
        return sContext;
    }

    /** The activity tracker (b() finishes every open activity). */
    public static ActivityLifecycleHelper d() {
        return sLifecycleHelper;
    }

    /** Exits the app: finishes every activity, then ends the process. */
    public static void c() {
        sLifecycleHelper.b();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
