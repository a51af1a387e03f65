/*
 * Lets a subclass supply a view binding to become an ordinary screen, or supply none so the
 * activity acts as an XPage container. onCreate sets the full-screen flag, calls super, runs
 * initStatusBar, then creates and shows the binding; isPageContainer reads the result afterwards.
 */
package com.ralletor.kypd.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;

/**
 * 活动基类，也是页面的容器：没有自己的视图时，页面在其中打开
 */
public class BaseActivity<B extends ViewBinding> extends XPageActivity {

    protected B mBinding;

    /**
     * 创建视图绑定，返回null时作为页面容器
     */
    protected B createBinding(LayoutInflater inflater) {
        return null;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and before any content is set.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        initStatusBar();
        mBinding = createBinding(getLayoutInflater());
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
        }
    }

    @Override
    protected boolean isPageContainer() {
        // True when createBinding returned null, so its answer depends on onCreate having run.
        return mBinding == null;
    }

    @Override
    protected Class<? extends XPageActivity> getContainerClass() {
        return BaseActivity.class;
    }

    public void openNewPage(Class<? extends XPageFragment> clazz) {
        openNewPage(clazz, null);
    }
}
