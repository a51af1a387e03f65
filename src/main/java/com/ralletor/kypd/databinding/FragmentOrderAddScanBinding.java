/*
 * Binds the fragment_order_add_scan layout: inflate builds the tree and passes its root to bind,
 * which requires twenty child views before wrapping the LinearLayout root in a binding. The first
 * ten IDs match the first ten checked by the fragment_order_add binding. tv_barcode, tv_location,
 * tv_num and tv_product are also required, so a layout missing any of them fails here. Lookups go
 * in a fixed order, and the first missing one stops the scan and records its ID for the exception
 * raised after the labeled block.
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
 * Created only through bind; the private constructor is reached once all twenty lookups return
 * views.
 */
public final class FragmentOrderAddScanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameters are listed in the same order in which bind looks the views up, so the call at the
     * end of bind passes them positionally.
     */
    private FragmentOrderAddScanBinding(@NonNull LinearLayout rootView,
            @NonNull SuperButton btnCancel, @NonNull SuperButton btnProductAdd,
            @NonNull SuperButton btnProductAddScan, @NonNull SuperButton btnSave,
            @NonNull LinearLayout layout2, @NonNull LinearLayout layoutOState,
            @NonNull SwipeRecyclerView recyclerView, @NonNull RecyclerView recyclerViewImg,
            @NonNull ScrollView scrollview, @NonNull Spinner spOState,
            @NonNull SuperTextView tvBarcode, @NonNull SuperTextView tvCCompany,
            @NonNull SuperTextView tvLocation, @NonNull SuperTextView tvNum,
            @NonNull SuperTextView tvOCode, @NonNull SuperTextView tvOContent,
            @NonNull SuperTextView tvOMoney, @NonNull SuperTextView tvOther1,
            @NonNull SuperTextView tvOther2, @NonNull SuperTextView tvProduct) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderAddScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the layout's top view; attaching here would return
        // parent and make bind search the wrong view.
        View root = inflater.inflate(R.layout.fragment_order_add_scan, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderAddScanBinding bind(@NonNull View rootView) {
        // Worked case: if tv_location is absent, id is R.id.tv_location when the break fires, and
        // that ID is what the message reports.
        int id;
        // A break jumps past the return inside this block to the error path, so no binding is
        // created for a layout that only partly matches.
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

            id = R.id.recycler_view;
            // The cast to SwipeRecyclerView means a view found with this ID but of another class
            // throws ClassCastException rather than the missing-view exception.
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

            // tv_barcode is the first ID not shared with the fragment_order_add binding; among the
            // shared text fields bind also checks tv_location, tv_num and tv_product.
            id = R.id.tv_barcode;
            SuperTextView tvBarcode = (SuperTextView) rootView.findViewById(id);
            if (tvBarcode == null) {
                break missingId;
            }

            id = R.id.tv_cCompany;
            SuperTextView tvCCompany = (SuperTextView) rootView.findViewById(id);
            if (tvCCompany == null) {
                break missingId;
            }

            id = R.id.tv_location;
            SuperTextView tvLocation = (SuperTextView) rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_num;
            SuperTextView tvNum = (SuperTextView) rootView.findViewById(id);
            if (tvNum == null) {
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

            id = R.id.tv_product;
            SuperTextView tvProduct = (SuperTextView) rootView.findViewById(id);
            if (tvProduct == null) {
                break missingId;
            }

            // The LinearLayout cast applies to the root passed to bind; a root of another type
            // fails here after all lookups have passed.
            return new FragmentOrderAddScanBinding((LinearLayout) rootView, btnCancel, btnProductAdd,
                    btnProductAddScan, btnSave, layout2, layoutOState, recyclerView,
                    recyclerViewImg, scrollview, spOState, tvBarcode, tvCCompany, tvLocation, tvNum,
                    tvOCode, tvOContent, tvOMoney, tvOther1, tvOther2, tvProduct);
        }
        // Produces, for example, "Missing required view with ID: com.ralletor.kypd:id/tv_barcode".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result true on every path that
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
