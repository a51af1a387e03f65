/*
 * Binds the customer list layout. inflate builds the view tree from its layout resource and passes
 * it to bind. bind checks that a ShadowButton, an edit text, a ListView, a SmartRefreshLayout,
 * three Spinners and a TextView all exist before wrapping the root. Only the root LinearLayout is
 * retained and exposed through getRoot. A missing id stops bind with a NullPointerException naming
 * the first one absent.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentCustomerBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
      @NonNull MaterialEditText etQuery, @NonNull ListView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Spinner spcSource,
      @NonNull Spinner spcStart, @NonNull Spinner spcType, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes the layout params. The addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null breaks out with id set to that view's id. For
    // example, a layout lacking R.id.listView is reported before refreshLayout is ever looked up.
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

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sp_cSource;
      Spinner spcSource = rootView.findViewById(id);
      if (spcSource == null) {
        break missingId;
      }

      id = R.id.sp_cStart;
      Spinner spcStart = rootView.findViewById(id);
      if (spcStart == null) {
        break missingId;
      }

      id = R.id.sp_cType;
      Spinner spcType = rootView.findViewById(id);
      if (spcType == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Only reached with all eight views found; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new FragmentCustomerBinding((LinearLayout) rootView, btnSeach, etQuery, listView,
          refreshLayout, spcSource, spcStart, spcType, tvNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
