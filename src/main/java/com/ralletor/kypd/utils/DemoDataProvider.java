/*
 * Builds the home page's fixed lists from constant tables: getGridItems pairs each title with the
 * icon at the same index, getBannerList turns three captions and drawables into banner items with
 * resource uris, and getEmptyNewInfo makes placeholder news rows. Every call returns a new list,
 * so callers may change it.
 */
package com.ralletor.kypd.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.entity.NewInfo;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed content of the home page: its entry grid, banner pages and news placeholders.
 */
public final class DemoDataProvider {

    /**
     * The home entries, in grid order. IndexFragment's click handler opens a page by these exact
     * labels, so a label changed here must change there too.
     */
    private static final String[] GRID_TITLES = {
            "客户", "跟单", "参数", "设置", "货品", "订单", "订货",
            "销售出库", "库存", "入库", "出库", "盘点", "关于"
    };
    /** One colour a kind: customers, settings, products and stock, orders. */
    private static final int[] GRID_ICONS = {
            R.drawable.ic_grid_customer, R.drawable.ic_grid_customer,
            R.drawable.ic_grid_setting, R.drawable.ic_grid_setting,
            R.drawable.ic_grid_product, R.drawable.ic_grid_order, R.drawable.ic_grid_order,
            R.drawable.ic_grid_order, R.drawable.ic_grid_product, R.drawable.ic_grid_order,
            R.drawable.ic_grid_order, R.drawable.ic_grid_order, R.drawable.ic_grid_setting
    };

    /** Number of blank rows shown while news are not loaded. */
    private static final int EMPTY_NEWS_COUNT = 5;

    private DemoDataProvider() {
    }

    /** The entry grid of the home page: one titled icon per entry. */
    public static List<AdapterItem> getGridItems(Context context) {
        List<AdapterItem> items = new ArrayList<>();
        // Both tables are read at index i, so GRID_ICONS must hold at least as many entries as
        // GRID_TITLES (13 each now); a shorter one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < GRID_TITLES.length; i++) {
            // Drawables are loaded through the caller's context, so they follow its theme and
            // screen density.
            items.add(new AdapterItem(GRID_TITLES[i], ContextCompat.getDrawable(context, GRID_ICONS[i])));
        }
        return items;
    }

    /** Banner pages: a caption and an image (a resource uri) each. */
    public static List<BannerItem> getBannerList() {
        // titles and images are parallel arrays: entry i of each makes one banner page.
        String[] titles = {"客户", "订单", "库存"};
        int[] images = {R.drawable.ic_grid_customer, R.drawable.ic_grid_order, R.drawable.ic_grid_product};
        List<BannerItem> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            BannerItem item = new BannerItem();
            item.title = titles[i];
            // The host part names the package whose resources hold the numeric id, so it has to
            // match the application's package for the image to load.
            item.imgUrl = "android.resource://com.ralletor.kypd/" + images[i];
            list.add(item);
        }
        return list;
    }

    /** Blank news rows, shown as placeholders. */
    public static List<NewInfo> getEmptyNewInfo() {
        List<NewInfo> list = new ArrayList<>();
        for (int i = 0; i < EMPTY_NEWS_COUNT; i++) {
            // Each row is a separate object with empty texts and zero numbers, five rows in all.
            list.add(new NewInfo("", "", "", "", "", "", 0, 0, 0));
        }
        return list;
    }
}
