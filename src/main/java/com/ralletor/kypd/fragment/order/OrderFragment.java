/*
 * Shows a paged, filterable list of orders from tb_order left-joined with client, and routes row
 * actions to add, edit, delete or return-to-caller. reload starts again at page 0 and replaces the
 * adapter contents. Load-more advances pageIndex and appends rows, stopping once pageCount is
 * reached, which queryOrders computes only on page 0. Search text, status spinner, order type and
 * customer id all narrow the same two queries. Click, swipe menu and long-press dialog all set the
 * shared orderId before acting on it. Any child page result with code 500 triggers a reload.
 */
package com.ralletor.kypd.fragment.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.OrderAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentOrderBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Logic;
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
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Page(name = "单据列表")

public class OrderFragment extends BaseFragment<FragmentOrderBinding> {

    SwipeRecyclerView recyclerView;
    /**
     * Zero-based page number; the query offset is pageIndex * pageSize.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    public int totalCount = 0;
    /**
     * Recomputed only when page 0 is queried, so load-more compares against the count from the
     * last reload.
     */
    public int pageCount = 0;
    /**
     * Set by click and long press; read later by onActionSelected when the dialog choice arrives.
     */
    private int selectedPosition = -1;
    /**
     * 0 means no order-type filter; it is also passed on to the add and edit pages.
     */
    private int orderType = 0;
    /**
     * 0 opens the tapped order; 1 returns it to the caller as a picker; other values make a tap do
     * nothing beyond storing the id.
     */
    public int fromPageType = 0;
    /**
     * Shared by goToEdit and confirmDelete, which act on whatever row last set it.
     */
    private String orderId = "";
    private String orderCode = "";

    private String customerId = "";

    private OrderAdapter adapter;
    private ArrayList orderList;


    private MaterialEditText queryEdit;
    private TextView notFoundView;
    private Spinner statusSpinner;
    @AutoWired
    String title;

    /**
     * Product lines of the order are deleted before the order row; the toast and reload depend
     * only on the second delete's result.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        String delSql = " delete from tb_order_product  where oId=" + orderId;
        DBTool.executeUpdate(delSql);

        String delSql2 = " delete from tb_order  where oId=" + orderId;
        boolean result = DBTool.executeUpdate(delSql2);
        if (result) {
            XToastUtils.success("操作成功!");
            reload();
        } else {
            XToastUtils.error("操作失败!");
        }
    }

    /**
     * Records the tapped row's id and code; a row without an id stops here with an error toast.
     */
    private void onItemClick(View itemView, int pos) {
        selectedPosition = pos;
        Map order = (Map) adapter.getItem(pos);
        orderId = Logic.toSafeString(order.get("oId"));
        orderCode = Logic.toSafeString(order.get("oCode"));
        if (StringUtils.isEmpty(orderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        } else {
            if (fromPageType == 0) {

                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                bundle.putInt("order_type", orderType);
                openPageForResult(OrderAddScanFragment.class, bundle, 500);


            }
            if (fromPageType == 1) {
                Intent intent = new Intent();
                intent.putExtra("id", orderId);
                intent.putExtra("name", orderCode);
                // In picker mode the order id and code are returned under "id" and "name" with
                // result code 500.
                setFragmentResult(500, intent);
                popToBack();
            }
        }


    }

    private void onItemLongClick(View itemView, int pos) {
        selectedPosition = pos;
        showActionDialog();

    }


    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, position) -> {
        createSwipeMenu(leftMenu, rightMenu, position);
    };
    private OnItemMenuClickListener menuClickListener = (menuBridge, position) -> {
        onMenuItemClick(menuBridge, position);
    };

    /**
     * Builds three right-side items in a fixed order, each sized by the dp_70 dimension resource;
     * onMenuItemClick maps positions 0, 1 and 2 back to add, edit and delete.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int size = getResources().getDimensionPixelSize(R.dimen.dp_70);
        //右侧菜单
        SwipeMenuItem addItem = new SwipeMenuItem(getContext());
        addItem.setBackground(R.drawable.menu_selector_green);
        addItem.setText("添加");
        addItem.setTextColor(Color.WHITE);
        addItem.setWidth(size);
        addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(addItem);
        SwipeMenuItem editItem = new SwipeMenuItem(getContext());
        editItem.setBackground(R.drawable.menu_selector_blue);
        editItem.setText("修改");
        editItem.setTextColor(Color.WHITE);
        editItem.setWidth(size);
        editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(editItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackground(R.drawable.menu_selector_red);
        deleteItem.setText("删除");
        deleteItem.setTextColor(Color.WHITE);
        deleteItem.setWidth(size);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }


    private void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int menuPosition = menuBridge.getPosition();
        // The swiped row's id is stored so edit and delete act on it; goToAdd does not use it.
        Map order = (Map) adapter.getItem(position);
        orderId = Logic.toSafeString(order.get("oId"));
        // The right-side menu is the only one filled by createSwipeMenu. Positions follow the
        // order items were added there.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                goToAdd();
            }

            if (menuPosition == 1) {
                goToEdit();
            }
            if (menuPosition == 2) {
                confirmDelete();
            }
        } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            XToastUtils.info("list第" + position + "; 左侧菜单第" + menuPosition);
        }
    }

    /**
     * Builds a three-entry dialog; the chosen entry's content text is passed to onActionSelected.
     * That method compares against the same literals, so labels here and there must match exactly.
     */
    private void showActionDialog() {
        List<MaterialSimpleListItem> items = new ArrayList<>();
        MaterialSimpleListItem.Builder builder = new MaterialSimpleListItem.Builder(getContext());
        builder.content("新增");
        builder.c(R.drawable.icon_add);
        items.add(builder.a());

        builder = new MaterialSimpleListItem.Builder(getContext());
        builder.content("修改");
        builder.c(R.drawable.icon_edit);
        builder.f(8);
        items.add(builder.a());

        builder = new MaterialSimpleListItem.Builder(getContext());
        builder.content("删除");
        builder.c(R.drawable.icon_delete);
        items.add(builder.a());

        MaterialSimpleListAdapter simpleListAdapter = new MaterialSimpleListAdapter(items);
        simpleListAdapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                onActionSelected(item.b().toString());
            }
        });

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());

        dialogBuilder.adapter(simpleListAdapter, null);

        dialogBuilder.show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (data != null) {
            // A result with code 500 reloads from page 0 only if data is non-null; other codes are
            // ignored.
            if (resultCode == 500) {
                reload();
            }
        }
    }

    public void onActionSelected(String action) {
        // Relies on selectedPosition having been set by the long press that opened the dialog.
        Map order = (Map) adapter.getItem(selectedPosition);
        orderId = Logic.toSafeString(order.get("oId"));

        if ("新增".equals(action)) {
            goToAdd();
        }

        if ("修改".equals(action)) {
            goToEdit();
        }
        if ("删除".equals(action)) {
            confirmDelete();
        }

    }

    /**
     * No id is put in the bundle, so the scan page is opened for a new order of the current type.
     */
    public void goToAdd() {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        openPageForResult(OrderAddScanFragment.class, bundle, 500);
    }


    public void confirmDelete() {
        if (StringUtils.isEmpty(orderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }

        DialogLoader dialogLoader = DialogLoader.getInstance();

        // Only the confirm button reaches onDeleteConfirmed; the other button just closes the
        // dialog.
        dialogLoader.showConfirmDialog(getContext(), "确定要删除吗?", getString(R.string.lab_yes), (dialog, which) -> onDeleteConfirmed(dialog, which), getString(R.string.lab_no), (dialog, which) -> dialog.dismiss());
    }

    public void goToEdit() {
        if (StringUtils.isEmpty(orderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        bundle.putInt("order_type", orderType);
        // Editing opens OrderAddFragment, whereas a plain row tap opens OrderAddScanFragment.
        openPageForResult(OrderAddFragment.class, bundle, 500);
    }

    public void reload() {
        // Resetting to page 0 makes queryOrders also recompute totalCount and pageCount.
        pageIndex = 0;
        orderList = queryOrders();
        adapter.refresh(orderList);
    }

    public ArrayList queryOrders() {

        String key = queryEdit.getEditValue();
        // Placeholder labels are stripped from the spinner text, so selecting the placeholder
        // entry inserted in initViews adds no status filter.
        String orderState = statusSpinner.getSelectedItem() != null ? statusSpinner.getSelectedItem().toString() : "";
        orderState = orderState.replaceAll("请选择", "").replaceAll("单据状态", "").replaceAll("订单状态", "");
        // "where 1=1" lets every filter below be appended uniformly with "and"; the list and count
        // queries are kept in step so the page count matches the list.
        String sql = "select a.*,b.cCompany,b.cMobile  from  tb_order a left join client b on a.cId=b.cId where 1=1    ";
        String countSql = "select count(1) from  tb_order  a left join client b on a.cId=b.cId  where 1=1    ";

        if (orderType != 0) {
            sql = "select a.*,b.cCompany,b.cMobile  from  tb_order a left join client b on a.cId=b.cId where 1=1     and a.order_type = '" + orderType + "' ";
            countSql = "select count(1) from  tb_order  a left join client b on a.cId=b.cId  where 1=1     and a.order_type = '" + orderType + "' ";
        }

        if (!StringUtils.isEmpty(key)) {
            // escape single quotes so the search text cannot break out of the SQL literal
            String safeKey = key.replace("'", "''");
            sql += " and (b.cCompany like '%" + safeKey + "%'  or  a.oCode like '%" + safeKey + "%' or  b.cMobile like '%" + safeKey + "%' ) ";
            countSql += " and (b.cCompany like '%" + safeKey + "%' or  a.oCode like '%" + safeKey + "%' or  b.cMobile like '%" + safeKey + "%' ) ";
        }

        if (!StringUtils.isEmpty(orderState)) {
            String stateLiteral = orderState.replace("'", "''");
            sql += " and a.oState = '" + stateLiteral + "' ";
            countSql += " and a.oState = '" + stateLiteral + "' ";
        }

        if (!StringUtils.isEmpty(customerId)) {
            String customerLiteral = customerId.replace("'", "''");
            sql += " and a.cId = '" + customerLiteral + "' ";
            countSql += " and a.cId = '" + customerLiteral + "' ";
        }

        // Example: with pageSize 10 and pageIndex 2 this is "limit 10 offset 20", giving rows
        // 21–30 in descending oId order.
        sql += " order by a.oId desc   limit " + pageSize + " offset " + (pageIndex * pageSize) + " ";
        Log.e(">>>>order>>>>", sql);
        ArrayList mlist = DBTool.queryList(sql);

        if (pageIndex == 0) {
            totalCount = StringUtils.toInt(DBTool.queryString(countSql));
            // Ceiling division: 25 rows give 3 pages, 20 give 2, and 0 gives 0.
            if (totalCount % pageSize == 0) {
                pageCount = totalCount / pageSize;
            } else {
                pageCount = totalCount / pageSize + 1;
            }
            // The not-found label follows the full filtered count, not the size of the current
            // page.
            if (totalCount == 0) {
                notFoundView.setVisibility(View.VISIBLE);
            } else {
                notFoundView.setVisibility(View.GONE);
            }

        }


        return mlist;
    }


    @NonNull
    @Override
    protected FragmentOrderBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOrderBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar initTitle() {
        // Returns null; initViews instead calls super.initTitle() itself to add the scan action.
        return null;
    }

    @Override
    protected void initViews() {

        recyclerView = findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(recyclerView);

        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        adapter = new OrderAdapter();

        recyclerView.setAdapter(adapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        notFoundView = findViewById(R.id.tvNotFound);
        statusSpinner = findViewById(R.id.sp_oState);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the status and tapping the search button both go through the refresh
                // layout rather than querying directly.
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        queryEdit = findViewById(R.id.et_query);
        // Status options come from sys_dict rows of type order_status; the placeholder is put at
        // index 0 and later stripped by queryOrders.
        ArrayList list = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='order_status' ");
        list.add(0, "单据状态");
        String[] array = StringUtil.toArray(list);
        WidgetUtils.initSpinnerStyle(statusSpinner, array);
        ShadowButton btnSeach = findViewById(R.id.btn_seach);
        btnSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.h();
            }
        });
        Bundle argsBundle = this.getArguments();
        if (argsBundle != null) {
            // Missing keys leave fromPageType and orderType at 0 from getInt.
            fromPageType = argsBundle.getInt("from_page_type");
            orderType = argsBundle.getInt("order_type");
            customerId = argsBundle.getString("customer_id");


        }

        super.initTitle().addAction(new TitleBar.TextAction("我要扫描") {
            @Override
            public void performAction(View view) {
                goToAdd();
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh always reloads from page 0.
                reload();
                refreshLayout.b();
                refreshLayout.l();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is incremented before the check. For example, with pageCount 3,
                // load-more fetches pages 1 and 2, then index 3 stops with a toast and stays
                // advanced until the next reload.
                pageIndex++;
                if (pageIndex >= pageCount) {
                    XToastUtils.info("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    orderList = queryOrders();
                    adapter.loadMore(orderList);
                    refreshLayout.a();

                }
            }
        });

        adapter.setOnItemClickListener((itemView, pos) -> {
            onItemClick(itemView, pos);
        });

        adapter.setOnItemLongClickListener((itemView, pos) -> {
            onItemLongClick(itemView, pos);
        });


    }


}
