/*
 * Binds each order map to the four-text layout adapter_grid_item4. It labels the order code and
 * total count and shows the company and time without labels.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class OrderAdapter extends SmartRecyclerAdapter<Map> {
    public OrderAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String cCompany = Logic.toSafeString(model.get("cCompany"));
        String oCode = Logic.toSafeString(model.get("oCode"));
        String oTime = Logic.toSafeString(model.get("oTime"));
        // The total is read from the key "total_num", unlike the camel-case keys beside it.
        String total_num = Logic.toSafeString(model.get("total_num"));




        holder.text(R.id.tv1, "单号:" + oCode);

        holder.text(R.id.tv2, "总数:" + total_num);
        holder.text(R.id.tv3, cCompany);

        holder.text(R.id.tv4, oTime );
    }
}
