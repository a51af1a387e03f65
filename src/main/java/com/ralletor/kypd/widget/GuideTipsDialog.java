/*
 * Builds the tips dialog in code: the root of the inflated dialog_guide_tips layout receives a
 * title, the tips text and a close button, added in that order, and the window is then widened to
 * the screen. showTips creates and shows it in one call.
 */
package com.ralletor.kypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletor.kypd.R;
import com.ralletor.kypd.databinding.DialogGuideTipsBinding;

/**
 * The usage tips: a title, the tips text and a close button, in the dialog_guide_tips layout.
 */
public class GuideTipsDialog extends Dialog {

    public GuideTipsDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogGuideTipsBinding binding = DialogGuideTipsBinding.inflate(LayoutInflater.from(context), null, false);
        LinearLayout root = binding.getRoot();
        // dp converts to pixels with the screen density: at density 2.0, 16 gives 32 px and 8
        // gives 16 px.
        int padding = dp(16);
        root.setPadding(padding, padding, padding, dp(8));

        TextView title = new TextView(context);
        title.setText(R.string.title_guide_tips);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(R.string.content_guide_tips);
        content.setTextSize(15);
        // The extra line spacing is in pixels, hence dp(4); the multiplier 1 keeps normal spacing
        // otherwise.
        content.setLineSpacing(dp(4), 1f);
        content.setPadding(0, dp(12), 0, dp(8));
        root.addView(content);

        Button close = new Button(context);
        close.setText(R.string.lab_close);
        close.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        root.addView(close, params);

        setContentView(root);
        // the whole tips text on the screen's width, not wrapped to the title's
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the tips over the given (activity) context. */
    public static void showTips(Context context) {
        new GuideTipsDialog(context).show();
    }

    private int dp(int value) {
        // Rounded to the nearest pixel: at density 1.5, dp(4) is 6; at 2.625, dp(4) is 10.5 and
        // rounds to 11.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
