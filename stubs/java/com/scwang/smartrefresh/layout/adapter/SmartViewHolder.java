// Stand-in for SmartRefreshLayout 1.x's SmartViewHolder (com.scwang.smartrefresh; no registry here serves it): only what the app calls.
package com.scwang.smartrefresh.layout.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one item view of a SmartRecyclerAdapter, in a RecyclerView or in a ListView (where the
 * holder sits in the view's tag). Looks child views up once and keeps them.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    /** Item tap: the item view and its position in the adapter. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /** Item long press: the item view and its position in the adapter. */
    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }

    private final SparseArray<View> views = new SparseArray<>();
    /** Position of the last bind; used where the holder is not in a RecyclerView. */
    int boundPosition = RecyclerView.NO_POSITION;

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    /** The position to report for a click: the RecyclerView's, else the last bound one. */
    int clickPosition() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION ? position : boundPosition;
    }

    private View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    /** Sets the text of the TextView with this id (nothing if the item has no such TextView). */
    public SmartViewHolder text(int id, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** Sets the text colour of the TextView with this id from a colour resource. */
    public SmartViewHolder f(int id, int colorRes) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
        return this;
    }
}
