// Stand-in for vlayout's GridLayoutHelper (com.alibaba.android.vlayout; no registry here serves it): only what the app calls.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Items in rows of {@code spanCount} equal columns, with padding around the whole grid, a gap
 * between rows and a gap between columns. The one-letter setters are the names the app calls.
 */
public class GridLayoutHelper extends LayoutHelper {

    private final int spanCount;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int vGap;
    private int hGap;

    public GridLayoutHelper(int spanCount) {
        // A span count below 1 becomes 1 here, while vlayout's GridLayoutHelper throws
        // IllegalArgumentException for it.
        this.spanCount = Math.max(1, spanCount);
    }

    /** Padding around the grid block (pixels): left, top, right, bottom. */
    public void C(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Vertical gap between rows (pixels). */
    public void Y(int gap) {
        vGap = gap;
    }

    /** Horizontal gap between columns (pixels). */
    public void W(int gap) {
        hGap = gap;
    }

    @Override
    public int getColumnCount() {
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index, int itemCount) {
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (itemCount - 1) / spanCount;
        // Share the side paddings and column gaps out so that every cell keeps the same width.
        int extra = (spanCount - 1) * hGap + paddingLeft + paddingRight;
        outRect.left = paddingLeft + column * hGap - column * extra / spanCount;
        outRect.right = (column + 1) * extra / spanCount - paddingLeft - column * hGap;
        outRect.top = row == 0 ? paddingTop : vGap;
        outRect.bottom = row == lastRow ? paddingBottom : 0;
    }
}
