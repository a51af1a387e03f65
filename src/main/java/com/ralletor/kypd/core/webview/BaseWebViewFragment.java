/*
 * Forwards pause, resume and view destruction to mAgentWeb, each before the fragment's own
 * handling, and does nothing while a subclass has not set it.
 */
package com.ralletor.kypd.core.webview;

import com.just.agentweb.core.AgentWeb;
import com.ralletor.kypd.core.BaseFragment;

/**
 * 网页页面基类：持有 AgentWeb，并把页面的生命周期交给它的 WebView
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    protected AgentWeb mAgentWeb;

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Runs in onDestroyView, so AgentWeb is destroyed when the view goes, not when the
            // fragment does.
            mAgentWeb.onDestroy();
        }
        super.onDestroyView();
    }
}
