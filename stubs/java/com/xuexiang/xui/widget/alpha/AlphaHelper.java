// Stand-in helper for XUI's alpha widgets (com.xuexiang.xui; no registry here serves XUI).
package com.xuexiang.xui.widget.alpha;

import android.view.View;

/** Fades a view while it is pressed, as XUI's alpha widgets do. */
final class AlphaHelper {

    private static final float PRESSED_ALPHA = 0.5f;

    private AlphaHelper() {
    }

    static void update(View view) {
        view.setAlpha(view.isPressed() ? PRESSED_ALPHA : 1f);
    }
}
