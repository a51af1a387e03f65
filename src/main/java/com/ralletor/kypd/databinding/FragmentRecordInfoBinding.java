/*
 * Binds the fragment_record_info layout under a LinearLayout root after verifying that btnCancel,
 * btnDel and six SuperTextView fields for the record details are present. inflate turns the layout
 * resource into views and then passes the root to bind. bind looks up each id in turn and either
 * creates the binding or throws a NullPointerException naming the first id it did not find.
 * getRoot returns the root that was checked.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentRecordInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private and is called only from bind, after every argument has been found
   * non-null.
   */
  private FragmentRecordInfoBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
      @NonNull SuperButton btnDel, @NonNull SuperTextView tvCCompany,
      @NonNull SuperTextView tvRContent, @NonNull SuperTextView tvRLinkman,
      @NonNull SuperTextView tvRState, @NonNull SuperTextView tvRTime,
      @NonNull SuperTextView tvRType) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent serves only to supply layout params for the root, and the
    // view is not yet added to it.
    View root = inflater.inflate(R.layout.fragment_record_info, parent, false);
    if (attachToParent) {
      // This step needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The order of the lookups decides which id gets reported; if tv_rState and tv_rType are both
    // absent, id stops at tv_rState, because the block is left on the first null.
    missingId: {
      id = R.id.btnCancel;
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDel;
      SuperButton btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.tv_cCompany;
      SuperTextView tvCCompany = rootView.findViewById(id);
      if (tvCCompany == null) {
        break missingId;
      }

      id = R.id.tv_rContent;
      SuperTextView tvRContent = rootView.findViewById(id);
      if (tvRContent == null) {
        break missingId;
      }

      id = R.id.tv_rLinkman;
      SuperTextView tvRLinkman = rootView.findViewById(id);
      if (tvRLinkman == null) {
        break missingId;
      }

      id = R.id.tv_rState;
      SuperTextView tvRState = rootView.findViewById(id);
      if (tvRState == null) {
        break missingId;
      }

      id = R.id.tv_rTime;
      SuperTextView tvRTime = rootView.findViewById(id);
      if (tvRTime == null) {
        break missingId;
      }

      id = R.id.tv_rType;
      SuperTextView tvRType = rootView.findViewById(id);
      if (tvRType == null) {
        break missingId;
      }

      // All eight views were found; the cast needs rootView to be a LinearLayout, or a
      // ClassCastException is thrown.
      return new FragmentRecordInfoBinding((LinearLayout) rootView, btnCancel, btnDel, tvCCompany,
          tvRContent, tvRLinkman, tvRState, tvRTime, tvRType);
    }
    // For example, a missing btnDel gives "Missing required view with ID:
    // com.ralletor.kypd:id/btnDel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
