/*
 * Builds the home screen as one RecyclerView under a VirtualLayoutManager, feeding a
 * DelegateAdapter that holds a single-item banner adapter and a four-column grid adapter. Both
 * adapters take their content from DemoDataProvider. Each grid cell's click handler compares the
 * cell's text with fixed labels to choose which page to open. Five of those entries first pass a
 * registration check. The order entries all open OrderFragment and differ only by an integer
 * order_type argument.
 */
package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.RegActivity;
import com.ralletor.kypd.adapter.base.delegate.SimpleDelegateAdapter;
import com.ralletor.kypd.adapter.base.delegate.SingleDelegateAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentIndexBinding;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.customer.RecordFragment;
import com.ralletor.kypd.fragment.order.OrderFragment;
import com.ralletor.kypd.fragment.order.StockFragment;
import com.ralletor.kypd.utils.DemoDataProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class IndexFragment extends BaseFragment<FragmentIndexBinding> {
    @NonNull
    @Override
    protected FragmentIndexBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container; BaseFragment is handed the binding and does
        // the attaching.
        return FragmentIndexBinding.inflate(inflater, container, false);
    }


    @Override
    protected TitleBar initTitle() {
        return null;
    }
    @Override
    protected void initViews() {
        //创建VirtualLayoutManager对象
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        //绑定VirtualLayoutManager对象
        binding.recyclerView.setLayoutManager(layoutManager);
        //设置回收池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // The pool is attached to the RecyclerView first and then capped at 10 recycled views for
        // view type 0. Because the same pool object is shared, the cap still applies after it is
        // attached.
        viewPool.setMaxRecycledViews(0, 10);

        // A single-item section built from include_head_view_banner. On every bind, the banner
        // gets a fresh list from DemoDataProvider.getBannerList() and an OnItemClickListener whose
        // callback is empty.
        SingleDelegateAdapter headBannerAdapter = new SingleDelegateAdapter(R.layout.include_head_view_banner) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                SimpleImageBanner simpleImageBanner = (SimpleImageBanner) holder.c(R.id.sib_simple_usage);
                simpleImageBanner.x(DemoDataProvider.getBannerList());
                simpleImageBanner.v(new BaseBanner.OnItemClickListener() {
                    @Override
                    public void a(View view, Object obj, int position) {
                    }
                });
                simpleImageBanner.C();
            }
        };

        // The helper is created with 4 columns, so the grid lays out four cells per row. The three
        // calls that follow only pass fixed values (0, 16, 0, 0, then 10, then 0) and are not
        // explained further here.
        int spanCount = 4;
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        gridLayoutHelper.C(0, 16, 0, 0);
        gridLayoutHelper.Y(10);
        gridLayoutHelper.W(0);
        // Grid cells are bound from DemoDataProvider.getGridItems(getContext()) using
        // adapter_common_grid_item; the cell count equals the size of that list.
        SimpleDelegateAdapter gridAdapter = new SimpleDelegateAdapter<AdapterItem>(R.layout.adapter_common_grid_item, gridLayoutHelper, DemoDataProvider.getGridItems(getContext())) {
            @Override
            protected void onBindItem(@NonNull RecyclerViewHolder holder, int position, AdapterItem item) {
                // A null item leaves the reused cell as it was, with no image, text or click
                // handler set for it.
                if (item != null) {
                    RadiusImageView imageView = (RadiusImageView) holder.c(R.id.riv_item);
                    imageView.setCircle(true);
                    ImageLoader.d().c(imageView, item.a());
                    // The title shows only the first character of item.b()'s text, so "销售出库"
                    // displays "销". An empty text would make substring throw.
                    holder.e(R.id.tv_title,item.b().toString().substring(0, 1));
                    holder.e(R.id.tv_sub_title, item.b());
                    // The checks are separate ifs, not else-ifs, so every tap compares the text
                    // against all labels. Only the matching label opens a page, because the labels
                    // are distinct.
                    holder.a(R.id.ll_container, v -> {
                        if("客户".equals(item.b())){
                            // When checkRegistration returns -1, the handler returns before
                            // opening the page. 客户, 跟单, 参数, 设置 and 货品 are guarded this way; every
                            // entry below 货品 opens with no check.
                            if (RegActivity.checkRegistration(getContext()) == -1) {return;}
                            openPage(CustomerFragment.class,"title_name",item.b());
                        }
                        if("跟单".equals(item.b())){
                             if (RegActivity.checkRegistration(getContext()) == -1) { return; }
                            openPage(RecordFragment.class,"title_name",item.b());
                        }
                        if("参数".equals(item.b())){
                            if (RegActivity.checkRegistration(getContext()) == -1) { return; }
                            openPage(ParamFragment.class);
                        }
                        if("设置".equals(item.b())){
                            if (RegActivity.checkRegistration(getContext()) == -1) { return; }
                            openPage(SettingsFragment.class);
                        }
                        if("货品".equals(item.b())){
                            if (RegActivity.checkRegistration(getContext()) == -1) { return; }
                            openPage(ProductFragment.class);
                        }
                        if("订单".equals(item.b())){
                            // 订单 2001, 订货 1001, 销售出库 2002, 入库 1002, 出库 2003 and 盘点 1003 all open
                            // OrderFragment. The order_type integer is the only thing that tells
                            // these pages apart.
                            openPage(OrderFragment.class,"order_type",2001);
                        }
                        if("订货".equals(item.b())){
                            openPage(OrderFragment.class,"order_type",1001);
                        }
                        if("销售出库".equals(item.b())){
                            openPage(OrderFragment.class,"order_type",2002);
                        }

                        if("库存".equals(item.b())){
                            openPage(StockFragment.class);
                        }
                        if("入库".equals(item.b())){
                            openPage(OrderFragment.class,"order_type",1002);
                        }
                        if("出库".equals(item.b())){
                            openPage(OrderFragment.class,"order_type",2003);
                        }
                        if("盘点".equals(item.b())){
                            openPage(OrderFragment.class,"order_type",1003);
                        }

                        if("关于".equals(item.b())){
                            openPage(AboutFragment.class);
                        }



                    });
                }
            }
        };

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.j(false);
        refreshLayout.k(false);



        // The DelegateAdapter is built on the same layoutManager the RecyclerView uses. The banner
        // adapter is passed to it before the grid adapter, and only then is the DelegateAdapter
        // set on the RecyclerView.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.h(headBannerAdapter);
        delegateAdapter.h(gridAdapter);
        binding.recyclerView.setAdapter(delegateAdapter);
    }
}
