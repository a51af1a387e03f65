// Stand-in for XUI's XUIGroupListView (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of sections, each a column of rows on a white ground. Used on the about page:
 * XUIGroupListView.newSection(context).addItemView(list.createItemView("..."), listener)
 * .addTo(list).
 */
public class XUIGroupListView extends LinearLayout {

    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Starts a new section; its rows appear when it is added to a list. */
    public static Section newSection(Context context) {
        return new Section(context);
    }

    /** Makes a row showing the text. */
    public TextView createItemView(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(dp(getContext(), 48));
        row.setPadding(dp(getContext(), 15), 0, dp(getContext(), 15), 0);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** A group of rows. */
    public static class Section {
        private final Context context;
        private final List<View> rows = new ArrayList<>();

        Section(Context context) {
            this.context = context;
        }

        /** Adds a row that runs the listener (if any) when clicked. */
        public Section addItemView(View row, View.OnClickListener listener) {
            if (listener != null) {
                row.setOnClickListener(listener);
            }
            rows.add(row);
            return this;
        }

        /** Puts the section's rows at the end of the list, below a gap, one line between rows. */
        public void addTo(XUIGroupListView list) {
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(VERTICAL);
            group.setBackgroundColor(0xFFEEEEEE);
            for (int i = 0; i < rows.size(); i++) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                params.topMargin = i == 0 ? 0 : 1;
                group.addView(rows.get(i), params);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 10);
            list.addView(group, params);
        }
    }
}
