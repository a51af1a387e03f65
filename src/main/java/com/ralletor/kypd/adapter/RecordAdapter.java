package com.ralletor.kypd.adapter;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.StringUtil;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.Map;

public class RecordAdapter extends SmartRecyclerAdapter<Map> {
    public RecordAdapter() {
        super(R.layout.adapter_grid_item4);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Map model, int position) {
        // rName holds the record content, not a name. tv1 shows the company and tv2 the content.
        String rName = StringUtil.valueOf(model.get("rContent"));
        String cName = StringUtil.valueOf(model.get("cCompany"));
        String rDate = StringUtil.valueOf(model.get("rTime"));
        String rType = StringUtil.valueOf(model.get("rType"));


        holder.text(R.id.tv1, cName);
        holder.text(R.id.tv2, rName);

        // tv3 is the record time and tv4 the record type, both without a label.
        holder.text(R.id.tv3, rDate );

        holder.text(R.id.tv4, rType  );


    }
}
