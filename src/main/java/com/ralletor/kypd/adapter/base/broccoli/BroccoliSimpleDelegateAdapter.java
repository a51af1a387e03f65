/*
 * Wraps SimpleDelegateAdapter so every item is first bound as a placeholder and, after refresh,
 * bound for real through the three-argument onBindItem overload that subclasses supply. The shared
 * hasData flag switches all items at once, and broccoliMap keeps one Broccoli per item view so a
 * recycled view reuses the placeholder state it already has.
 */
package com.ralletor.kypd.adapter.base.broccoli;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ralletor.kypd.adapter.base.delegate.SimpleDelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * A SimpleDelegateAdapter whose items first show grey placeholders (over the views bindBroccoli
 * names) for the elements given to the constructor; refresh with the real elements replaces
 * them, and onBindItem(holder, model, position) then fills each item.
 */
public abstract class BroccoliSimpleDelegateAdapter<T> extends SimpleDelegateAdapter<T> {

    /**
     * False until refresh is first called; nothing sets it back.
     */
    private boolean hasData = false;
    /**
     * Keyed by the item's root view, so the map gains one entry per distinct view the RecyclerView
     * creates.
     */
    private final Map<View, Broccoli> broccoliMap = new HashMap<>();

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        super(layoutId, layoutHelper, list);
    }

    /** Shows these elements in place of the placeholders. */
    public void refresh(Collection<T> list) {
        // Clears first, so refresh(null) leaves no items, yet it still switches to real binding.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        hasData = true;
        notifyDataSetChanged();
    }

    @Override
    protected final void onBindItem(@NonNull RecyclerViewHolder holder, int position, T item) {
        Broccoli broccoli = broccoliMap.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            broccoliMap.put(holder.itemView, broccoli);
        }
        if (hasData) {
            broccoli.hide();
            // The subclass overload takes the model before the position, the reverse of this
            // method's order.
            onBindItem(holder, item, position);
        } else {
            bindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    /** Adds the views of an item that show a placeholder (Broccoli.b). */
    protected abstract void bindBroccoli(RecyclerViewHolder holder, Broccoli broccoli);

    protected abstract void onBindItem(RecyclerViewHolder holder, T model, int position);
}
