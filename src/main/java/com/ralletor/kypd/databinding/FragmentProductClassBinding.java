/*
 * Binds the fragment_product_class layout, a searchable category list with a query field, a search
 * button, a ListView, a refresh container and a not-found label. inflate builds the tree and
 * forwards it to bind. bind looks up the five views in a fixed order and throws at the first one
 * missing, naming its resource. The root must be a LinearLayout.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentProductClassBinding implements ViewBinding {
  /**
   * Top-level LinearLayout. getRoot returns it to the host.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so an instance exists only once bind has found all five required views.
   */
  private FragmentProductClassBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnSeach, @NonNull MaterialEditText etQuery,
      @NonNull ListView listView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching to it is a separate step.
    View root = inflater.inflate(R.layout.fragment_product_class, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break skips the return, so control reaches the throw with id holding the lookup that
    // failed.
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
      // Here the list is a plain ListView, not a RecyclerView. A view of another class under
      // listView throws ClassCastException at this assignment.
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      // If tvNotFound alone is absent, the four lookups before it pass and the message names
      // tvNotFound.
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must also cast to LinearLayout.
      return new FragmentProductClassBinding((LinearLayout) rootView, btnSeach, etQuery, listView,
          refreshLayout, tvNotFound);
    }
    // Converts the failing id into its full resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
