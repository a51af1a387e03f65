/*
 * Builds one scrolling page from stacked vlayout sections: a banner header and a four-column grid
 * of demo items. Both are served by a DelegateAdapter built on the same VirtualLayoutManager the
 * RecyclerView uses. Banner data is fetched from DemoDataProvider each time the header binds,
 * while grid items are read once when the grid adapter is built. Tapping a grid cell shows a toast
 * and opens GridItemFragment with the cell's text as "title_name", which that page returns as its
 * title. All wiring happens in initViews, and nothing here reloads the data after that.
 */
package com.ralletor.kypd.fragment.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.base.broccoli.BroccoliSimpleDelegateAdapter;
import com.ralletor.kypd.adapter.base.delegate.SimpleDelegateAdapter;
import com.ralletor.kypd.adapter.base.delegate.SingleDelegateAdapter;
import com.ralletor.kypd.adapter.entity.NewInfo;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentNewsBinding;
import com.ralletor.kypd.utils.DemoDataProvider;
import com.ralletor.kypd.utils.Utils;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import me.samlss.broccoli.Broccoli;

@Page(anim = CoreAnim.none)
public class NewsFragment extends BaseFragment<FragmentNewsBinding> {

    @Override
    @NonNull
    protected FragmentNewsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this root view and the container adds
        // it itself.
        return  FragmentNewsBinding.inflate(inflater,container,false);
    }
    @Override
    protected void initViews() {
        // 创建VirtualLayoutManager对象
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        // vlayout needs the RecyclerView and the DelegateAdapter built at the end of this method
        // to share this one VirtualLayoutManager instance.
        binding.recyclerView.setLayoutManager(layoutManager);

        // 创建一个新的RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // Caps this shared pool at ten recycled holders for view type 0; other view types keep the
        // RecyclerView default limit.
        viewPool.setMaxRecycledViews(0, 10);
        //设置头部轮播
        SingleDelegateAdapter headBannerAdapter = new SingleDelegateAdapter(R.layout.include_head_view_banner) {
            // Runs on every bind of the header row, so DemoDataProvider.getBannerList() is called
            // again whenever that row is rebound, for example after scrolling back to the top.
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                //创建一个广告轮播条
                SimpleImageBanner banner = holder.c(R.id.sib_simple_usage);
                banner.x(DemoDataProvider.getBannerList());
                banner.v((BaseBanner.OnItemClickListener<BannerItem>) (view, item, itemPosition) ->
                        XToastUtils.info("headBanner position--->" + itemPosition));
                banner.C();
            }
        };
        //设置宫格布局
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.C(0,16,0,0);
        gridLayoutHelper.Y(10);
        gridLayoutHelper.W(0);
        // The helper built above gives the grid 4 spans, so items wrap onto a new row after every
        // fourth one. The grid items are read from DemoDataProvider once, here, with the
        // fragment's context.
        SimpleDelegateAdapter<AdapterItem> gridAdapter = new SimpleDelegateAdapter<AdapterItem>(R.layout.adapter_common_grid_item, gridLayoutHelper,
                DemoDataProvider.getGridItems(getContext())) {

            // Passes the item's text as "title_name", the exact key that GridItemFragment's
            // AutoWired inject method reads into its title.
            private void onGridItemClick(AdapterItem item, View view) {
                XToastUtils.info("点击了：" + item.b());
                openPage(GridItemFragment.class, "title_name", item.b());
            }

            @Override
            protected void onBindItem(@NonNull RecyclerViewHolder holder, int position, AdapterItem item) {
                // A null item binds nothing, so a recycled holder keeps whatever content it showed
                // before.
                if (item != null) {
                    RadiusImageView ivAvatar = holder.c(R.id.riv_item);
                    ivAvatar.setCircle(true);
                    ImageLoader.d().c(ivAvatar, item.a());

                    // tv_title gets only the first character of the item text and tv_sub_title the
                    // full text. An empty text would make substring(0, 1) throw.
                    holder.e(R.id.tv_title, item.b().toString().substring(0, 1));
                    holder.e(R.id.tv_sub_title, item.b());

                    holder.a(R.id.ll_container, v -> onGridItemClick(item, v));
                }
            }
        };

        // 标题栏适配器（创建后未加入代理适配器）
        new SingleDelegateAdapter(R.layout.adapter_title_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.e(R.id.tv_title, "资讯");
                holder.e(R.id.tv_action, "更多");
                holder.a(R.id.tv_action, v -> XToastUtils.info("更多"));
            }
        };
        // 新闻列表（创建后未加入代理适配器）
        new BroccoliSimpleDelegateAdapter<NewInfo>(R.layout.adapter_news_card_view_list_item, new LinearLayoutHelper(), DemoDataProvider.getEmptyNewInfo()) {

            private void onCardClick(NewInfo newInfo, View view) {
                Utils.openLink(NewsFragment.this.getContext(), newInfo.getDetailUrl());
            }

            @Override
            protected void bindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                broccoli.b(
                        holder.b(R.id.tv_user_name),
                        holder.b(R.id.tv_tag),
                        holder.b(R.id.tv_title),
                        holder.b(R.id.tv_summary),
                        holder.b(R.id.tv_praise),
                        holder.b(R.id.tv_comment),
                        holder.b(R.id.tv_read),
                        holder.b(R.id.iv_image)
                );
            }

            @Override
            protected void onBindItem(RecyclerViewHolder holder, NewInfo model, int position) {
                if (model != null) {
                    holder.e(R.id.tv_user_name, model.getUserName());
                    holder.e(R.id.tv_tag, model.getTag());
                    holder.e(R.id.tv_title, model.getTitle());
                    holder.e(R.id.tv_summary, model.getSummary());
                    holder.e(R.id.tv_praise, model.getPraise() == 0 ? "点赞" : String.valueOf(model.getPraise()));
                    holder.e(R.id.tv_comment, model.getComment() == 0 ? "评论" : String.valueOf(model.getComment()));
                    holder.e(R.id.tv_read, "阅读量 " + model.getRead());
                    holder.d(R.id.iv_image, model.getImageUrl());
                    holder.a(R.id.card_view, v -> onCardClick(model, v));
                }
            }
        };

        // 创建代理适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.h(headBannerAdapter);
        delegateAdapter.h(gridAdapter);
        // 将代理适配器设置给recyclerView
        binding.recyclerView.setAdapter(delegateAdapter);
    }


    /**
     * Returns no TitleBar, unlike BillFragment, which adds a 新增 action to the one from
     * super.initTitle().
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initListeners() {

    }
}
