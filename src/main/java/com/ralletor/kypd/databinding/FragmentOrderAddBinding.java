/*
 * Binds the fragment_order_add layout. inflate builds the tree from that layout and passes its
 * root to bind. bind checks for sixteen required children, from btnCancel through tv_other2,
 * before constructing a binding around the LinearLayout root that getRoot returns. Each ID is
 * stored in id right before its lookup, so when findViewById returns null the code after the
 * labeled block can turn that ID into a resource name for the exception. Lookups search only under
 * the given root, so IDs such as recycler_view that other layouts reuse do not clash.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Built only by bind, after every required view was found; the constructor is private.
 */
public final class FragmentOrderAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each argument is non-null on entry, because bind breaks out before this call whenever a
     * lookup fails.
     */
    private FragmentOrderAddBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
            @NonNull SuperButton btnProductAdd, @NonNull SuperButton btnProductAddScan,
            @NonNull SuperButton btnSave, @NonNull LinearLayout layout2,
            @NonNull LinearLayout layoutOState, @NonNull SwipeRecyclerView recyclerView,
            @NonNull RecyclerView recyclerViewImg, @NonNull ScrollView scrollview,
            @NonNull Spinner spOState, @NonNull SuperTextView tvCCompany,
            @NonNull SuperTextView tvOCode, @NonNull SuperTextView tvOContent,
            @NonNull SuperTextView tvOMoney, @NonNull SuperTextView tvOther1,
            @NonNull SuperTextView tvOther2) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root rather than parent, which matters
        // because bind casts that view to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_order_add, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderAddBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block is the only way to reach the throw; passing every check
        // reaches the return inside it.
        missingId: {
            id = R.id.btnCancel;
            SuperButton btnCancel = (SuperButton) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnProductAdd;
            SuperButton btnProductAdd = (SuperButton) rootView.findViewById(id);
            if (btnProductAdd == null) {
                break missingId;
            }

            id = R.id.btnProductAddScan;
            SuperButton btnProductAddScan = (SuperButton) rootView.findViewById(id);
            if (btnProductAddScan == null) {
                break missingId;
            }

            id = R.id.btnSave;
            SuperButton btnSave = (SuperButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            // Containers such as layout2 and layout_oState are required too, so removing one from
            // the layout makes bind throw.
            id = R.id.layout2;
            LinearLayout layout2 = (LinearLayout) rootView.findViewById(id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout_oState;
            LinearLayout layoutOState = (LinearLayout) rootView.findViewById(id);
            if (layoutOState == null) {
                break missingId;
            }

            // A view with this ID that is a plain RecyclerView rather than a SwipeRecyclerView
            // fails the cast with ClassCastException, not with the missing-view message.
            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view_img;
            RecyclerView recyclerViewImg = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewImg == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = (ScrollView) rootView.findViewById(id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.sp_oState;
            Spinner spOState = (Spinner) rootView.findViewById(id);
            if (spOState == null) {
                break missingId;
            }

            id = R.id.tv_cCompany;
            SuperTextView tvCCompany = (SuperTextView) rootView.findViewById(id);
            if (tvCCompany == null) {
                break missingId;
            }

            id = R.id.tv_oCode;
            SuperTextView tvOCode = (SuperTextView) rootView.findViewById(id);
            if (tvOCode == null) {
                break missingId;
            }

            id = R.id.tv_oContent;
            SuperTextView tvOContent = (SuperTextView) rootView.findViewById(id);
            if (tvOContent == null) {
                break missingId;
            }

            id = R.id.tv_oMoney;
            SuperTextView tvOMoney = (SuperTextView) rootView.findViewById(id);
            if (tvOMoney == null) {
                break missingId;
            }

            id = R.id.tv_other1;
            SuperTextView tvOther1 = (SuperTextView) rootView.findViewById(id);
            if (tvOther1 == null) {
                break missingId;
            }

            id = R.id.tv_other2;
            SuperTextView tvOther2 = (SuperTextView) rootView.findViewById(id);
            if (tvOther2 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is the same order as the
            // lookups above.
            return new FragmentOrderAddBinding((LinearLayout) rootView, btnCancel, btnProductAdd,
                    btnProductAddScan, btnSave, layout2, layoutOState, recyclerView,
                    recyclerViewImg, scrollview, spOState, tvCCompany, tvOCode, tvOContent, tvOMoney,
                    tvOther1, tvOther2);
        }
        // The message carries the full resource name, e.g. "Missing required view with ID:
        // com.ralletor.kypd:id/btnSave".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception signals an absent required view; no partially built binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
