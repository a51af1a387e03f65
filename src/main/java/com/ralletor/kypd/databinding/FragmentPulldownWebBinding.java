/*
 * Implements ViewBinding with a SmartRefreshLayout root that getRoot returns directly from its
 * rootView field.
 */
package com.ralletor.kypd.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPulldownWebBinding implements ViewBinding {
  @NonNull
  private SmartRefreshLayout rootView;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }
}
