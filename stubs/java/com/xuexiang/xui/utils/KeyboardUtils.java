// Stand-in for XUI's KeyboardUtils (com.xuexiang.xui; no registry here serves XUI): only what the
// app calls.
package com.xuexiang.xui.utils;

import android.view.KeyEvent;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** False for the back and home keys, so a caller's onKeyDown swallows them; true otherwise. */
    public static boolean k(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME;
    }
}
