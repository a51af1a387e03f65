// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh; no registry here serves it): only what the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as the app sees it. The one-letter members are only ever called under
 * these names in the app, so they keep them.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Finishes a load-more: back to idle. */
    RefreshLayout a();

    /** Finishes a refresh: back to idle. */
    RefreshLayout b();

    /** Switches auto load-more (load more as soon as the content is scrolled to its end). */
    RefreshLayout d(boolean enabled);

    /** Finishes a load-more and marks that there is no more data (load more stays off until l()). */
    RefreshLayout f();

    /** Auto refresh: calls the refresh listener on the main looper. False if it cannot start. */
    boolean h();

    /** Enables or disables pull-down refresh. */
    RefreshLayout j(boolean enabled);

    /** Enables or disables pull-up load more. */
    RefreshLayout k(boolean enabled);

    /** Resets the no-more-data mark set by f(). */
    RefreshLayout l();
}
