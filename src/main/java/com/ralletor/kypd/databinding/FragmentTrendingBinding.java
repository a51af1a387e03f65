/*
 * Wraps the LinearLayout root of fragment_trending; with no child views to look up, bind only
 * rejects null and casts, and inflate adds the root to parent on request before calling bind.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;

/**
 * Binding for the fragment_trending layout, which exposes no child views.
 */
public final class FragmentTrendingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from inflate or bind.
     */
    private FragmentTrendingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's own root. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_trending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrendingBinding bind(@NonNull View rootView) {
        // Without this check, casting null succeeds and would produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with a ClassCastException.
        return new FragmentTrendingBinding((LinearLayout) rootView);
    }
}
