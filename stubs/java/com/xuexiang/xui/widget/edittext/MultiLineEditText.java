// Stand-in for XUI's MultiLineEditText (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/** A multi-line EditText (several lines shown, text from the top); android:hint and android:text apply. */
public class MultiLineEditText extends EditText {

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        setGravity(Gravity.TOP | Gravity.START);
        if (getMinLines() < 3) {
            setMinLines(3);
        }
    }

    /** The text typed in. */
    public String getContentText() {
        return getText() == null ? "" : getText().toString();
    }
}
