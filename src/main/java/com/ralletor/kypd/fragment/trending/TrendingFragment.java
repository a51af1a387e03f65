/*
 * Shows the trending page as a bare layout: its view comes from the generated binding, it has no
 * title bar, and it needs no view setup.
 */
package com.ralletor.kypd.fragment.trending;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentTrendingBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * CoreAnim.none makes the page open and close without a transition animation.
 */
@Page(anim = CoreAnim.none)
public class TrendingFragment extends BaseFragment<FragmentTrendingBinding> {

    @NonNull
    @Override
    protected FragmentTrendingBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false inflates the layout without attaching its root to container, leaving
        // placement of the view to the caller.
        return FragmentTrendingBinding.inflate(inflater,container,false);
    }

    /**
     * 不使用标题栏
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

    }
}
