// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout; no registry here serves it): only what the app calls.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical grid whose span count is the least common multiple of the column counts of the
 * DelegateAdapter's layout helpers: an item of a helper with n columns takes spanCount / n spans,
 * and an item decoration gives each item the gaps and padding its helper asks for. A grid block
 * continues the row of the block before it unless that one ends on a full row (a full-width
 * block always does).
 */
public class VirtualLayoutManager extends GridLayoutManager {

    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<int[]> ranges = new ArrayList<>();

    /**
     * vlayout's VirtualLayoutManager applies a helper's padding and gaps itself while laying out;
     * this stub does it through an item decoration, which is added when attached and removed when
     * detached, beside the RecyclerView's other decorations.
     */
    private final RecyclerView.ItemDecoration helperOffsets = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int block = blockOf(position);
            if (block < 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int[] range = ranges.get(block);
            helpers.get(block).getItemOffsets(outRect, position - range[0], range[1]);
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int block = blockOf(position);
                return block < 0 ? getSpanCount() : getSpanCount() / helpers.get(block).getColumnCount();
            }
        });
    }

    /** Called by DelegateAdapter: the helper of each sub-adapter with its first position and item count. */
    void setLayoutHelpers(List<LayoutHelper> blockHelpers, List<int[]> blockRanges) {
        helpers.clear();
        helpers.addAll(blockHelpers);
        ranges.clear();
        ranges.addAll(blockRanges);
        int spans = 1;
        for (LayoutHelper helper : helpers) {
            spans = lcm(spans, Math.max(1, helper.getColumnCount()));
        }
        if (spans != getSpanCount()) {
            setSpanCount(spans);
        }
    }

    private int blockOf(int position) {
        for (int i = 0; i < ranges.size(); i++) {
            int[] range = ranges.get(i);
            if (position >= range[0] && position < range[0] + range[1]) {
                return i;
            }
        }
        return -1;
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(helperOffsets);
        view.addItemDecoration(helperOffsets);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(helperOffsets);
        super.onDetachedFromWindow(view, recycler);
    }
}
