// Stand-in for XUI's SuperTextView (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.R;

/**
 * One row of a form or menu: a left column (top, middle, bottom texts), a centre part (a text, or
 * an edit field when app:sEnableEdit is true) and a right column (top, middle, bottom texts).
 * Empty texts take no room. A thin line is drawn along the bottom.
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftTopText;
    private final TextView leftText;
    private final TextView leftBottomText;
    private final LinearLayout centerLayout;
    private final TextView centerText;
    private final TextView rightTopText;
    private final TextView rightText;
    private final TextView rightBottomText;
    private EditText centerEditText;
    private final Paint dividerPaint = new Paint();

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), dp(4), dp(15), dp(4));
        }
        dividerPaint.setColor(0xFFEEEEEE);

        LinearLayout leftLayout = column(Gravity.START);
        leftTopText = text(leftLayout, 13, 0xFF666666);
        leftText = text(leftLayout, 15, 0xFF333333);
        leftBottomText = text(leftLayout, 13, 0xFF666666);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int leftWidth;

        centerLayout = column(Gravity.CENTER);
        centerLayout.setPadding(dp(8), 0, dp(8), 0);
        centerText = text(centerLayout, 15, 0xFF333333);
        addView(centerLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout rightLayout = column(Gravity.END);
        rightTopText = text(rightLayout, 13, 0xFF999999);
        rightText = text(rightLayout, 15, 0xFF999999);
        rightBottomText = text(rightLayout, 13, 0xFF999999);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        try {
            leftWidth = a.getDimensionPixelSize(R.styleable.SuperTextView_sLeftViewWidth, -1);
            set(leftText, a.getString(R.styleable.SuperTextView_sLeftTextString));
            set(centerText, a.getString(R.styleable.SuperTextView_sCenterTextString));
            set(rightText, a.getString(R.styleable.SuperTextView_sRightTextString));
            if (a.getBoolean(R.styleable.SuperTextView_sEnableEdit, false)) {
                EditText edit = getCenterEditText();
                edit.setHint(a.getString(R.styleable.SuperTextView_sEditTextHint));
                edit.setInputType(a.getInt(R.styleable.SuperTextView_android_inputType,
                        InputType.TYPE_CLASS_TEXT));
            }
        } finally {
            a.recycle();
        }
        if (leftWidth >= 0) {
            leftLayout.getLayoutParams().width = leftWidth;
        }
    }

    /** Runs the listener when the row is clicked. */
    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SuperTextView.this);
            }
        });
        return this;
    }

    /** Runs the listener when the right text is clicked. */
    public SuperTextView a0(final OnRightTvClickListener listener) {
        rightText.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(rightText);
            }
        });
        return this;
    }

    public String getLeftString() {
        return leftText.getText().toString();
    }

    public String getCenterString() {
        return centerText.getText().toString();
    }

    /** The centre edit field; it is made on first use if the layout did not ask for one. */
    public EditText getCenterEditText() {
        if (centerEditText == null) {
            centerEditText = new EditText(getContext());
            centerEditText.setBackground(null);
            centerEditText.setSingleLine(true);
            centerEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            centerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            centerEditText.setTextColor(0xFF333333);
            centerEditText.setPadding(0, dp(6), 0, dp(6));
            centerLayout.addView(centerEditText, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        return centerEditText;
    }

    /** The text of the centre edit field. */
    public String getCenterEditValue() {
        return getCenterEditText().getText().toString();
    }

    /** Sets the text of the centre edit field. */
    public SuperTextView J(CharSequence text) {
        getCenterEditText().setText(text);
        return this;
    }

    /** Sets the left top text. */
    public SuperTextView X(CharSequence text) {
        set(leftTopText, text);
        return this;
    }

    /** Sets the left (middle) text. */
    public SuperTextView L(CharSequence text) {
        set(leftText, text);
        return this;
    }

    /** Sets the left bottom text. */
    public SuperTextView W(CharSequence text) {
        set(leftBottomText, text);
        return this;
    }

    /** Sets the right top text. */
    public SuperTextView K(CharSequence text) {
        set(rightTopText, text);
        return this;
    }

    /** Sets the right (middle) text. */
    public SuperTextView V(CharSequence text) {
        set(rightText, text);
        return this;
    }

    /** Sets the right bottom text. */
    public SuperTextView I(CharSequence text) {
        set(rightBottomText, text);
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float y = getHeight() - 1;
        canvas.drawLine(getPaddingLeft(), y, getWidth(), y, dividerPaint);
    }

    private LinearLayout column(int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        layout.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return layout;
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(GONE);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void set(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Told when the whole row is clicked. */
    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

    /** Told when the right text is clicked; gets that text view. */
    public interface OnRightTvClickListener {
        void a(TextView textView);
    }
}
