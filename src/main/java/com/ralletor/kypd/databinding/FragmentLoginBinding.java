/*
 * Connects the fragment_login layout to typed view references. inflate builds the view tree from
 * that layout and passes its top view to bind. bind looks up ten required children by ID, checks
 * that each one is present, and hands them to the private constructor, which fills the public
 * fields. bind can also be called directly on a view inflated elsewhere, as long as that view is a
 * LinearLayout containing every required ID. Lookups run in a fixed order and stop at the first
 * absent view, so the error names only that ID even when several are missing.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * Instances exist only through inflate or bind, since the constructor is private; every field is
 * final and is set once there.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout when constructing, so a root of another type ends in
     * ClassCastException after all lookups have passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is non-null because the constructor is only reached after findViewById
     * returned a view for that field's ID.
     */
    @NonNull
    public final RoundButton btnGetVerifyCode;

    @NonNull
    public final SuperButton btnLogin;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final MaterialEditText etPhoneNumber;

    @NonNull
    public final MaterialEditText etVerifyCode;

    @NonNull
    public final XUIAlphaTextView tvForgetPassword;

    @NonNull
    public final XUIAlphaTextView tvOtherLogin;

    @NonNull
    public final XUIAlphaTextView tvPrivacyProtocol;

    @NonNull
    public final XUIAlphaTextView tvUserProtocol;

    private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnGetVerifyCode,
            @NonNull SuperButton btnLogin, @NonNull CheckBox cbProtocol,
            @NonNull MaterialEditText etPhoneNumber, @NonNull MaterialEditText etVerifyCode,
            @NonNull FrameLayout flVerifyCode, @NonNull XUIAlphaTextView tvForgetPassword,
            @NonNull XUIAlphaTextView tvOtherLogin, @NonNull XUIAlphaTextView tvPrivacyProtocol,
            @NonNull XUIAlphaTextView tvUserProtocol) {
        this.rootView = rootView;
        this.btnGetVerifyCode = btnGetVerifyCode;
        this.btnLogin = btnLogin;
        this.cbProtocol = cbProtocol;
        this.etPhoneNumber = etPhoneNumber;
        this.etVerifyCode = etVerifyCode;
        this.tvForgetPassword = tvForgetPassword;
        this.tvOtherLogin = tvOtherLogin;
        this.tvPrivacyProtocol = tvPrivacyProtocol;
        this.tvUserProtocol = tvUserProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned View as the layout's own root; with true,
        // LayoutInflater would return the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // Adding the root by hand gives the same tree as attaching during inflation; a true flag
        // needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Set just before every lookup, so after a break it still holds the ID whose lookup
        // returned null.
        int id;
        // Any break leaves this labeled block and skips the return, landing on the error path
        // below; reaching the return means all ten views were found.
        missingId: {
            id = R.id.btn_get_verify_code;
            RoundButton btnGetVerifyCode = (RoundButton) rootView.findViewById(id);
            if (btnGetVerifyCode == null) {
                break missingId;
            }

            id = R.id.btn_login;
            SuperButton btnLogin = (SuperButton) rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cb_protocol;
            CheckBox cbProtocol = (CheckBox) rootView.findViewById(id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.et_phone_number;
            MaterialEditText etPhoneNumber = (MaterialEditText) rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.et_verify_code;
            MaterialEditText etVerifyCode = (MaterialEditText) rootView.findViewById(id);
            if (etVerifyCode == null) {
                break missingId;
            }

            // fl_verify_code is checked like the rest, so a layout lacking it is rejected even
            // when the other nine views are present.
            id = R.id.fl_verify_code;
            FrameLayout flVerifyCode = (FrameLayout) rootView.findViewById(id);
            if (flVerifyCode == null) {
                break missingId;
            }

            id = R.id.tv_forget_password;
            XUIAlphaTextView tvForgetPassword = (XUIAlphaTextView) rootView.findViewById(id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = R.id.tv_other_login;
            XUIAlphaTextView tvOtherLogin = (XUIAlphaTextView) rootView.findViewById(id);
            if (tvOtherLogin == null) {
                break missingId;
            }

            id = R.id.tv_privacy_protocol;
            XUIAlphaTextView tvPrivacyProtocol = (XUIAlphaTextView) rootView.findViewById(id);
            if (tvPrivacyProtocol == null) {
                break missingId;
            }

            id = R.id.tv_user_protocol;
            XUIAlphaTextView tvUserProtocol = (XUIAlphaTextView) rootView.findViewById(id);
            if (tvUserProtocol == null) {
                break missingId;
            }

            return new FragmentLoginBinding((LinearLayout) rootView, btnGetVerifyCode, btnLogin,
                    cbProtocol, etPhoneNumber, etVerifyCode, flVerifyCode, tvForgetPassword,
                    tvOtherLogin, tvPrivacyProtocol, tvUserProtocol);
        }
        // getResourceName returns the full name, e.g. "com.ralletor.kypd:id/btn_login", so the
        // message reads "Missing required view with ID: com.ralletor.kypd:id/btn_login".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and inflate on
        // every path that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
