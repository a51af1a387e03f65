/*
 * Binds the fragment_record layout, a LinearLayout root, after confirming that the search button,
 * query field, ListView, SmartRefreshLayout, three spinners and the tvNotFound text view are all
 * present. Either inflate or bind can be used; inflate creates the views from the layout resource
 * and then hands the root to bind. A missing view stops binding with a NullPointerException that
 * carries the resource name of the first id not found, so a partly built binding is never
 * returned.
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

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so bind is the only path that creates a binding, and it passes in
   * views it has already checked.
   */
  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton btnSeach,
      @NonNull MaterialEditText etQuery, @NonNull ListView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Spinner spCSource,
      @NonNull Spinner spRState, @NonNull Spinner spRType, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false while passing a parent still gives the root layout params from that
    // parent; attaching is left to the check that follows.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The checks stop at the first failure; if sp_rState and tvNotFound are both absent, id holds
    // sp_rState when control leaves the block, and tvNotFound is never looked up.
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
      Spinner spCSource = rootView.findViewById(id);
      if (spCSource == null) {
        break missingId;
      }

      id = R.id.sp_rState;
      Spinner spRState = rootView.findViewById(id);
      if (spRState == null) {
        break missingId;
      }

      id = R.id.sp_rType;
      Spinner spRType = rootView.findViewById(id);
      if (spRType == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups succeeded; the cast then needs the given root
      // to be a LinearLayout.
      return new FragmentRecordBinding((LinearLayout) rootView, btnSeach, etQuery, listView,
          refreshLayout, spCSource, spRState, spRType, tvNotFound);
    }
    // For example, a missing tvNotFound gives "Missing required view with ID:
    // com.ralletor.kypd:id/tvNotFound".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
