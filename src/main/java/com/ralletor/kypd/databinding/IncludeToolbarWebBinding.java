/*
 * Wraps the androidx Toolbar that is the root of include_toolbar_web; bind checks only for null
 * and casts, and inflate optionally adds the root to parent before calling bind.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;

/**
 * Binding for include_toolbar_web, a toolbar with no child views of its own. FragmentAgentwebBinding
 * binds it from the root of its include (include_title).
 */
public final class IncludeToolbarWebBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * Private; inflate and bind are the only ways to obtain an instance.
     */
    private IncludeToolbarWebBinding(@NonNull Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        // Typed as Toolbar, so callers get the toolbar without a cast.
        return rootView;
    }

    @NonNull
    public static IncludeToolbarWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's own root. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.include_toolbar_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeToolbarWebBinding bind(@NonNull View rootView) {
        // Without this check, casting null succeeds and would produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not an androidx Toolbar.
        return new IncludeToolbarWebBinding((Toolbar) rootView);
    }
}
