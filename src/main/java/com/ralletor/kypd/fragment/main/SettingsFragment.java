/*
 * Shows the settings menu and routes every row tap through one shared click handler. initViews
 * registers the fragment itself as the listener on all seven menu rows, and onClick tells them
 * apart by view id. Three rows only show their label as a toast, two open the parameter or
 * dictionary pages, one toasts and opens the parameter page, and the logout row asks for
 * confirmation before signing out.
 */
package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentSettingsBinding;
import com.ralletor.kypd.utils.TokenUtils;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.XUtil;

/**
 * 设置页面
 *
 */
@Page(name = "设置")
public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> implements SuperTextView.OnSuperTextViewClickListener
{

    @NonNull
    @Override
    protected FragmentSettingsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews()
    {

        // Any row added to the layout must also be registered here, or taps on it never reach
        // onClick.
        binding.menuCommon.setOnSuperTextViewClickListener(this);
        binding.menuPrivacy.setOnSuperTextViewClickListener(this);
        binding.menuPush.setOnSuperTextViewClickListener(this);
        binding.menuHelper.setOnSuperTextViewClickListener(this);
        binding.menuChangeAccount.setOnSuperTextViewClickListener(this);
        binding.menuLogout.setOnSuperTextViewClickListener(this);
        binding.menuSysDict.setOnSuperTextViewClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView superTextView)
    {
        int id = superTextView.getId();
        // These three rows open no page; the toast repeats the row's left-hand label text.
        if (id == R.id.menu_privacy || id == R.id.menu_push || id == R.id.menu_helper)
        {
            XToastUtils.toast(superTextView.getLeftString());
        }
        else if(id== R.id.menu_sys_dict)
        {
            openPage(SysDictFragment.class);
        }
        else
        if(id== R.id.menu_common)
        {
            openPage(ParamFragment.class);
        }
        else if (id == R.id.menu_change_account)
        {
            // Shows the row's centre text, then opens the same ParamFragment as the
            // common-settings row.
            XToastUtils.toast(superTextView.getCenterString());
            openPage(ParamFragment.class);
        }
        else if (id == R.id.menu_logout)
        {

            // Nothing happens until the user confirms: the yes callback dismisses the dialog, then
            // runs XUtil.d().b() followed by TokenUtils.logout(), while the no callback only
            // dismisses.
            DialogLoader.getInstance().showConfirmDialog(getContext(),getString(R.string.lab_logout_confirm),getString(R.string.lab_yes), (dialog, which) -> {
                dialog.dismiss();
                XUtil.d().b();
                TokenUtils.logout();
            }, getString(R.string.lab_no), (dialog, which) -> {
                dialog.dismiss();
            });
        }
    }
}
