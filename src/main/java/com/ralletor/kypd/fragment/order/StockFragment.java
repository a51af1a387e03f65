/*
 * Lists products from tb_order_product, one row per ProId with summed oProNum and oMoney, filtered
 * by a title keyword and two class spinners and paged pageSize rows at a time. initViews builds
 * the list, the spinners and the refresh listeners. A refresh calls reloadData, which goes back to
 * page 0; loading more advances pageIndex and appends the next page. Both paths go through
 * loadProductList, which reads the filter widgets directly and recounts totalCount and pageCount
 * only on page 0. A long press opens a menu whose choice adds, edits or deletes the product behind
 * that row, and a return with result code 500 triggers a reload.
 */
package com.ralletor.kypd.fragment.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.MySpinnerAdapter;
import com.ralletor.kypd.adapter.StockAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentStockBinding;
import com.ralletor.kypd.fragment.main.ProductAddFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.Tool;
import com.ralletor.kypd.utils.XToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存管理
 */
@Page(name = "库存")
public class StockFragment extends BaseFragment<FragmentStockBinding> {

    /**
     * Set by StockFragment$$XRouter$$AutoWired.inject from the "title_name" argument.
     */
    @AutoWired
    String titleName;
    private StockAdapter adapter;
    /**
     * 产品大类
     */
    private Spinner productClassSpinner,productSubClassSpinner;
    /**
     * 关键字查询
     */
    private MaterialEditText queryEditText;
    private TextView notFoundView;
    /**
     * Holds only the page most recently returned by loadProductList; each page goes to the adapter
     * through refresh or loadMore.
     */
    private ArrayList dataList;
    /**
     * Zero-based page number; the SQL offset is pageIndex * pageSize.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * totalCount and pageCount are recomputed only when page 0 loads, so load-more compares
     * against the values from the last reload.
     */
    public int totalCount = 0;
    public int pageCount = 0;

    /**
     * Indexes match spinner positions; entry 0 is the "产品大类" placeholder with id "0", added in
     * initViews.
     */
    private ArrayList productClassList = new ArrayList();
    /**
     * Adapter position of the last long-pressed row; -1 until the first long press.
     */
    private int selectedPosition = -1;
    //选中的这行
    private String selectedProductId = "";
    /**
     * Id of the chosen big class as text, taken from its productClassList entry; "0" means the
     * placeholder is selected. loadSubClasses reads it.
     */
    private String selectedClassFid="";
    /**
     * 删除产品
     */
    private void deleteProduct(@NonNull DialogInterface dialog, int which) {
        // The dialog is dismissed before the delete runs, so it closes whether the delete succeeds
        // or fails.
        dialog.dismiss();
        // The id is concatenated without quotes, so it is compared as a number.
        String sql = " delete from product " +
                " where id=" + selectedProductId;
        if (DBTool.executeUpdate(sql)) {
            XToastUtils.success("操作成功!");
            // Reloading from page 0 also recomputes totalCount and pageCount.
            reloadData();
        } else {
            XToastUtils.error("操作失败!");
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A reload happens only when the returning page sends back an Intent together with result
        // code 500; any other return leaves the list as it is.
        if (data != null) {
            if (resultCode == 500) {
                reloadData();
            }
        }
    }

    /**
     * Android needs a public no-argument constructor so it can recreate the fragment.
     */
    public StockFragment() {
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle();
    }

    public void onMenuItemSelected(String text) {
        // ProId is read before dispatch, so selectedProductId is overwritten even for "新增", which
        // does not use it. Text that matches none of the three labels does nothing except update
        // the id.
        Map map = (Map) adapter.getItem(selectedPosition);
        selectedProductId = Logic.toSafeString(map.get("ProId"));

        if ("新增".equals(text)) {
            openAddPage();
        }
        if ("修改".equals(text)) {
            openEditPage();
        }
        if ("删除".equals(text)) {
            confirmDelete();
        }
    }

    /**
     * 长按弹出菜单，选中项由 StockMenuItemListener 交给 onMenuItemSelected
     */
    private void showMenuDialog() {
        List<MaterialSimpleListItem> items = new ArrayList<>();
        items.add(new MaterialSimpleListItem.Builder(getContext()).content("新增").c(R.drawable.icon_add).a());
        items.add(new MaterialSimpleListItem.Builder(getContext()).content("修改").c(R.drawable.icon_edit).a());
        items.add(new MaterialSimpleListItem.Builder(getContext()).content("删除").c(R.drawable.icon_delete).a());
        MaterialSimpleListAdapter simpleListAdapter = new MaterialSimpleListAdapter(items);
        StockMenuItemListener listener = new StockMenuItemListener();
        // Gives the listener this fragment to call back on.
        listener.outer = this;
        simpleListAdapter.h(listener);
        new MaterialDialog.Builder(getContext()).adapter(simpleListAdapter, null).show();
    }

    /**
     * No "id" is put in the bundle, unlike openEditPage. Both use 500, the code onFragmentResult
     * checks for.
     */
    public void openAddPage() {
        Bundle data = new Bundle();
        //产品
        openPageForResult(ProductAddFragment.class, data, 500);
    }

    public void confirmDelete() {
        if (StringUtils.isEmpty(selectedProductId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        // Only the yes button reaches deleteProduct; the no button only dismisses the dialog.
        DialogLoader.getInstance().showConfirmDialog(getContext(), "确定要删除吗?", getString(R.string.lab_yes), (dialog, which) -> {
            deleteProduct(dialog, which);
        }, getString(R.string.lab_no), (dialog, which) -> dialog.dismiss());
    }

    /**
     * 打开修改
     */
    public void openEditPage() {
        if (StringUtils.isEmpty(selectedProductId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        Bundle data = new Bundle();
        // Passes the product id under "id", while openAddPage sends an empty bundle.
        data.putString("id", selectedProductId);
        openPageForResult(ProductAddFragment.class, data, 500);
    }

    public void reloadData() {
        // Resetting pageIndex first makes loadProductList query at offset 0 and recount totals
        // before adapter.refresh receives that first page.
        pageIndex = 0;
        dataList = loadProductList();
        adapter.refresh(dataList);
    }

    /**
     * 根据产品大类id加载小类
     */
    public void loadSubClasses() {
        // "0" is the id of the "产品大类" placeholder. Choosing it leaves the sub-class spinner with
        // only its placeholder, so no sub-class filter stays.
        if (StringUtils.isEmpty(selectedClassFid) || "0".equals(selectedClassFid)) {
            WidgetUtils.initSpinnerStyle(productSubClassSpinner, new String[]{"产品小类"});
            return;
        }
        //加载二级分类
        String sql = "select pClassname" +
                " from  product_class " +
                " where pClassFid='" + selectedClassFid + "'";
        // Fetches the names of the classes whose pClassFid equals the chosen big-class id. The
        // spinner holds names, not ids, and loadProductList filters b.pSmallClass on that name.
        ArrayList list = DBTool.queryStringList(sql);
        // The placeholder sits at index 0; loadProductList strips its text, so choosing it applies
        // no sub-class filter.
        list.add(0, "产品小类");
        WidgetUtils.initSpinnerStyle(productSubClassSpinner, StringUtil.toArray(list));
    }

    public ArrayList loadProductList() {
        String key = queryEditText.getEditValue();
        // Any occurrence of the placeholder text is removed, so an unselected spinner yields an
        // empty string and adds no filter. Single quotes are doubled for the SQL literal, for
        // example O'Neil becomes O''Neil.
        String pBigClass = Tool.getSpinnerValue(productClassSpinner, "name").replaceAll("产品大类", "").replace("'", "''");
        String pSmallClass = Tool.getSpinnerValue(productSubClassSpinner, "name").replaceAll("产品小类", "").replace("'", "''");
        boolean keyIsEmpty = StringUtils.isEmpty(key);
        // The left join keeps order rows whose product row is missing, with null class columns.
        // Such rows fail any class filter but still match the keyword filter.
        String listSql = "select a.ProId,a.ProTitle,b.pBigClass,sum(a.oProNum) oProNum,sum(a.oMoney) oMoney" +
                " from  tb_order_product a left join product b on a.ProId=b.id " +
                " where 1=1  ";
        // Each filter below is appended to both queries in the same form, so the count covers the
        // same products the list groups.
        String queryCountSql = "select count(distinct a.ProId) from  tb_order_product a left join product b on a.ProId=b.id where 1=1  ";
        if (!keyIsEmpty) {
            // 转义单引号，避免关键字破坏查询语句
            String escapedKey = key.replace("'", "''");
            listSql += " and a.ProTitle like '%" + escapedKey + "%' ";
            queryCountSql += " and a.ProTitle like '%" + escapedKey + "%' ";
        }
        if (!StringUtils.isEmpty(pBigClass)) {
            listSql += " and b.pBigClass = '" + pBigClass + "' ";
            queryCountSql += " and b.pBigClass = '" + pBigClass + "' ";
        }
        if (!StringUtils.isEmpty(pSmallClass)) {
            listSql += " and b.pSmallClass = '" + pSmallClass + "' ";
            queryCountSql += " and b.pSmallClass = '" + pSmallClass + "' ";
        }
        listSql += " group by a.ProId,a.ProTitle  ";
        // Ordering by title fixes the sequence that limit and offset step through.
        listSql += " order by a.ProTitle asc  ";

        // Example: pageIndex 2 with pageSize 10 gives "limit 10 offset 20", which is rows 21 to
        // 30.
        listSql += " limit " + pageSize + " offset " + pageIndex * pageSize + " ";
        ArrayList list = DBTool.queryList(listSql);
        // Later pages reuse the count from page 0, and notFoundView changes only here.
        if (pageIndex == 0) {
            totalCount = StringUtils.toInt(DBTool.queryString(queryCountSql));
            // Rounds up. 25 rows give 25 / 10 = 2 plus 1, so 3 pages; 30 rows give exactly 3; 0
            // rows give 0.
            if (totalCount % pageSize == 0) {
                pageCount = totalCount / pageSize;
            } else {
                pageCount = (totalCount / pageSize) + 1;
            }
            if (totalCount == 0) {
                notFoundView.setVisibility(View.VISIBLE);
            } else {
                notFoundView.setVisibility(View.GONE);
            }
        }
        return list;
    }

    @Override
    @NonNull
    protected FragmentStockBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentStockBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        final SwipeRecyclerView recyclerView = findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(recyclerView);
        // The adapter exists only after initViews, so reloadData and onMenuItemSelected depend on
        // it having run.
        recyclerView.setAdapter(adapter = new StockAdapter());
        // The position is stored first so that onMenuItemSelected can read the row after the menu
        // choice.
        adapter.setOnItemLongClickListener((view, position) -> {
            selectedPosition = position;
            showMenuDialog();
        });
        final RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        // This lookup must happen before any load, since loadProductList sets the view's
        // visibility on page 0.
        notFoundView = findViewById(R.id.tvNotFound);

        productClassSpinner = findViewById(R.id.sp_product_class);
        productClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
                // The position indexes productClassList directly because the spinner adapter is
                // built from that same list.
                Map map1 = (Map) productClassList.get(position);
                // The id becomes text for the SQL literal in loadSubClasses; the placeholder gives
                // "0".
                selectedClassFid = String.valueOf(map1.get("id"));
                loadSubClasses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        productSubClassSpinner = findViewById(R.id.sp_product_class2);
        productSubClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The sub-class name is not stored here; loadProductList reads it from the spinner
                // when it builds the query.
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // loadProductList reads this field first, so it must be set before any load.
        queryEditText = findViewById(R.id.et_query);
        //初始化下列表
        String sql = "select pClassname as name,id" +
                " from  product_class " +
                " where pClassFid=0 ";
        // Top-level classes are those with pClassFid 0. The listener reads the field when it
        // fires, so it sees this reassigned list.
        productClassList = DBTool.queryList(sql);
        Map map = new HashMap();
        map.put("name", "产品大类");
        map.put("id", "0");
        productClassList.add(0, map);
        MySpinnerAdapter spinnerAdapter = new MySpinnerAdapter(getContext(), productClassList);
        productClassSpinner.setAdapter(spinnerAdapter);

        ArrayList subClassList = new ArrayList();
        subClassList.add(0, "产品小类");
        // The sub-class spinner holds only its placeholder until a big class is chosen.
        WidgetUtils.initSpinnerStyle(productSubClassSpinner, StringUtil.toArray(subClassList));

        ShadowButton searchButton = findViewById(R.id.btn_seach);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.h();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 0 through reloadData.
                reloadData();
                refreshLayout.b();
                refreshLayout.l();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is advanced before the check. With totalCount 25, pageCount is 3:
                // pages 0 to 2 load, and the next pull makes pageIndex 3, which is not below 3, so
                // nothing is queried. pageIndex stays past the end until reloadData resets it.
                pageIndex++;
                if (pageIndex >= pageCount) {
                    XToastUtils.info("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    dataList = loadProductList();
                    // loadMore receives only the newly fetched page.
                    adapter.loadMore(dataList);
                    refreshLayout.a();
                }
            }
        });

    }

}
