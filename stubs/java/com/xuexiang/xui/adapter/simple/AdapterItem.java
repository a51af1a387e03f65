// Stand-in for XUI's AdapterItem (com.xuexiang.xui; no registry here serves XUI): only what the app
// calls.
package com.xuexiang.xui.adapter.simple;

import android.graphics.drawable.Drawable;

/** A title with an icon, as shown by a grid or list item. */
public class AdapterItem {

    private final CharSequence title;
    private final Drawable icon;

    public AdapterItem(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    /** The icon (may be null). */
    public Drawable a() {
        return icon;
    }

    /** The title. */
    public CharSequence b() {
        return title;
    }
}
