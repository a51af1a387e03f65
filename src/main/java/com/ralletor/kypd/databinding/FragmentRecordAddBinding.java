/*
 * Inflates or binds the fragment_record_add layout after checking that its two buttons, two
 * spinners, three SuperTextView views and one MultiLineEditText are present under a LinearLayout
 * root. inflate builds the view tree and ends by calling bind, so both entry points apply the same
 * checks. If a view is absent, bind throws a NullPointerException naming the first missing id, and
 * no binding is returned. Callers reach the root through getRoot.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentRecordAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so bind is the only way to create this binding, and bind passes
   * only views it has already found to be non-null.
   */
  private FragmentRecordAddBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
      @NonNull SuperButton btnSave, @NonNull Spinner spRState, @NonNull Spinner spRType,
      @NonNull SuperTextView tvCCompany, @NonNull MultiLineEditText tvRContent,
      @NonNull SuperTextView tvRLinkman, @NonNull SuperTextView tvRNextTime) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false still lets the inflater use parent's layout params
    // for the root; attaching happens in the next step if attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_record_add, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The eight lookups run in this fixed order; with tv_rLinkman and tv_rNextTime both absent, id
    // is left at tv_rLinkman, and only that name reaches the exception.
    missingId: {
      id = R.id.btnCancel;
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      SuperButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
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

      id = R.id.tv_cCompany;
      SuperTextView tvCCompany = rootView.findViewById(id);
      if (tvCCompany == null) {
        break missingId;
      }

      id = R.id.tv_rContent;
      MultiLineEditText tvRContent = rootView.findViewById(id);
      if (tvRContent == null) {
        break missingId;
      }

      id = R.id.tv_rLinkman;
      SuperTextView tvRLinkman = rootView.findViewById(id);
      if (tvRLinkman == null) {
        break missingId;
      }

      id = R.id.tv_rNextTime;
      SuperTextView tvRNextTime = rootView.findViewById(id);
      if (tvRNextTime == null) {
        break missingId;
      }

      // Control reaches this line only after all eight lookups succeed; the cast then needs the
      // root to be a LinearLayout.
      return new FragmentRecordAddBinding((LinearLayout) rootView, btnCancel, btnSave, spRState,
          spRType, tvCCompany, tvRContent, tvRLinkman, tvRNextTime);
    }
    // For example, a missing btnSave gives "Missing required view with ID:
    // com.ralletor.kypd:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
