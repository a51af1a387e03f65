/*
 * Binds the fragment_order_detail_add layout: inflate builds it and passes the root to bind. bind
 * looks up btnCancel, btnSave, tv_oMoney, tv_oProNum, tv_oProPrice and tv_ProTitle in that order
 * and wraps the LinearLayout root once all six are present. The first missing one ends the lookups
 * and is reported by resource name.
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
 * Only bind creates instances, through the private constructor.
 */
public final class FragmentOrderDetailAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentOrderDetailAddBinding(@NonNull LinearLayout rootView,
            @NonNull SuperButton btnCancel, @NonNull SuperButton btnSave,
            @NonNull SuperTextView tvOMoney, @NonNull SuperTextView tvOProNum,
            @NonNull SuperTextView tvOProPrice, @NonNull SuperTextView tvProTitle) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderDetailAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root, which is the view bind searches and casts.
        View root = inflater.inflate(R.layout.fragment_order_detail_add, parent, false);
        // With true, parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderDetailAddBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; if tv_oProPrice is missing, the break leaves it set
        // to R.id.tv_oProPrice for the message.
        int id;
        missingId: {
            id = R.id.btnCancel;
            SuperButton btnCancel = (SuperButton) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSave;
            SuperButton btnSave = (SuperButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.tv_oMoney;
            SuperTextView tvOMoney = (SuperTextView) rootView.findViewById(id);
            if (tvOMoney == null) {
                break missingId;
            }

            id = R.id.tv_oProNum;
            SuperTextView tvOProNum = (SuperTextView) rootView.findViewById(id);
            if (tvOProNum == null) {
                break missingId;
            }

            id = R.id.tv_oProPrice;
            SuperTextView tvOProPrice = (SuperTextView) rootView.findViewById(id);
            if (tvOProPrice == null) {
                break missingId;
            }

            id = R.id.tv_ProTitle;
            SuperTextView tvProTitle = (SuperTextView) rootView.findViewById(id);
            if (tvProTitle == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException if the root has another type.
            return new FragmentOrderDetailAddBinding((LinearLayout) rootView, btnCancel, btnSave,
                    tvOMoney, tvOProNum, tvOProPrice, tvProTitle);
        }
        // e.g. "Missing required view with ID: com.ralletor.kypd:id/btnSave".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
