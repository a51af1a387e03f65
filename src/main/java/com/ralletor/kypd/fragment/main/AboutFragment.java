package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentAboutBinding;
import com.ralletor.kypd.utils.Logic;
import com.xuexiang.xpage.annotation.Page;

import java.util.Calendar;

/**
 * 关于
 */
@Page(name = "关于")
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {

    @NonNull
    @Override
    protected FragmentAboutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAboutBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        binding.version.setText("版本号：" + Logic.getVersionName(getContext()));
        // The year comes from the device clock each time the view is built, so it follows the
        // device's date setting.
        binding.copyright.setText("© " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name));
    }
}
