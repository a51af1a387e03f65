/*
 * Turns the picture grid read-only by overriding two hooks of ImageSelectGridAdapter: isEditable
 * answers false and inflateItem supplies cells from a second item layout, while everything else,
 * including the click callback, comes from the base class.
 */
package com.ralletor.kypd.fragment.components.imageview.pictureselector;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralletor.kypd.databinding.AdapterSelectImageGridItem2Binding;

/**
 * The read-only picture grid: the pictures only, with no add cell and no delete marks; a tap on
 * a picture still calls the OnItemClickListener (to preview it).
 */
public class ImageSelectGridAdapter2 extends ImageSelectGridAdapter {

    public ImageSelectGridAdapter2(Context context, OnAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected RelativeLayout inflateItem(ViewGroup parent) {
        // Passes false so the grid attaches the cell itself; inflater is the field inherited from
        // the base adapter.
        return AdapterSelectImageGridItem2Binding.inflate(inflater, parent, false).getRoot();
    }
}
