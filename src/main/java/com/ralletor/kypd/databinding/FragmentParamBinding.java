/*
 * Binds the fragment_param layout, which holds two buttons, two spinners and a text row. inflate
 * produces the tree and bind checks it. bind requires five views under the root, checked in a
 * fixed order, and throws on the first one it cannot find. Callers may call bind directly on an
 * existing tree of this layout.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentParamBinding implements ViewBinding {
  /**
   * Root of the bound layout, taken from bind's argument by a cast to LinearLayout. getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  private FragmentParamBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
      @NonNull SuperButton btnSave, @NonNull Spinner spCustomerSort, @NonNull Spinner spProductSort,
      @NonNull SuperTextView tvRNextTime) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params during inflation; attachment happens on the
    // next lines, if it is requested.
    View root = inflater.inflate(R.layout.fragment_param, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id on the failing lookup. For example, if only sp_product_sort is missing,
    // the first three lookups pass, the fourth breaks, and the message names sp_product_sort.
    missingId: {
      id = R.id.btnCancel;
      // findViewById casts the result to the declared type. A view with this id but of another
      // class throws ClassCastException rather than taking the break.
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      SuperButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.sp_customer_sort;
      Spinner spCustomerSort = rootView.findViewById(id);
      if (spCustomerSort == null) {
        break missingId;
      }

      id = R.id.sp_product_sort;
      Spinner spProductSort = rootView.findViewById(id);
      if (spProductSort == null) {
        break missingId;
      }

      id = R.id.tv_rNextTime;
      SuperTextView tvRNextTime = rootView.findViewById(id);
      if (tvRNextTime == null) {
        break missingId;
      }

      // Reached only when all five views are present. The root must also be a LinearLayout, or the
      // cast throws.
      return new FragmentParamBinding((LinearLayout) rootView, btnCancel, btnSave, spCustomerSort,
          spProductSort, tvRNextTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
