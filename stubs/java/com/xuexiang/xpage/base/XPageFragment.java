// Stand-in for XPage's XPageFragment (com.xuexiang.xpage; no registry here serves XPage): a page is an
// androidx Fragment stacked in its XPageActivity; pages open other pages, for a result by request code,
// and hand a result back to their opener when they close.
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;

public abstract class XPageFragment extends Fragment {
    private int mResultCode;
    private Intent mResultData;
    private boolean mHasResult;

    /** The page's view, set before initViews runs (getView() is still null then). */
    protected View mRootView;

    protected abstract void initViews();

    protected void initListeners() {
    }

    protected String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    public <T extends View> T findViewById(int id) {
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : root.findViewById(id);
    }

    public Fragment openPage(Class<? extends XPageFragment> clazz) {
        return openPage(clazz, null);
    }

    public Fragment openPage(Class<? extends XPageFragment> clazz, Bundle bundle) {
        return getPageActivity().openPage(clazz, bundle, null, 0);
    }

    public Fragment openPageForResult(Class<? extends XPageFragment> clazz, Bundle bundle, int requestCode) {
        return getPageActivity().openPage(clazz, bundle, this, requestCode);
    }

    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
        mHasResult = true;
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** Closes this page; its opener for result gets the result that was set. */
    public void popToBack() {
        getPageActivity().popPage();
        Fragment target = getTargetFragment();
        if (mHasResult && target instanceof XPageFragment) {
            ((XPageFragment) target).onFragmentResult(getTargetRequestCode(), mResultCode, mResultData);
        }
    }

    protected XPageActivity getPageActivity() {
        return (XPageActivity) getActivity();
    }
}
