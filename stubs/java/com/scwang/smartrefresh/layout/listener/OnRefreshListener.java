// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh; no registry here serves it): only what the app calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content down (or autoRefresh runs) to reload the list. */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
