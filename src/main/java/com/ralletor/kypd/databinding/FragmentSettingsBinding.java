/*
 * Binds fragment_settings by checking that seven SuperTextView menu entries exist under its
 * LinearLayout root and exposing each one as a public final field. inflate creates the views and
 * then calls bind. bind looks up the ids one after another and, if all are found, passes them to
 * the private constructor, which stores them. If any lookup fails, no binding is created and a
 * NullPointerException names the missing id, so callers can read every menu field without null
 * checks.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView menuChangeAccount;

  @NonNull
  public final SuperTextView menuCommon;

  @NonNull
  public final SuperTextView menuHelper;

  @NonNull
  public final SuperTextView menuLogout;

  @NonNull
  public final SuperTextView menuPrivacy;

  @NonNull
  public final SuperTextView menuPush;

  @NonNull
  public final SuperTextView menuSysDict;

  /**
   * The order of the arguments must match the field assignments below; since all seven are
   * SuperTextView, swapping two would still compile but would bind the wrong menu entry to a
   * field.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView menuChangeAccount, @NonNull SuperTextView menuCommon,
      @NonNull SuperTextView menuHelper, @NonNull SuperTextView menuLogout,
      @NonNull SuperTextView menuPrivacy, @NonNull SuperTextView menuPush,
      @NonNull SuperTextView menuSysDict) {
    this.rootView = rootView;
    this.menuChangeAccount = menuChangeAccount;
    this.menuCommon = menuCommon;
    this.menuHelper = menuHelper;
    this.menuLogout = menuLogout;
    this.menuPrivacy = menuPrivacy;
    this.menuPush = menuPush;
    this.menuSysDict = menuSysDict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false with a parent still gives the root that parent's layout params, and
    // adding it to parent is decided below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks stop at the first null; with menu_helper and menu_push both absent, id still holds
    // menu_helper on exit, and menu_logout, menu_privacy, menu_push and menu_sys_dict are never
    // looked up.
    missingId: {
      id = R.id.menu_change_account;
      SuperTextView menuChangeAccount = rootView.findViewById(id);
      if (menuChangeAccount == null) {
        break missingId;
      }

      id = R.id.menu_common;
      SuperTextView menuCommon = rootView.findViewById(id);
      if (menuCommon == null) {
        break missingId;
      }

      id = R.id.menu_helper;
      SuperTextView menuHelper = rootView.findViewById(id);
      if (menuHelper == null) {
        break missingId;
      }

      id = R.id.menu_logout;
      SuperTextView menuLogout = rootView.findViewById(id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      SuperTextView menuPrivacy = rootView.findViewById(id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_push;
      SuperTextView menuPush = rootView.findViewById(id);
      if (menuPush == null) {
        break missingId;
      }

      id = R.id.menu_sys_dict;
      SuperTextView menuSysDict = rootView.findViewById(id);
      if (menuSysDict == null) {
        break missingId;
      }

      // All seven views were found; the cast needs the root to be a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, menuChangeAccount, menuCommon,
          menuHelper, menuLogout, menuPrivacy, menuPush, menuSysDict);
    }
    // For example, a missing menu_logout gives "Missing required view with ID:
    // com.ralletor.kypd:id/menu_logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
