/*
 * Wraps the inflated customer-add form layout. inflate turns the layout resource into a view tree
 * and hands it to bind. bind looks up each required child by id and builds the binding only when
 * all twenty-four are present: two buttons, one RecyclerView, three Spinners and eighteen text
 * rows. The binding keeps only the root LinearLayout, which getRoot hands back. A layout missing
 * any listed id fails in bind with a NullPointerException naming that id, so a caller either gets
 * a binding or an exception, never a partly checked one.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentCustomerAddBinding implements ViewBinding {
  /**
   * The only state of the binding. It is set once in the constructor and never reassigned, so
   * getRoot always returns the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Of these
   * arguments only rootView is stored, so the child views cannot be read back from the binding.
   */
  private FragmentCustomerAddBinding(@NonNull LinearLayout rootView, @NonNull SuperButton btnCancel,
      @NonNull SuperButton btnSave, @NonNull RecyclerView recyclerView, @NonNull Spinner spcSource,
      @NonNull Spinner spcStart, @NonNull Spinner spcType, @NonNull SuperTextView tvCAddress,
      @NonNull SuperTextView tvCBeizhu, @NonNull SuperTextView tvCBirthday,
      @NonNull SuperTextView tvCCompany, @NonNull SuperTextView tvCEmail,
      @NonNull SuperTextView tvCInfo, @NonNull SuperTextView tvCLinkman,
      @NonNull SuperTextView tvCLunar, @NonNull SuperTextView tvCMobile,
      @NonNull SuperTextView tvCOther1, @NonNull SuperTextView tvCOther2,
      @NonNull SuperTextView tvCOther3, @NonNull SuperTextView tvCOther4,
      @NonNull SuperTextView tvCOther5, @NonNull SuperTextView tvCOther6,
      @NonNull SuperTextView tvCQQ, @NonNull SuperTextView tvCWeixin,
      @NonNull SuperTextView tvCZhiwei) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // suit the parent without adding the view; attaching, if wanted, is done separately below.
    View root = inflater.inflate(R.layout.fragment_customer_add, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerAddBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails, the break leaves it at the
    // first missing view, which the code after the block reports.
    int id;
    // Each break jumps past the return straight to the throw, so ids are checked in this order and
    // only the first missing one is named. For example, if btnSave is absent, id equals
    // R.id.btnSave and recycler_view is never searched.
    missingId: {
      id = R.id.btnCancel;
      // findViewById searches rootView itself and its descendants. The result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      SuperButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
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

      // The three Spinner ids are the same R.id constants the customer list binding looks up,
      // since R.id holds one app-wide set of ids keyed by name.
      id = R.id.sp_cSource;
      Spinner spcSource = rootView.findViewById(id);
      if (spcSource == null) {
        break missingId;
      }

      id = R.id.sp_cStart;
      Spinner spcStart = rootView.findViewById(id);
      if (spcStart == null) {
        break missingId;
      }

      id = R.id.sp_cType;
      Spinner spcType = rootView.findViewById(id);
      if (spcType == null) {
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

      id = R.id.tv_cBirthday;
      SuperTextView tvCBirthday = rootView.findViewById(id);
      if (tvCBirthday == null) {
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

      id = R.id.tv_cLinkman;
      SuperTextView tvCLinkman = rootView.findViewById(id);
      if (tvCLinkman == null) {
        break missingId;
      }

      id = R.id.tv_cLunar;
      SuperTextView tvCLunar = rootView.findViewById(id);
      if (tvCLunar == null) {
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

      // Reached only when all twenty-four lookups succeed. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentCustomerAddBinding((LinearLayout) rootView, btnCancel, btnSave,
          recyclerView, spcSource, spcStart, spcType, tvCAddress, tvCBeizhu, tvCBirthday,
          tvCCompany, tvCEmail, tvCInfo, tvCLinkman, tvCLunar, tvCMobile, tvCOther1, tvCOther2,
          tvCOther3, tvCOther4, tvCOther5, tvCOther6, tvCQQ, tvCWeixin, tvCZhiwei);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.ralletor.kypd:id/btnSave". This makes the message name the view instead of showing a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, never after the return, so bind ends either with a full
    // binding or with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
