// Stand-in for Broccoli (me.samlss.broccoli; not served here): grey placeholders over a list of views, only what the app calls.
package me.samlss.broccoli;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Broccoli {
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#DDDDDD");

    private final List<View> views = new ArrayList<>();
    private final List<Drawable> backgrounds = new ArrayList<>();

    /** Adds views to cover with a placeholder when show() is called. */
    public Broccoli b(View... placeholders) {
        for (View view : placeholders) {
            if (view == null || views.contains(view)) {
                continue;
            }
            views.add(view);
            backgrounds.add(view.getBackground());
        }
        return this;
    }

    /** Covers every added view with a grey background. */
    public void show() {
        for (View view : views) {
            view.setBackground(new ColorDrawable(PLACEHOLDER_COLOR));
        }
    }

    /** Gives every added view its own background back. */
    public void hide() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setBackground(backgrounds.get(i));
        }
    }
}
