/*
 * Binds the fragment_stat layout, a LinearLayout root, once its three chart buttons and
 * fl_container are confirmed present. inflate builds the views from the layout resource and then
 * hands the root to bind. bind checks each id in order and either creates the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

public final class FragmentStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private and receives only views that bind has already found non-null.
   */
  private FragmentStatBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaButton btnBarChart,
      @NonNull XUIAlphaButton btnLineChart, @NonNull XUIAlphaButton btnPieChart,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent is used only for the root's layout params, and adding the
    // view is handled by the next step.
    View root = inflater.inflate(R.layout.fragment_stat, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The buttons are checked before the container; with btn_pie_chart and fl_container both
    // absent, id holds btn_pie_chart when the block is left.
    missingId: {
      id = R.id.btn_bar_chart;
      XUIAlphaButton btnBarChart = rootView.findViewById(id);
      if (btnBarChart == null) {
        break missingId;
      }

      id = R.id.btn_line_chart;
      XUIAlphaButton btnLineChart = rootView.findViewById(id);
      if (btnLineChart == null) {
        break missingId;
      }

      id = R.id.btn_pie_chart;
      XUIAlphaButton btnPieChart = rootView.findViewById(id);
      if (btnPieChart == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast needs the root to be a LinearLayout.
      return new FragmentStatBinding((LinearLayout) rootView, btnBarChart, btnLineChart,
          btnPieChart, flContainer);
    }
    // For example: "Missing required view with ID: com.ralletor.kypd:id/fl_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
