/*
 * Binds the customer detail layout. inflate builds the view tree from its layout resource without
 * attaching it, adds it to the parent only when asked, then calls bind. bind verifies twenty-seven
 * required children before constructing the binding: six SuperButtons, one RecyclerView and twenty
 * SuperTextViews, checked in a fixed order. The binding stores just the root LinearLayout, which
 * getRoot returns. If any id is absent, bind throws a NullPointerException naming the first
 * missing one, so a caller never holds a binding for an incomplete layout.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentCustomerInfoBinding implements ViewBinding {
  /**
   * The only state kept. It is assigned once by the constructor, so getRoot returns exactly the
   * view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind, after its checks, is the only way to create an instance; the child views
   * passed in are not stored.
   */
  private FragmentCustomerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SuperButton btnCancel, @NonNull SuperButton btnDel, @NonNull SuperButton btnOrder,
      @NonNull SuperButton btnRecord, @NonNull SuperButton btnRecordAdd,
      @NonNull SuperButton btnSave, @NonNull RecyclerView recyclerView,
      @NonNull SuperTextView tvCAddress, @NonNull SuperTextView tvCBeizhu,
      @NonNull SuperTextView tvCCompany, @NonNull SuperTextView tvCEmail,
      @NonNull SuperTextView tvCInfo, @NonNull SuperTextView tvCLastUpdated,
      @NonNull SuperTextView tvCLinkman, @NonNull SuperTextView tvCMobile,
      @NonNull SuperTextView tvCOther1, @NonNull SuperTextView tvCOther2,
      @NonNull SuperTextView tvCOther3, @NonNull SuperTextView tvCOther4,
      @NonNull SuperTextView tvCOther5, @NonNull SuperTextView tvCOther6,
      @NonNull SuperTextView tvCQQ, @NonNull SuperTextView tvCSource,
      @NonNull SuperTextView tvCStart, @NonNull SuperTextView tvCType,
      @NonNull SuperTextView tvCWeixin, @NonNull SuperTextView tvCZhiwei) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the view to it.
    View root = inflater.inflate(R.layout.fragment_customer_info, parent, false);
    if (attachToParent) {
      // The @Nullable on parent holds only when attachToParent is false; with true, a null parent
      // throws a NullPointerException here.
      parent.addView(root);
    }
    // bind can still throw after addView, leaving the root attached to parent with no binding
    // returned.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view it was searching for.
    // For example, if btnOrder is missing, id is R.id.btnOrder and none of the later ids are
    // searched.
    missingId: {
      // R.id constants are app-wide, so btnCancel, btnSave and recycler_view resolve to the same
      // ints as in the customer-add binding. findViewById only searches within this rootView, so
      // the shared ids cannot clash.
      id = R.id.btnCancel;
      // The generic findViewById result is cast on assignment, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDel;
      SuperButton btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnOrder;
      SuperButton btnOrder = rootView.findViewById(id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      SuperButton btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnRecordAdd;
      SuperButton btnRecordAdd = rootView.findViewById(id);
      if (btnRecordAdd == null) {
        break missingId;
      }

      id = R.id.btnSave;
      SuperButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cAddress;
      SuperTextView tvCAddress = rootView.findViewById(id);
      if (tvCAddress == null) {
        break missingId;
      }

      id = R.id.tv_cBeizhu;
      SuperTextView tvCBeizhu = rootView.findViewById(id);
      if (tvCBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_cCompany;
      SuperTextView tvCCompany = rootView.findViewById(id);
      if (tvCCompany == null) {
        break missingId;
      }

      id = R.id.tv_cEmail;
      SuperTextView tvCEmail = rootView.findViewById(id);
      if (tvCEmail == null) {
        break missingId;
      }

      id = R.id.tv_cInfo;
      SuperTextView tvCInfo = rootView.findViewById(id);
      if (tvCInfo == null) {
        break missingId;
      }

      id = R.id.tv_cLastUpdated;
      SuperTextView tvCLastUpdated = rootView.findViewById(id);
      if (tvCLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_cLinkman;
      SuperTextView tvCLinkman = rootView.findViewById(id);
      if (tvCLinkman == null) {
        break missingId;
      }

      id = R.id.tv_cMobile;
      SuperTextView tvCMobile = rootView.findViewById(id);
      if (tvCMobile == null) {
        break missingId;
      }

      id = R.id.tv_cOther1;
      SuperTextView tvCOther1 = rootView.findViewById(id);
      if (tvCOther1 == null) {
        break missingId;
      }

      id = R.id.tv_cOther2;
      SuperTextView tvCOther2 = rootView.findViewById(id);
      if (tvCOther2 == null) {
        break missingId;
      }

      id = R.id.tv_cOther3;
      SuperTextView tvCOther3 = rootView.findViewById(id);
      if (tvCOther3 == null) {
        break missingId;
      }

      id = R.id.tv_cOther4;
      SuperTextView tvCOther4 = rootView.findViewById(id);
      if (tvCOther4 == null) {
        break missingId;
      }

      id = R.id.tv_cOther5;
      SuperTextView tvCOther5 = rootView.findViewById(id);
      if (tvCOther5 == null) {
        break missingId;
      }

      id = R.id.tv_cOther6;
      SuperTextView tvCOther6 = rootView.findViewById(id);
      if (tvCOther6 == null) {
        break missingId;
      }

      id = R.id.tv_cQQ;
      SuperTextView tvCQQ = rootView.findViewById(id);
      if (tvCQQ == null) {
        break missingId;
      }

      // The add and list bindings look up Spinners under the ids sp_cSource, sp_cStart and
      // sp_cType. This layout uses separate tv_c ids holding SuperTextViews.
      id = R.id.tv_cSource;
      SuperTextView tvCSource = rootView.findViewById(id);
      if (tvCSource == null) {
        break missingId;
      }

      id = R.id.tv_cStart;
      SuperTextView tvCStart = rootView.findViewById(id);
      if (tvCStart == null) {
        break missingId;
      }

      id = R.id.tv_cType;
      SuperTextView tvCType = rootView.findViewById(id);
      if (tvCType == null) {
        break missingId;
      }

      id = R.id.tv_cWeixin;
      SuperTextView tvCWeixin = rootView.findViewById(id);
      if (tvCWeixin == null) {
        break missingId;
      }

      id = R.id.tv_cZhiwei;
      SuperTextView tvCZhiwei = rootView.findViewById(id);
      if (tvCZhiwei == null) {
        break missingId;
      }

      // Only reached when all twenty-seven lookups return non-null; a root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      return new FragmentCustomerInfoBinding((LinearLayout) rootView, btnCancel, btnDel, btnOrder,
          btnRecord, btnRecordAdd, btnSave, recyclerView, tvCAddress, tvCBeizhu, tvCCompany,
          tvCEmail, tvCInfo, tvCLastUpdated, tvCLinkman, tvCMobile, tvCOther1, tvCOther2, tvCOther3,
          tvCOther4, tvCOther5, tvCOther6, tvCQQ, tvCSource, tvCStart, tvCType, tvCWeixin,
          tvCZhiwei);
    }
    // getResourceName returns the "package:type/entry" name, for example
    // "com.ralletor.kypd:id/btnDel".
    String missingId = rootView.getResources().getResourceName(id);
    // With the btnDel example above, the message reads "Missing required view with ID:
    // com.ralletor.kypd:id/btnDel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
