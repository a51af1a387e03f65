// Stand-in for vlayout's LinearLayoutHelper (com.alibaba.android.vlayout; no registry here serves it): only what the app calls.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/** One item per row, across the full width. */
public class LinearLayoutHelper extends LayoutHelper {

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index, int itemCount) {
        outRect.set(0, 0, 0, 0);
    }
}
