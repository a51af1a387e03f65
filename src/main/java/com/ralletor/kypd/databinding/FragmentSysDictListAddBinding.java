/*
 * Inflates fragment_sys_dict_list_add and verifies it contains btnCancel, btnSave and tv_name
 * before wrapping its LinearLayout root. bind looks them up in that order and stops at the first
 * one missing, throwing a NullPointerException with that id's resource name; inflate goes through
 * bind too, after optionally adding the root to parent.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Binds the fragment_sys_dict_list_add layout. All three children are required.
 */
public final class FragmentSysDictListAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentSysDictListAddBinding(@NonNull LinearLayout rootView,
            @NonNull SuperButton btnCancel, @NonNull SuperButton btnSave,
            @NonNull SuperTextView tvName) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSysDictListAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params unless attachToParent is set, and then it must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_sys_dict_list_add, parent, false);
        if (attachToParent) {
            // Attaching only after the non-attaching inflate keeps root as the layout's own root,
            // which bind needs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSysDictListAddBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Example: if btnSave and tv_name are both absent, the break after btnSave leaves id as
        // R.id.btnSave, so only btnSave is named.
        missingId: {
            id = R.id.btnCancel;
            SuperButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSave;
            SuperButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // tv_name must be a SuperTextView with a centre edit field for the entry's name.
            SuperTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentSysDictListAddBinding((LinearLayout) rootView, btnCancel, btnSave,
                    tvName);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
