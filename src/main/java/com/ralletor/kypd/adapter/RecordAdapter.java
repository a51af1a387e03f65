/*
 * Binds a record map to adapter_grid_item4, setting all four text slots as plain values with no
 * labels.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class RecordAdapter extends SmartRecyclerAdapter<Map> {
    public RecordAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        // tv1 shows the company and tv2 the content.
        String rContent = Logic.toSafeString(model.get("rContent"));
        String cName = Logic.toSafeString(model.get("cCompany"));
        String rDate = Logic.toSafeString(model.get("rTime"));
        String rType = Logic.toSafeString(model.get("rType"));


        holder.text(R.id.tv1, cName);
        holder.text(R.id.tv2, rContent);

        // The time comes from the key "rTime" and the type from "rType", placed in tv3 and tv4.
        holder.text(R.id.tv3, rDate );

        holder.text(R.id.tv4, rType  );


    }
}
