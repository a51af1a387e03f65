// Stand-in for XUtil's ActivityUtils (com.xuexiang.xutil.app; XUtil is not served here): only what the app calls.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts an activity from the top activity, or from the app context in a new task. */
    public static void d(Class<? extends Activity> cls) {
        Activity top = XUtil.d().getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        Intent intent = new Intent(context, cls);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
