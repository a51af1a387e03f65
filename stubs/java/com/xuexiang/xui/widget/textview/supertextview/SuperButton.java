// Stand-in for XUI's SuperButton (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain button; the app sets its text in the layout and a click listener in code. */
public class SuperButton extends Button {

    /**
     * The attributes are passed only to Button, so the shape, corner and colour attributes that
     * XUI's SuperButton reads from the layout are ignored in this stub.
     */
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
