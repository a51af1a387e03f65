/*
 * Binds dialog_guide_tips: inflate builds the layout, adds it to parent when asked, and bind
 * stores the root cast to LinearLayout without looking up any child views.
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

public final class DialogGuideTipsBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGuideTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_guide_tips, parent, false);
        // Attaching here rather than inside inflate keeps root as the layout view; passing true
        // with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuideTipsBinding bind(@NonNull View rootView) {
        DialogGuideTipsBinding binding = new DialogGuideTipsBinding();
        binding.root = (LinearLayout) rootView;
        return binding;
    }
}
