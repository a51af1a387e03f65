/*
 * Supplies DelegateAdapter with one block of items: the layout helper given at construction places
 * them, each item is inflated from layoutId into a RecyclerViewHolder, and onBindViewHolder hands
 * the holder, its position and the matching element of data to onBindItem.
 */
package com.ralletor.kypd.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A sub-adapter showing one item per element of a list, each made from layoutId and laid out by
 * the given helper. Subclasses fill an item in onBindItem.
 */
public abstract class SimpleDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int layoutId;
    private final LayoutHelper layoutHelper;
    /** A copy of the elements given (null gives none). */
    protected final List<T> data = new ArrayList<>();

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the layout's root keep the layout
        // parameters from its layout_ attributes.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindItem(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows data, so a subclass that changes data must notify the adapter itself.
        return data.size();
    }

    protected abstract void onBindItem(@NonNull RecyclerViewHolder holder, int position, T item);
}
