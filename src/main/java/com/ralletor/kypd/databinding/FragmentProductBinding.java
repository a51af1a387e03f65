/*
 * Binds the fragment_product layout, a searchable product list with a query field, a search
 * button, two spinners, a refreshable list and a not-found label. inflate makes the tree and hands
 * it to bind. bind requires all seven views, checked in the order written, and throws naming the
 * first one absent. The root must be a LinearLayout.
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

public final class FragmentProductBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so it is only called by bind after all seven views are confirmed present.
   */
  private FragmentProductBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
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
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching follows below, if it is requested.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labelled block returns when all seven lookups pass. Any break falls through to the throw
    // with id on the failing view.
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
      // This lookup expects the SmartRefreshLayout class. A view of another class with this id
      // throws ClassCastException rather than breaking.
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
      // If only tvNotFound is missing, the six earlier lookups pass and the message names
      // tvNotFound.
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after every lookup has passed.
      return new FragmentProductBinding((LinearLayout) rootView, btnSeach, etQuery, recyclerView,
          refreshLayout, spProductClass, spProductClass2, tvNotFound);
    }
    // Gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
