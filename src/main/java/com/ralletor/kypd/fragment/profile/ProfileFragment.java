/*
 * Shows a profile menu with settings, about and registration entries, each a SuperTextView whose
 * clicks come to this fragment. onClick does not act directly. It builds an AspectJ join point and
 * a ProfileMenuClickClosure and hands them to the SingleClickAspectJ around advice, which decides
 * whether to proceed. When it proceeds, the closure calls handleMenuClick, which opens a page or
 * starts registration. The static join-point part is built once at class load, and the SingleClick
 * annotation is found by reflection on the first click and then cached.
 */
package com.ralletor.kypd.fragment.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.RegActivity;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProfileBinding;
import com.ralletor.kypd.fragment.main.AboutFragment;
import com.ralletor.kypd.fragment.main.SettingsFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseFragment<FragmentProfileBinding> implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Describes onClick's signature for each join point; the static block sets it before any click
     * can occur.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Null until the first click looks it up by reflection; every later click reuses it.
     */
    private static Annotation singleClickAnnotation;

    static {
        initStaticParts();
    }

    public ProfileFragment() {
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ProfileFragment.java", ProfileFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralletor.kypd.fragment.profile.ProfileFragment",
                        "com.xuexiang.xui.widget.textview.supertextview.SuperTextView", "view", "", "void"), 77);
    }

    @Override
    @NonNull
    protected FragmentProfileBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProfileBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        // All three items share this fragment as their listener; handleMenuClick tells them apart
        // by view id.
        binding.menuSettings.setOnSuperTextViewClickListener(this);
        binding.menuAbout.setOnSuperTextViewClickListener(this);
        binding.menuReg.setOnSuperTextViewClickListener(this);
    }

    /**
     * Holds the real menu behavior. It runs only when the SingleClick aspect proceeds, through
     * ProfileMenuClickClosure. Ids not listed here do nothing.
     */
    static final void handleMenuClick(ProfileFragment fragment, SuperTextView superTextView, JoinPoint joinPoint) {
        int id = superTextView.getId();
        if (id == R.id.menu_settings) {
            fragment.openNewPage(SettingsFragment.class);
        } else if (id == R.id.menu_about) {
            fragment.openNewPage(AboutFragment.class);
        } else if (id == R.id.menu_reg) {
            //注册
            RegActivity.startRegistration(fragment.getContext());
        }
    }

    @Override
    @SingleClick
    public void onClick(SuperTextView superTextView) {
        // 点击经由 SingleClick 切面处理，防止重复点击
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, superTextView);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The order must match the casts in ProfileMenuClickClosure.run: fragment, then
            // view, then join point.
            Object[] closureArgs = {this, superTextView, joinPoint};
            // The closure carries the fragment, view and join point so that the aspect can proceed
            // into handleMenuClick later.
            ProceedingJoinPoint proceedingJoinPoint = new ProfileMenuClickClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = ProfileFragment.singleClickAnnotation;
            if (annotation == null) {
                annotation = ProfileFragment.class.getDeclaredMethod("onClick", SuperTextView.class)
                        .getAnnotation(SingleClick.class);
                ProfileFragment.singleClickAnnotation = annotation;
            }
            // If the aspect does not proceed, no menu action runs for this click.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged instead of wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected TitleBar initTitle() {
        // Returns null instead of the base title bar from super.initTitle().
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass through a method that declares
        // none. The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}
