/*
 * Implements ViewBinding over a LinearLayout root, which getRoot returns directly from its
 * rootView field.
 */
package com.ralletor.kypd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentRefreshBasicBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
