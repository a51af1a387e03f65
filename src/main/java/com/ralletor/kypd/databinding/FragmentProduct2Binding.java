/*
 * Binds the fragment_product2 layout, which has a swipe list inside the androidx pull-to-refresh
 * container. inflate builds the tree and delegates to bind. bind checks that both children exist
 * and that the root is a LinearLayout, then returns the binding.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentProduct2Binding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is obtained by casting bind's argument.
   */
  @NonNull
  private final LinearLayout rootView;

  private FragmentProduct2Binding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProduct2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params. The add happens next,
    // if it is requested.
    View root = inflater.inflate(R.layout.fragment_product2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProduct2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With two lookups, a missing recycler_view breaks at once and refresh_layout is never
    // searched. A missing refresh_layout breaks second. Either way, id names the one that failed.
    missingId: {
      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // This view must be the androidx SwipeRefreshLayout. A view of another class under
      // refresh_layout throws ClassCastException at this assignment.
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentProduct2Binding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // The id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
