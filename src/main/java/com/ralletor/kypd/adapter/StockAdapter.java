/*
 * Shows stock rows in adapter_grid_item4_img: the product title, a labelled quantity, the big
 * class and a labelled money amount. The image view is not bound here.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class StockAdapter extends SmartRecyclerAdapter<Map> {
    public StockAdapter() {
        super(R.layout.adapter_grid_item4_img);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String name = Logic.toSafeString(model.get("ProTitle"));
        String num = Logic.toSafeString(model.get("oProNum"));
        String pBigClass = Logic.toSafeString(model.get("pBigClass"));

        // The amount is read from "oMoney" and shown as it is, with no number formatting.
        String oMoney = Logic.toSafeString(model.get("oMoney"));

        holder.text(R.id.tv1, name);
        holder.text(R.id.tv2, "数量:" + num);
        holder.text(R.id.tv3, pBigClass );

        holder.text(R.id.tv4, "金额:" + oMoney );


    }
}
