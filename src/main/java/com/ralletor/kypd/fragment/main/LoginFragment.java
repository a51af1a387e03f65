/*
 * Runs a phone and verification-code login screen that is gated on privacy-policy agreement. The
 * agreement comes from SettingUtils and from a checkbox, and it controls whether the login button
 * and the title-bar skip action are shown. Clicks on six views go through onClick, which wraps the
 * call in an AspectJ join point and passes it to SingleClickAspectJ. The real branching is in
 * handleClick. Both a successful login and the skip action end in navigateToMain, which stores a
 * random token and moves to MainActivity.
 */
package com.ralletor.kypd.fragment.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentLoginBinding;
import com.ralletor.kypd.utils.RandomUtils;
import com.ralletor.kypd.utils.SettingUtils;
import com.ralletor.kypd.utils.TokenUtils;
import com.ralletor.kypd.utils.Utils;
import com.ralletor.kypd.utils.XToastUtils;
import com.ralletor.kypd.utils.sdkinit.UMengInit;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Page(anim = CoreAnim.none)
public class LoginFragment extends BaseFragment<FragmentLoginBinding> implements View.OnClickListener {
    /**
     * Built once in the static initializer, so every click reuses the same onClick signature
     * description instead of rebuilding it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Filled by reflection on the first click and reused after that; it stays null until onClick
     * has run once.
     */
    private static Annotation singleClickAnnotation;
    private CountDownButtonHelper countDownHelper;
    private View jumpLoginView;

    static {
        initJoinPoints();
    }

    /** 构建onClick的切入点信息 */
    private static void initJoinPoints() {
        // The Factory is keyed to this source file and class. The signature passed to makeSJP must
        // match onClick(View) exactly, with public modifier "1" and a void return.
        Factory factory = new Factory("LoginFragment.java", LoginFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralletor.kypd.fragment.main.LoginFragment", "android.view.View", "v", "",
                        "void"), 128);
    }

    @NonNull
    @Override
    protected FragmentLoginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentLoginBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        /** 倒计时逻辑处理 */
        countDownHelper = new CountDownButtonHelper(binding.btnGetVerifyCode, 60);
        /** 隐私政策接受情况 */
        if (!SettingUtils.isAgreePrivacy()) {
            Utils.showPrivacyDialog(getContext(), (dialog, which) -> onAgreeDialogAction(dialog, which));
        }
        boolean isAgree = SettingUtils.isAgreePrivacy();
        binding.cbProtocol.setChecked(isAgree);
        updateViewVisibility(isAgree);
        /** 接受用户协议 */
        binding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckedChanged(buttonView, isChecked));
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.l(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.o("");
        titleBar.n(ResUtils.n(getContext(), R.drawable.ic_login_close));
        titleBar.j(ThemeUtils.m(getContext(), R.attr.colorAccent));
        // The view returned by addAction is kept so updateViewVisibility can show or hide it
        // together with the login button.
        jumpLoginView = titleBar.addAction(new TitleBar.TextAction(R.string.title_jump_login) {
            @Override
            public void performAction(View view) {
                navigateToMain();
            }
        });
        return titleBar;
    }

    @Override
    protected void initListeners() {
        binding.btnGetVerifyCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvOtherLogin.setOnClickListener(this);
        binding.tvForgetPassword.setOnClickListener(this);
        binding.tvUserProtocol.setOnClickListener(this);
        binding.tvPrivacyProtocol.setOnClickListener(this);
    }

    /** 点击事件的实际处理，由防重复点击切面调用 */
    static final void handleClick(LoginFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_get_verify_code) {
            if (fragment.binding.etPhoneNumber.validate()) {
                fragment.requestVerifyCode(fragment.binding.etPhoneNumber.getEditValue());
            }
        } else if (v.getId() == R.id.btn_login) {
            if (fragment.binding.etPhoneNumber.validate() && fragment.binding.etVerifyCode.validate()) {
                fragment.login(fragment.binding.etPhoneNumber.getEditValue(), fragment.binding.etVerifyCode.getEditValue());
            }
        } else if (v.getId() == R.id.tv_other_login) {
            XToastUtils.toast("其他登录方式");
        } else if (v.getId() == R.id.tv_forget_password) {
            XToastUtils.toast("忘记密码");
        } else if (v.getId() == R.id.tv_user_protocol) {
            Utils.gotoProtocol(fragment, false, true);
        } else if (v.getId() == R.id.tv_privacy_protocol) {
            Utils.gotoProtocol(fragment, true, true);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The state array and join point are handed to LoginClickClosure, and the aspect's
            // aroundJoinPoint receives that closure plus the @SingleClick annotation. The aspect
            // therefore decides whether handleClick runs for this click.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // Order must match what LoginClickClosure reads: fragment, view, join point.
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // getDeclaredMethod throws if onClick(View) is renamed or its parameters change. That
            // exception reaches the catch below.
            if (annotation == null) {
                annotation = LoginFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // The aspect's aroundJoinPoint can throw any Throwable, and rethrow passes it on
            // unwrapped instead of wrapping it in another exception.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        // Null until initViews has run, so teardown must tolerate a missing helper.
        if (countDownHelper != null) {
            countDownHelper.e();
        }
        super.onDestroyView();
    }

    /** 验证码获取 */
    private void requestVerifyCode(String phone) {
        XToastUtils.info("验证码1234");
        // Only the phone number's validation gates this call; the value passed in does not affect
        // the toast or the countdown.
        countDownHelper.f();
    }

    private void acceptPrivacy() {
        // The agreement is stored before UMengInit.initSdk runs. The SDK is only initialised on
        // this dialog path, not when the checkbox is ticked.
        SettingUtils.setIsAgreePrivacy(true);
        UMengInit.initSdk();

    }

    private void onAgreeDialogAction(MaterialDialog dialog, DialogAction which) {
        // The dialog is dismissed first and the agreement recorded afterwards.
        dialog.dismiss();
        acceptPrivacy();
    }

    private void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unticking stores false, so the next time the screen opens the privacy dialog is shown
        // again.
        SettingUtils.setIsAgreePrivacy(isChecked);
        updateViewVisibility(isChecked);
    }

    /** 登录逻辑处理 */
    private void login(String phone, String verifyCode) {

        navigateToMain();
    }

    private void navigateToMain() {
        // The 16-character random alphanumeric string is what gets stored as the login token. The
        // page is popped and MainActivity is passed to ActivityUtils only when
        // TokenUtils.handleLoginSuccess returns true.
        String token = RandomUtils.randomAlphanumeric(16);
        if (TokenUtils.handleLoginSuccess(token)) {
            popToBack();
            ActivityUtils.d(MainActivity.class);
        }
    }

    private void updateViewVisibility(boolean isAgree) {
        ViewUtils.f(binding.btnLogin, isAgree);
        ViewUtils.f(jumpLoginView, isAgree);
    }

    /** 不经包装地重新抛出任意异常 */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
