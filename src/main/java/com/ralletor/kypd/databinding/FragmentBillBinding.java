/*
 * Binds fragment_bill: inflate builds the layout under an optional parent, and bind checks that
 * six views exist, btn_seach, et_query, recycler_view, refreshLayout, sp_oState and tvNotFound,
 * before building the binding. The constructor receives all six but stores only the LinearLayout
 * root, which getRoot returns. The first view not found ends bind with a NullPointerException
 * naming its id.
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

public final class FragmentBillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private FragmentBillBinding(@NonNull LinearLayout root, @NonNull ShadowButton btnSeach,
            @NonNull MaterialEditText etQuery, @NonNull SwipeRecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull Spinner spOState,
            @NonNull TextView tvNotFound) {
        this.root = root;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root; when attachToParent is true the view
        // is added by hand, so parent must not be null then.
        View root = inflater.inflate(R.layout.fragment_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBillBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below with its id.
        int id;
        // The six checks run in a fixed order and id is set before each, so a break reports the
        // first gap: with btn_seach present and et_query missing, id is R.id.et_query and the
        // later views are never looked up.
        missingId: {
            id = R.id.btn_seach;
            ShadowButton btnSeach = rootView.findViewById(id);
            if (btnSeach == null) {
                break missingId;
            }

            id = R.id.et_query;
            MaterialEditText etQuery = rootView.findViewById(id);
            if (etQuery == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.sp_oState;
            Spinner spOState = rootView.findViewById(id);
            if (spOState == null) {
                break missingId;
            }

            id = R.id.tvNotFound;
            TextView tvNotFound = rootView.findViewById(id);
            if (tvNotFound == null) {
                break missingId;
            }

            return new FragmentBillBinding((LinearLayout) rootView, btnSeach, etQuery, recyclerView,
                    refreshLayout, spOState, tvNotFound);
        }
        // getResourceName gives the full package:type/entry name, so the message shows which
        // layout id was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
