/*
 * Shows short or long toasts from any thread: the two-argument toast shows directly on the main
 * thread and otherwise posts itself there, and the other methods only choose the duration.
 */
package com.ralletor.kypd.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xui.XUI;

/**
 * Short messages through android.widget.Toast on the application context (XUI.init must have
 * run). Safe to call from any thread: the toast is shown on the main thread.
 */
public final class XToastUtils {

    private XToastUtils() {
    }

    public static void toast(CharSequence message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void toast(CharSequence message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(XUI.getContext(), message, duration).show();
        } else {
            // The posted call runs on the main looper, so it takes the first branch; posts from
            // one thread keep their order.
            new Handler(Looper.getMainLooper()).post(() -> toast(message, duration));
        }
    }

    public static void info(CharSequence message) {
        toast(message);
    }

    public static void success(CharSequence message) {
        toast(message);
    }

    /** Errors stay a little longer on screen. */
    public static void error(CharSequence message) {
        toast(message, Toast.LENGTH_LONG);
    }
}
