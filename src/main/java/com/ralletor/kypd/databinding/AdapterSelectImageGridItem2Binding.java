/*
 * Binds adapter_select_image_grid_item2: inflate builds the layout, adds it to parent when asked,
 * and passes it to bind, which only casts the root to RelativeLayout and stores it.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;

public final class AdapterSelectImageGridItem2Binding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterSelectImageGridItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_select_image_grid_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSelectImageGridItem2Binding bind(@NonNull View rootView) {
        // No child views are looked up, so bind never throws for a missing id; a root that is not
        // a RelativeLayout fails the cast with ClassCastException.
        AdapterSelectImageGridItem2Binding binding = new AdapterSelectImageGridItem2Binding();
        binding.root = (RelativeLayout) rootView;
        return binding;
    }
}
