// Stand-in for XUI's XUIAlphaButton (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button that fades while pressed. */
public class XUIAlphaButton extends Button {

    public XUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only presses change the alpha here; setEnabled is not overridden, so a disabled button stays
     * fully opaque, unlike XUI's XUIAlphaButton, which also fades while disabled.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        AlphaHelper.update(this);
    }
}
