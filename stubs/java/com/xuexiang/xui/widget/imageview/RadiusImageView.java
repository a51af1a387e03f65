// Stand-in for XUI's RadiusImageView (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView that can be clipped to a circle. */
public class RadiusImageView extends ImageView {

    private boolean circle;

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clips the image to the circle inscribed in the view (true) or not (false). */
    public void setCircle(boolean isCircle) {
        if (circle == isCircle) {
            return;
        }
        circle = isCircle;
        if (isCircle) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int size = Math.min(view.getWidth(), view.getHeight());
                    int left = (view.getWidth() - size) / 2;
                    int top = (view.getHeight() - size) / 2;
                    outline.setOval(left, top, left + size, top + size);
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        invalidateOutline();
    }
}
