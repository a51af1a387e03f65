/*
 * Binds the fragment_order_pd layout to a typed object. inflate builds the view tree and passes it
 * to bind. bind looks up six required child views by id, in a fixed order, and throws as soon as
 * one is absent. The tree's root must be a LinearLayout, and getRoot hands it back to the host.
 * bind can also be called directly on a tree that was inflated elsewhere.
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

public final class FragmentOrderPdBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind sets it by casting the tree's root, so a layout whose root
   * is not a LinearLayout fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so an instance exists only after bind has found every required view; by this point
   * every argument is non-null.
   */
  private FragmentOrderPdBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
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
  public static FragmentOrderPdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_order_pd, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // When every lookup succeeds, the labelled block ends in the return below. Any break skips
    // that return and falls through to the throw, with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.btn_seach;
      ShadowButton btnSeach = rootView.findViewById(id);
      if (btnSeach == null) {
        break missingId;
      }

      id = R.id.et_query;
      // findViewById searches rootView and its descendants. If both et_query and sp_oState are
      // absent, the break happens here first, so only et_query is named.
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

      // The cast to LinearLayout is only reached after all six views were found. A differently
      // typed root throws ClassCastException here instead of the missing-view error.
      return new FragmentOrderPdBinding((LinearLayout) rootView, btnSeach, etQuery, recyclerView,
          refreshLayout, spOState, tvNotFound);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names a view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
