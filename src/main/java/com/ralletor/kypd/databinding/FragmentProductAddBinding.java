/*
 * Binds the fragment_product_add layout, a product entry form with two buttons, two spinners and
 * eleven text rows. inflate produces the tree and passes it to bind. bind looks up all fifteen
 * views in a fixed order and stops at the first one that is absent, naming it in a
 * NullPointerException. The root must be a LinearLayout, which getRoot exposes.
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

public final class FragmentProductAddBinding implements ViewBinding {
  /**
   * Top-level layout view. It is set from bind's argument through a cast, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so it is only called from bind after all fifteen lookups have returned non-null
   * views.
   */
  private FragmentProductAddBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
      @NonNull SuperButton btnSave, @NonNull Spinner spProductClass,
      @NonNull Spinner spProductClass2, @NonNull SuperTextView tvBarcode,
      @NonNull SuperTextView tvBrand, @NonNull SuperTextView tvOrigin,
      @NonNull SuperTextView tvPItemA, @NonNull SuperTextView tvPItemB,
      @NonNull SuperTextView tvPItemC, @NonNull SuperTextView tvPItemD,
      @NonNull SuperTextView tvPItemE, @NonNull SuperTextView tvPTitle,
      @NonNull SuperTextView tvPUprice, @NonNull SuperTextView tvUnit) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_product_add, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Fifteen lookups share one id variable. Each assignment comes before its search, so at any
    // break id equals the view that failed.
    missingId: {
      id = R.id.btnCancel;
      // findViewById searches rootView and its descendants and casts the result to SuperButton. A
      // view of another class with this id throws ClassCastException.
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      SuperButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.sp_product_class;
      // Both product class spinners are required, checked in this order: sp_product_class, then
      // sp_product_class2.
      Spinner spProductClass = rootView.findViewById(id);
      if (spProductClass == null) {
        break missingId;
      }

      id = R.id.sp_product_class2;
      Spinner spProductClass2 = rootView.findViewById(id);
      if (spProductClass2 == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      SuperTextView tvBarcode = rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      SuperTextView tvBrand = rootView.findViewById(id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      SuperTextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_pItemA;
      SuperTextView tvPItemA = rootView.findViewById(id);
      if (tvPItemA == null) {
        break missingId;
      }

      id = R.id.tv_pItemB;
      SuperTextView tvPItemB = rootView.findViewById(id);
      if (tvPItemB == null) {
        break missingId;
      }

      // For example, if tv_pItemC is the first absent view, the eight lookups before it pass, this
      // one breaks, and the message names tv_pItemC. Any later views that are missing are not
      // reported.
      id = R.id.tv_pItemC;
      SuperTextView tvPItemC = rootView.findViewById(id);
      if (tvPItemC == null) {
        break missingId;
      }

      id = R.id.tv_pItemD;
      SuperTextView tvPItemD = rootView.findViewById(id);
      if (tvPItemD == null) {
        break missingId;
      }

      id = R.id.tv_pItemE;
      SuperTextView tvPItemE = rootView.findViewById(id);
      if (tvPItemE == null) {
        break missingId;
      }

      id = R.id.tv_pTitle;
      SuperTextView tvPTitle = rootView.findViewById(id);
      if (tvPTitle == null) {
        break missingId;
      }

      id = R.id.tv_pUprice;
      SuperTextView tvPUprice = rootView.findViewById(id);
      if (tvPUprice == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      SuperTextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new FragmentProductAddBinding((LinearLayout) rootView, btnCancel, btnSave,
          spProductClass, spProductClass2, tvBarcode, tvBrand, tvOrigin, tvPItemA, tvPItemB,
          tvPItemC, tvPItemD, tvPItemE, tvPTitle, tvPUprice, tvUnit);
    }
    // Turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
