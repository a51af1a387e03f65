/*
 * Builds a view binding for the fragment_profile layout, whose root is a LinearLayout, once
 * menu_about, menu_reg, menu_settings and riv_head_pic are all confirmed present. inflate creates
 * the view tree from the layout resource and then passes the root to bind. bind looks up each id
 * in turn and either returns a binding or throws a NullPointerException naming the first id it
 * could not find. The three menu SuperTextView fields are assigned once in the constructor, so
 * callers can use them without null checks.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView menuAbout;

  @NonNull
  public final SuperTextView menuReg;

  @NonNull
  public final SuperTextView menuSettings;

  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView menuAbout,
      @NonNull SuperTextView menuReg, @NonNull SuperTextView menuSettings,
      @NonNull RadiusImageView rivHeadPic) {
    this.rootView = rootView;
    this.menuAbout = menuAbout;
    this.menuReg = menuReg;
    this.menuSettings = menuSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the root take layout params from parent, while
    // adding it to parent is left to the next step.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order and stop at the first failure; with both menu_reg and
    // riv_head_pic absent, id still holds menu_reg when control leaves the block.
    missingId: {
      id = R.id.menu_about;
      SuperTextView menuAbout = rootView.findViewById(id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_reg;
      SuperTextView menuReg = rootView.findViewById(id);
      if (menuReg == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      SuperTextView menuSettings = rootView.findViewById(id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.riv_head_pic;
      RadiusImageView rivHeadPic = rootView.findViewById(id);
      if (rivHeadPic == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentProfileBinding((LinearLayout) rootView, menuAbout, menuReg, menuSettings,
          rivHeadPic);
    }
    // For example, a missing menu_reg gives "Missing required view with ID:
    // com.ralletor.kypd:id/menu_reg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
