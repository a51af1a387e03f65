// Stand-in for XUtil's ClickUtils (com.xuexiang.xutil.common; XUtil is not served here): exit by pressing twice.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {
    private static long sLastExitClick;

    private ClickUtils() {
    }

    /**
     * First press: i(). A second press within intervalMillis: d().
     */
    public static void b(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.uptimeMillis();
        if (sLastExitClick != 0 && now - sLastExitClick < intervalMillis) {
            sLastExitClick = 0;
            listener.d();
        } else {
            sLastExitClick = now;
            listener.i();
        }
    }

    public interface OnClick2ExitListener {
        /** Called on the second press: leave the app. */
        void d();

        /** Called on the first press: ask for a second one. */
        void i();
    }
}
