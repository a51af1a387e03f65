/*
 * Page opened from NewsFragment's grid with a "title_name" argument. The matching AutoWired inject
 * method copies that value into the title field, and getPageTitle returns it as the page title.
 * The layout is inflated with no further setup.
 */
package com.ralletor.kypd.fragment.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentGridItemBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;

@Page
public class GridItemFragment extends BaseFragment<FragmentGridItemBinding> {
    @AutoWired
    String title;

    @Override
    @NonNull
    protected FragmentGridItemBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentGridItemBinding.inflate(inflater, container, false);
    }

    @Override
    protected void injectArguments() {
        XRouter.getInstance().f(this);
    }

    /**
     * Null when injection has not run or the arguments had no "title_name" key.
     */
    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected void initViews() {

    }
}
