/*
 * Shows only the product class name, in tv1 of adapter_grid_item4, for each map.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class ProductClassAdapter extends SmartRecyclerAdapter<Map> {
    public ProductClassAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String pClassname = Logic.toSafeString(model.get("pClassname"));

        // No other view of the layout is set here, so tv2 to tv4 keep whatever the layout or a
        // recycled row holds.
        holder.text(R.id.tv1, pClassname);

    }
}
