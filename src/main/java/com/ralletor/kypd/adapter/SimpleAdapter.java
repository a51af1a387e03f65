/*
 * Shows each string as it is in text1 of the platform's simple_list_item_1 layout.
 */
package com.ralletor.kypd.adapter;

import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

/**
 * 简单的适配器，用于做简单的纯文本展示列表使用
 */
public class SimpleAdapter extends SmartRecyclerAdapter<String> {
    public SimpleAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
        holder.text(android.R.id.text1,model);
    }
}
