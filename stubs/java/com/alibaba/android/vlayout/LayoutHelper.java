// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout; no registry here serves it): only what the app calls.
package com.alibaba.android.vlayout;

import android.graphics.Rect;

/**
 * Says how the items of one DelegateAdapter.Adapter are laid out in a VirtualLayoutManager:
 * how many of the manager's spans each item takes, and the space around it.
 */
public abstract class LayoutHelper {

    /** Number of columns this helper lays its items in. */
    public abstract int getColumnCount();

    /** Space around item {@code index} (0-based within this helper) out of {@code itemCount}. */
    public abstract void getItemOffsets(Rect outRect, int index, int itemCount);
}
