/*
 * Shows the "name" value of each map in text1 of the platform's simple_list_item_1 layout.
 */
package com.ralletor.kypd.adapter;

import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

/**
 * 简单的适配器，用于做简单的纯文本展示列表使用
 */
public class SimpleMapAdapter extends SmartRecyclerAdapter<Map> {
    public SimpleMapAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        holder.text(android.R.id.text1, Logic.toSafeString( model.get("name")));
    }
}
