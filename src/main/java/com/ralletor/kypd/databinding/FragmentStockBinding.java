/*
 * Binds the fragment_stock layout under a LinearLayout root after confirming the search button,
 * query field, SwipeRecyclerView, SmartRefreshLayout, two product class spinners and tvNotFound
 * are present. inflate creates the view tree from the layout resource and ends by calling bind on
 * its root. bind looks up each id in turn and either builds the binding or throws a
 * NullPointerException naming the first id it did not find. getRoot returns the checked root.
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

public final class FragmentStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so bind is the only caller, and it passes only views it has
   * already checked for null.
   */
  private FragmentStockBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
      @NonNull MaterialEditText etQuery, @NonNull SwipeRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Spinner spProductClass,
      @NonNull Spinner spProductClass2, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take parent's layout params while
    // leaving the decision to add it to the next check.
    View root = inflater.inflate(R.layout.fragment_stock, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The seven lookups run in this order and stop at the first null; if recycler_view and
    // tvNotFound are both absent, id holds recycler_view when control leaves the block.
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

      id = R.id.sp_product_class;
      Spinner spProductClass = rootView.findViewById(id);
      if (spProductClass == null) {
        break missingId;
      }

      id = R.id.sp_product_class2;
      Spinner spProductClass2 = rootView.findViewById(id);
      if (spProductClass2 == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast then needs the root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FragmentStockBinding((LinearLayout) rootView, btnSeach, etQuery, recyclerView,
          refreshLayout, spProductClass, spProductClass2, tvNotFound);
    }
    // For example, a missing sp_product_class2 gives "Missing required view with ID:
    // com.ralletor.kypd:id/sp_product_class2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
