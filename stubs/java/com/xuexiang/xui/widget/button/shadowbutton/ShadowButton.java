// Stand-in for XUI's ShadowButton (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.button.shadowbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain button (text from android:text); the app only sets a click listener on it. */
public class ShadowButton extends Button {

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
