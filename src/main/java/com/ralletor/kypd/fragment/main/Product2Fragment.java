/*
 * Shows products from the local product table in a SwipeRecyclerView, one page at a time. Sorting
 * comes from the static Logic.productSort value that ParamFragment saves. initViews resets the
 * page to 0, runs queryPage synchronously and hands the rows to ProductAdapter. queryPage reads
 * and updates the public page, pageSize and totalPage fields.
 */
package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.ProductAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProduct2Binding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

@Page(name = "产品2列表")
public class Product2Fragment extends BaseFragment<FragmentProduct2Binding>  {

    @AutoWired
    String title;

    private ProductAdapter adapter ;

    private ArrayList list=new ArrayList();
    /**
     * The page index is zero-based; queryPage multiplies it by pageSize to get the row offset.
     */
    public int page=0;
    public int pageSize=10;
    /**
     * Holds the product row count from the count query, not a number of pages, and is refreshed
     * only when page is 0.
     */
    public int totalPage=0;

    public ArrayList queryPage(){
        int mode = Logic.productSort;
        // This clause is appended after "where 1=1". With mode 1, the text becomes "... where 1=1
        // order by a.id asc limit 10 offset 0".
        String where = " ";
        // Ordering comes from Logic.productSort as set on the parameter page.
        if(mode==3){
            where+=" order by a.pTitle desc ";
        }else if(mode==2){
            where+=" order by a.pTitle asc ";
        }else if(mode==1){
            where+=" order by a.id asc ";
        }else if(mode==0){
            where+=" order by a.id desc ";
        }else{
            where+=" order by a.pTitle asc ";
        }

        // With page 2 and pageSize 10, the query uses limit 10 offset 20, which returns rows 21 to
        // 30.
        String sql = "select a.* from  product a where 1=1 " + where + "  limit "+pageSize+" offset "+(page*pageSize)+" ";
        ArrayList orderPageList= DBTool.queryList(sql);
        // The total is counted only on the first page. Later pages keep the total read when page
        // was 0.
        if(page==0){
            String sqlCount="select count(1) from  product a where 1=1  ";
            String totalSize=DBTool.queryString(sqlCount);
            totalPage=StringUtils.toInt(totalSize);
        }

        return orderPageList;

    }

    @NonNull
    @Override
    protected FragmentProduct2Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProduct2Binding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        SwipeRecyclerView mRecyclerView= findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(mRecyclerView);
        adapter=new ProductAdapter();

        mRecyclerView.setAdapter(adapter);
        SwipeRefreshLayout refreshLayout= findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshing(true);
        // The page is reset before querying so that opening the view always shows the first page
        // and refreshes totalPage.
        page=0;
        list=queryPage();
        adapter.refresh(list);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }


    }
}
