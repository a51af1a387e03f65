/*
 * Binds each order line to adapter_grid_item4, with labelled product name, barcode and quantity;
 * the fourth text slot stays blank.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class OrderDetailAdapter extends SmartRecyclerAdapter<Map> {
    public OrderDetailAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String oProName = Logic.toSafeString(model.get("ProTitle"));
        String oBarcode = Logic.toSafeString(model.get("barcode"));

        // The quantity is converted to a number and made positive before display, so if toNumber
        // yields -3, the row shows "数量:3".
        String oProNum = Logic.toSafeString( Math.abs( StringUtil.toNumber(model.get("oProNum") )));

        holder.text(R.id.tv1, "品名:" + oProName);
        holder.text(R.id.tv2, "条码:" + oBarcode);
        holder.text(R.id.tv3, "数量:" + oProNum);
        // tv4 is set to empty explicitly so that a recycled row keeps no text from an earlier
        // item.
        holder.text(R.id.tv4, "");


    }
}
