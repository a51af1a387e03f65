package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.utils.ResUtils;

/**
 * 简单的适配器，用于做简单的纯文本展示列表使用
 */
public class SimpleRecyclerAdapter extends SmartRecyclerAdapter<String> {
    public SimpleRecyclerAdapter() {
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
        // The model string is ignored; both lines are formatted from the zero-based position, so
        // the first row shows 0 in its title and abstract.
        holder.text(android.R.id.text1, ResUtils.k().getString(R.string.item_example_number_title, position));
        holder.text(android.R.id.text2, ResUtils.k().getString(R.string.item_example_number_abstract, position));
        holder.f(android.R.id.text2, R.color.xui_config_color_light_blue_gray);
    }
}
