// Stand-in for XUI's SimpleImageBanner (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/** A banner of images, each with its caption along the bottom. */
public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        BannerItem item = getItems().get(position);
        FrameLayout page = new FrameLayout(getContext());

        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.d().c(image, item.imgUrl);
        page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (item.title != null && !item.title.isEmpty()) {
            TextView caption = new TextView(getContext());
            caption.setText(item.title);
            caption.setSingleLine(true);
            caption.setTextColor(Color.WHITE);
            caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            caption.setBackgroundColor(0x66000000);
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            caption.setPadding(pad, pad / 2, pad, pad / 2);
            page.addView(caption, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return page;
    }
}
