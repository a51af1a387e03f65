/*
 * Feeds a spinner from a list of maps and shows each map's "name" value in ms_layout_list_item.
 * The list is held by reference rather than copied, and the item id is simply the position.
 */
package com.ralletor.kypd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ralletor.kypd.R;

import java.util.List;
import java.util.Map;

public class MySpinnerAdapter extends BaseAdapter implements SpinnerAdapter{
    private List<Map> items;
    private Context context;

    public MySpinnerAdapter(Context context, List<Map> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        // A null items list makes this throw, so the constructor must receive a non-null list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call and the passed-in view is never reused. The
        // drop-down and the closed spinner therefore always show separate views.
        view = LayoutInflater.from(context).inflate(R.layout.ms_layout_list_item,null);

        TextView tvTintedSpinner=view.findViewById(R.id.tv_tinted_spinner);
        // String.valueOf on a missing "name" key gives the text "null" rather than an empty label.
        tvTintedSpinner.setText(String.valueOf( ((Map)getItem(position)).get("name")) );

        return  view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        view = LayoutInflater.from(context).inflate(R.layout.ms_layout_list_item,null);

        TextView tvTintedSpinner=view.findViewById(R.id.tv_tinted_spinner);
        tvTintedSpinner.setText(String.valueOf( ((Map)getItem(position)).get("name")) );

        return  view;

    }
}
