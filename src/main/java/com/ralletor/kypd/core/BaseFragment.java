/*
 * Builds each page as a white vertical column: a title bar from initTitle on top and the
 * subclass's binding root below, filling the rest. onCreate injects arguments, then onCreateView
 * creates the binding, assembles the column and calls initViews and initListeners, so those hooks
 * can rely on binding and the title bar.
 */
package com.ralletor.kypd.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 页面基类：视图绑定、标题栏、页面跳转
 */
public abstract class BaseFragment<B extends ViewBinding> extends XPageFragment {

    protected B binding;

    private TitleBar mTitleBar;

    @NonNull
    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectArguments();
    }

    /**
     * 注入页面参数
     */
    protected void injectArguments() {
        XRouter.getInstance().f(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        // Clickable, so the page consumes touches instead of letting them reach views behind it.
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        // Set before initTitle, which adds the title bar to mRootView at index 0.
        mRootView = page;
        mTitleBar = initTitle();
        // Height 0 with weight 1 gives the binding all the space left below the title bar.
        page.addView(binding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initViews();
        initListeners();
        return page;
    }

    /**
     * 初始化标题栏：加在页面顶部；子类返回null时不显示
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.o(getPageTitle());
        titleBar.setLeftClickListener(v -> popToBack());
        ((ViewGroup) mRootView).addView(titleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }

    protected void updateTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.o(title);
        }
    }

    public void openPage(Class<? extends XPageFragment> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        // Only an Integer keeps its type; any other value is put as its toString, e.g. 5L becomes
        // the string "5", and null becomes a null string.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else {
            bundle.putString(key, value == null ? null : value.toString());
        }
        openPage(clazz, bundle);
    }

    /**
     * 在新的页面容器中打开页面
     */
    public void openNewPage(Class<? extends XPageFragment> clazz) {
        // Passes no bundle, so the page opens without arguments.
        getPageActivity().openNewPage(clazz, null);
    }
}
