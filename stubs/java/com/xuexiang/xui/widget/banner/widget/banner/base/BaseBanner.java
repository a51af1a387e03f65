// Stand-in for XUI's BaseBanner (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows one item of its list at a time, moves to the next one every few seconds
 * once scrolling is started, and reports clicks on the item shown.
 *
 * @param <E> the item type
 * @param <T> the banner's own type, returned by the setters
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    private static final long PERIOD_MILLIS = 5000;

    private final List<E> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                show((position + 1) % items.size());
            }
            handler.postDelayed(this, PERIOD_MILLIS);
        }
    };
    private int position;
    private boolean scrolling;
    private OnItemClickListener<E> listener;

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position < items.size()) {
                    listener.a(v, items.get(position), position);
                }
            }
        });
    }

    /** Makes the view for the given item; it replaces the view of the item shown before. */
    protected abstract View onCreateItemView(int position);

    /** Sets the items and shows the first. */
    @SuppressWarnings("unchecked")
    public T x(List<E> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        show(0);
        return (T) this;
    }

    /** Sets the listener told of clicks on the item shown. */
    @SuppressWarnings("unchecked")
    public T v(OnItemClickListener<E> onItemClickListener) {
        listener = onItemClickListener;
        return (T) this;
    }

    /** Starts moving to the next item every few seconds (only with more than one item). */
    public void C() {
        handler.removeCallbacks(next);
        scrolling = items.size() > 1;
        if (scrolling && isAttachedToWindow()) {
            handler.postDelayed(next, PERIOD_MILLIS);
        }
    }

    /** The items shown. */
    protected List<E> getItems() {
        return items;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, PERIOD_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void show(int index) {
        position = index;
        removeAllViews();
        if (index < items.size()) {
            addView(onCreateItemView(index), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    /** Told when the item shown is clicked. */
    public interface OnItemClickListener<E> {
        void a(View view, E item, int position);
    }
}
