// Stand-in for XUI's MaterialEditText (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.xuexiang.xui.R;

import java.util.regex.Pattern;

/**
 * An EditText that checks its text. validate() passes when the text is not empty and, if
 * app:met_regexp is given, the whole text matches it. A failed check shows app:met_errorMessage
 * on the field (a default text where none is set).
 */
public class MaterialEditText extends EditText {

    private final Pattern pattern;
    private CharSequence errorMessage;

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        try {
            String regexp = a.getString(R.styleable.MaterialEditText_met_regexp);
            pattern = regexp == null || regexp.isEmpty() ? null : Pattern.compile(regexp);
            errorMessage = a.getText(R.styleable.MaterialEditText_met_errorMessage);
        } finally {
            a.recycle();
        }
    }

    /** Checks the text; on failure shows the error message and returns false. */
    public boolean validate() {
        String value = getEditValue();
        boolean valid = !value.isEmpty() && (pattern == null || pattern.matcher(value).matches());
        if (valid) {
            setError(null);
        } else {
            setError(errorMessage != null ? errorMessage
                    : value.isEmpty() ? "不能为空" : "格式不正确");
        }
        return valid;
    }

    /** The text typed in. */
    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }
}
