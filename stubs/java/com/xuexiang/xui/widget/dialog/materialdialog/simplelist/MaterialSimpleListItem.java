// Stand-in for XUI's MaterialSimpleListItem (com.xuexiang.xui; no registry here serves XUI): only
// what the app calls.
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** One row of a MaterialSimpleListAdapter: an icon (optional) and its text. */
public class MaterialSimpleListItem {

    private final CharSequence content;
    private final Drawable icon;
    private final int iconPaddingPx;

    private MaterialSimpleListItem(Builder builder) {
        content = builder.content;
        icon = builder.icon;
        iconPaddingPx = builder.iconPaddingPx;
    }

    /** The row's text. */
    public CharSequence b() {
        return content;
    }

    Drawable getIcon() {
        return icon;
    }

    int getIconPaddingPx() {
        return iconPaddingPx;
    }

    public static class Builder {

        private final Context context;
        private CharSequence content;
        private Drawable icon;
        private int iconPaddingPx;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** The icon, from a drawable resource. */
        public Builder c(int iconRes) {
            this.icon = AppCompatResources.getDrawable(context, iconRes);
            return this;
        }

        /** Padding around the icon, in dp. */
        public Builder f(int paddingDp) {
            this.iconPaddingPx = Math.round(paddingDp * context.getResources().getDisplayMetrics().density);
            return this;
        }

        /** Builds the item. */
        public MaterialSimpleListItem a() {
            return new MaterialSimpleListItem(this);
        }
    }
}
