/*
 * Fills the eight text slots of adapter_grid_item8_img from a product map, giving each value a
 * Chinese label. The image view in that layout is not bound here.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class ProductAdapter extends SmartRecyclerAdapter<Map> {
    public ProductAdapter() {
        super(R.layout.adapter_grid_item8_img);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        String proName = Logic.toSafeString(model.get("pTitle"));
        String price = Logic.toSafeString(model.get("pUprice"));
        String pItem = Logic.toSafeString(model.get("pItemA"));
        String unit = Logic.toSafeString(model.get("unit"));
        String barcode = Logic.toSafeString(model.get("barcode"));
        String origin = Logic.toSafeString(model.get("origin"));
        String brand = Logic.toSafeString(model.get("brand"));
        // Stock comes from the key "num", the spec from "pItemA" and the price from "pUprice", so
        // the map's key names differ from the labels they feed.
        String stock = Logic.toSafeString(model.get("num"));

        holder.text(R.id.tv1, "品名:" + proName);
        holder.text(R.id.tv2, "条码:" + barcode);

        // The slot order is name, barcode, stock, spec, price, brand, origin and then unit, which
        // is not the order the values are read in.
        holder.text(R.id.tv3, "库存:" + stock);
        holder.text(R.id.tv4, "规格:" + pItem);
        holder.text(R.id.tv5, "单价:" + price);

        holder.text(R.id.tv6, "品牌:" + brand);
        holder.text(R.id.tv7, "产地:" + origin);
        holder.text(R.id.tv8, "单位:" + unit);


    }
}
