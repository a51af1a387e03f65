/*
 * Binds a layout with three buttons and a container. inflate creates the view tree from its
 * resource and passes it to bind. bind requires three XUIAlphaButton views and a FrameLayout
 * before wrapping the root. Only the root LinearLayout is kept and returned by getRoot, and a
 * missing id makes bind throw a NullPointerException naming it.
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

public final class FragmentEchartsAndroidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentEchartsAndroidBinding(@NonNull LinearLayout rootView,
      @NonNull XUIAlphaButton btnBarChart, @NonNull XUIAlphaButton btnLineChart,
      @NonNull XUIAlphaButton btnPieChart, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEchartsAndroidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; the parent only supplies layout params, and attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_echarts_android, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchartsAndroidBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order bar, line, pie, then container. For example, a layout without
    // fl_container passes the three button lookups, then throws naming fl_container.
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

      // Reached with all four views found; the cast requires the root to be a LinearLayout.
      return new FragmentEchartsAndroidBinding((LinearLayout) rootView, btnBarChart, btnLineChart,
          btnPieChart, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
