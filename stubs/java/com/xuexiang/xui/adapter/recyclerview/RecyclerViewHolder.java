// Stand-in for XUI's RecyclerViewHolder (com.xuexiang.xui; no registry here serves XUI): only what
// the app calls.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

/** A view holder that finds the item's child views by id (cached) and fills them. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The child view with this id (null when absent), typed as the caller needs. */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    /** The child view with this id (null when absent). */
    public View b(int id) {
        return c(id);
    }

    /** Sets the text of the TextView with this id. */
    public RecyclerViewHolder e(int id, CharSequence text) {
        TextView textView = c(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /** Loads the image through ImageLoader into the ImageView with this id. */
    public RecyclerViewHolder d(int id, Object image) {
        ImageView imageView = c(id);
        if (imageView != null) {
            ImageLoader.d().c(imageView, image);
        }
        return this;
    }

    /** Sets the click listener of the child view with this id. */
    public RecyclerViewHolder a(int id, View.OnClickListener listener) {
        View view = c(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
