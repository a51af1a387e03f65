/*
 * Binds the fragment_order layout: inflate builds it and passes the root to bind. bind requires
 * six children (btn_seach, et_query, recycler_view, refreshLayout, sp_oState and tvNotFound) and
 * wraps the LinearLayout root in a binding for getRoot. The first absent ID, in that order, stops
 * the lookups and is named in the thrown exception.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Constructed only from bind, once all six lookups succeed.
 */
public final class FragmentOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentOrderBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
            @NonNull MaterialEditText etQuery, @NonNull SwipeRecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull Spinner spOState,
            @NonNull TextView tvNotFound) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout's own root, which bind needs to search and to cast to
        // LinearLayout.
        View root = inflater.inflate(R.layout.fragment_order, parent, false);
        // A true flag needs a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderBinding bind(@NonNull View rootView) {
        // Example: a layout lacking only tvNotFound passes five lookups, breaks on the sixth, and
        // the message names tvNotFound.
        int id;
        missingId: {
            id = R.id.btn_seach;
            ShadowButton btnSeach = (ShadowButton) rootView.findViewById(id);
            if (btnSeach == null) {
                break missingId;
            }

            id = R.id.et_query;
            MaterialEditText etQuery = (MaterialEditText) rootView.findViewById(id);
            if (etQuery == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.sp_oState;
            Spinner spOState = (Spinner) rootView.findViewById(id);
            if (spOState == null) {
                break missingId;
            }

            id = R.id.tvNotFound;
            // Cast to plain TextView, so any TextView subclass with this ID satisfies the lookup.
            TextView tvNotFound = (TextView) rootView.findViewById(id);
            if (tvNotFound == null) {
                break missingId;
            }

            return new FragmentOrderBinding((LinearLayout) rootView, btnSeach, etQuery, recyclerView,
                    refreshLayout, spOState, tvNotFound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
