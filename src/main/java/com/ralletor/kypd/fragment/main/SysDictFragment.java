/*
 * Lists the fixed dictionary categories and opens the list page for the one tapped. initViews
 * fills a SimpleAdapter with seven labels, and the click handler maps the tapped label back to the
 * dict_type key that SysDictListFragment uses to query sys_dict.
 */
package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.SimpleAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentSysDictBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;

/**
 *
 * 下拉框
 */
@Page(name = "下拉框")
public class SysDictFragment extends BaseFragment<FragmentSysDictBinding> {


    private SimpleAdapter dictAdapter;

    /**
     * Matching is by label text, not position. Reordering the labels in initViews needs no change
     * here, but renaming one needs the same change in both places, and a label with no branch
     * opens nothing. For example, position 1 holds 客户级别, which opens the list with dict_type
     * cStart.
     */
    private void onDictItemClick(ArrayList article_list, View v, int position) {

        String text ="";
        text=String.valueOf(article_list.get(position));

        if("客户类型".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","cType");
        }
        if("客户级别".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","cStart");
        }
        if("客户来源".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","cSource");
        }

        if("职位".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","zhiwei");
        }

        if("跟单类型".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","record");
        }
        if("订单分类".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","order_type");
        }
        if("订单状态".equals(text))
        {
            openPage(SysDictListFragment.class,"dict_type","order_status");
        }
    }


    @NonNull
    @Override
    protected FragmentSysDictBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSysDictBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {

        // Each label here must have a matching branch in onDictItemClick.
        ArrayList article_list = new ArrayList<>();
        article_list.add("客户类型");
        article_list.add("客户级别");
        article_list.add("客户来源");
        article_list.add("职位");

        article_list.add("跟单类型");
        article_list.add("订单分类");
        article_list.add("订单状态");


        AbsListView listView = findViewById(R.id.listView);
        dictAdapter = new SimpleAdapter();
        listView.setAdapter(dictAdapter);

        // The list never changes, so it is loaded once here and never refreshed.
        dictAdapter.refresh(article_list) ;
        dictAdapter.setOnItemClickListener((itemView, position) -> onDictItemClick(article_list, itemView, position)) ;

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.j(false);
        refreshLayout.k(false);

    }


}
