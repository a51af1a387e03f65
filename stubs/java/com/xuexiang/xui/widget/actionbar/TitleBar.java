// Stand-in for XUI's TitleBar (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain horizontal bar: a back image at the left, the title in the middle and text actions at
 * the right. Its background is the theme's colorPrimary, its texts white.
 */
public class TitleBar extends LinearLayout {

    private static final int DEFAULT_COLOR = 0xFF299EE3;

    private final TextView leftText;
    private final TextView titleText;
    private final LinearLayout actionLayout;
    private int actionTextColor = Color.WHITE;
    private final int barHeight;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        barHeight = dp(48);
        setBackgroundColor(primaryColor(context));

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(dp(12), 0, dp(12), 0);
        leftText.setCompoundDrawablePadding(dp(4));
        leftText.setTextColor(Color.WHITE);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setLeftDrawable(new BackArrowDrawable(dp(20), Color.WHITE));
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleText, new LayoutParams(0, barHeight, 1f));

        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Keeps the title centred while there is no action at the right.
        actionLayout.setMinimumWidth(dp(48));
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
    }

    /** Sets the title text. */
    public TitleBar o(CharSequence title) {
        titleText.setText(title);
        return this;
    }

    /** Runs the listener when the left (back) part is clicked. */
    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    /** Immersive: when on, the bar reaches under the status bar and pads its content below it. */
    public TitleBar l(boolean immersive) {
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        return this;
    }

    /** Sets the image shown at the left (null shows none). */
    public TitleBar n(Drawable drawable) {
        setLeftDrawable(drawable);
        return this;
    }

    /** Sets the text colour of the actions added from now on (the app sets it before adding any). */
    public TitleBar j(int color) {
        actionTextColor = color;
        return this;
    }

    /** Adds an action at the right end and returns its view, which runs the action when clicked. */
    public View addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(actionTextColor);
        if (action instanceof TextAction) {
            view.setText(((TextAction) action).textIn(getContext()));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        actionLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        return view;
    }

    private void setLeftDrawable(Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(20);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(20);
            drawable.setBounds(0, 0, w, h);
        }
        leftText.setCompoundDrawables(drawable, null, null, null);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static int primaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return DEFAULT_COLOR;
    }

    /** Something the bar runs when its view is clicked. */
    public interface Action {
        void performAction(View view);
    }

    /** An action shown as text, given as a string or a string resource. */
    public abstract static class TextAction implements Action {
        private final CharSequence text;
        private final int textRes;

        public TextAction(String text) {
            this.text = text;
            this.textRes = 0;
        }

        public TextAction(int textRes) {
            this.text = null;
            this.textRes = textRes;
        }

        CharSequence textIn(Context context) {
            return textRes != 0 ? context.getText(textRes) : text;
        }
    }

    /** A "<" chevron in the given colour, the default back image. */
    private static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrowDrawable(int size, int color) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2, size / 10f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.15f);
            path.lineTo(getBounds().left + w * 0.3f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.85f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
