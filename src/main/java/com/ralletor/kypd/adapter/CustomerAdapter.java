/*
 * Shows one customer per row in the four-text layout adapter_grid_item4, reading each value from
 * the row's map by key and passing it through Logic.toSafeString before it is set as text.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class CustomerAdapter extends SmartRecyclerAdapter<Map> {
    public CustomerAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String cCompany = Logic.toSafeString(model.get("cCompany"));
        String cMobile = Logic.toSafeString(model.get("cMobile"));
        String cType = Logic.toSafeString(model.get("cType"));

        // The fields are read in a different order from their slots: tv3 gets the last-updated
        // value and tv4 gets the type.
        String cLastUpdated = Logic.toSafeString(model.get("cLastUpdated"));

        holder.text(R.id.tv1, cCompany);
        holder.text(R.id.tv2, cMobile);
        holder.text(R.id.tv3, cLastUpdated);
        holder.text(R.id.tv4, cType);
        holder.f(R.id.text2, R.color.xui_config_color_light_blue_gray);
    }
}
