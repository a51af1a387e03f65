// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout; no registry here serves it): only what the app calls.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several sub-adapters one after another in one RecyclerView, each laid out by the
 * LayoutHelper it creates (given to the VirtualLayoutManager). View types of the sub-adapters
 * are numbered 0, 1, 2 ... in the order they are first met.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: a RecyclerView adapter that also says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /** Global view type -> {sub-adapter index, its own view type}. */
    private final List<int[]> viewTypes = new ArrayList<>();

    /** Sub-adapters only ever call notifyDataSetChanged(), so onChanged is the one callback needed. */
    private final RecyclerView.AdapterDataObserver subAdapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            blocksChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Adds a sub-adapter after the ones already added. */
    public void h(Adapter adapter) {
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(subAdapterObserver);
        blocksChanged();
    }

    private void blocksChanged() {
        List<int[]> ranges = new ArrayList<>();
        int start = 0;
        for (Adapter adapter : adapters) {
            int count = adapter.getItemCount();
            ranges.add(new int[]{start, count});
            start += count;
        }
        layoutManager.setLayoutHelpers(helpers, ranges);
        notifyDataSetChanged();
    }

    /** {sub-adapter index, position in it} of a global position. */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int subType = adapters.get(at[0]).getItemViewType(at[1]);
        for (int type = 0; type < viewTypes.size(); type++) {
            int[] key = viewTypes.get(type);
            if (key[0] == at[0] && key[1] == subType) {
                return type;
            }
        }
        viewTypes.add(new int[]{at[0], subType});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] key = viewTypes.get(viewType);
        return adapters.get(key[0]).onCreateViewHolder(parent, key[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        adapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }
}
