/*
 * Lists orders from tb_order joined with client, in pages of pageSize rows. The list is filtered
 * by the order type and customer passed in the arguments, plus the search text and the status
 * spinner. queryOrders builds the SQL from these fields and pageIndex. reloadData resets to the
 * first page and replaces the adapter's rows, while the load-more listener appends later pages
 * until totalPages is reached. Item taps, the long-press dialog, the right swipe menu and the
 * title bar action all set selectedOrderId and route into addOrder, editOrder or showDeleteDialog.
 * When fromPageType is 1, a tap instead returns the order's id and code to the caller.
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
import com.ralletor.kypd.databinding.FragmentBillBinding;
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

@Page(name = "订单列表")
public class BillFragment extends BaseFragment<FragmentBillBinding> {
    /**
     * Filled from the "title_name" argument by the matching AutoWired inject method.
     */
    @AutoWired
    String title;

    SwipeRecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Zero-based page number; queryOrders turns it into the SQL offset, and only page 0 recounts
     * the totals.
     */
    public int pageIndex = 0; //当前页数
    public int pageSize = 10; //每页显示多少条
    /**
     * Both totals are set by queryOrders on page 0 only; totalPages is totalCount divided by
     * pageSize, rounded up, so 25 rows give 3 pages.
     */
    public int totalCount = 0; //总数
    public int totalPages = 0; //总页数
    /**
     * Row last tapped or long-pressed; it stays -1 until then, and handleAction reads the adapter
     * row at this index.
     */
    private int selectedPosition = -1;
    /**
     * Read from the "order_type" argument; 0 adds no order_type condition to either query.
     */
    private int orderType = 0;
    public int fromPageType = 0;//0 打开订单编辑 1 选择订单并返回结果
    /**
     * Order id used by editOrder, showDeleteDialog and deleteOrder; each entry point sets it from
     * the adapter row before calling them.
     */
    private String selectedOrderId = "";
    private String selectedOrderCode = "";
    /**
     * Read from the "customer_id" argument; when non-empty, both queries keep only that cId.
     */
    private String customerId = "";
    private TextView notFoundView;
    private Spinner statusSpinner;
    private MaterialEditText queryEdit;

    private ArrayList orderList;

    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> createSwipeMenu(leftMenu, rightMenu, viewType);
    private OnItemMenuClickListener menuClickListener = (bridge, position) -> onMenuItemClick(bridge, position);

    /**
     * Runs after the user confirms in showDeleteDialog. The order's rows in tb_order_product are
     * removed first, then the tb_order row. Only the second statement's result decides the toast
     * and whether the list reloads from page 0.
     */
    private void deleteOrder(DialogInterface dialog, int which) {
        dialog.dismiss();
        DBTool.executeUpdate(" delete from tb_order_product  where oId="+selectedOrderId);
        boolean result = DBTool.executeUpdate(" delete from tb_order  where oId="+selectedOrderId);
        if (result) {
            XToastUtils.success("操作成功!");
            reloadData();
        }else{
            XToastUtils.error("操作失败!");
        }

    }

    /**
     * Records the tapped row, then acts by fromPageType. For 0 it opens OrderAddFragment on that
     * order with request code 500. For 1 it puts the order's id and code in an Intent as result
     * 500 and closes this page. Any other value only records the selection. An empty oId stops
     * both branches with an error toast.
     */
    private void onOrderItemClick(View view, int position) {
        selectedPosition = position;
        Map map = (Map) adapter.getItem(position);
        selectedOrderId = Logic.toSafeString(map.get("oId"));
        selectedOrderCode = Logic.toSafeString(map.get("oCode"));

        if (StringUtils.isEmpty(selectedOrderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        if(fromPageType == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("id", selectedOrderId);
            bundle.putInt("order_type", orderType);
            openPageForResult(OrderAddFragment.class, bundle, 500);
        }
        if(fromPageType == 1){
            Intent intent = new Intent();
            intent.putExtra("id",selectedOrderId);
            intent.putExtra("name",selectedOrderCode);
            setFragmentResult(500,intent);
            popToBack();
        }
    }

    /**
     * A long press only records the row; handleAction later applies the action picked in the
     * dialog to that row.
     */
    private void onOrderItemLongClick(View view, int position) {
        selectedPosition = position;
        showActionDialog();
    }

    /**
     * 创建侧滑菜单
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Every row gets the same three right-side items, in the order 添加, 修改, 删除, each as wide as
        // the dp_70 dimension. onMenuItemClick relies on that order as menu positions 0, 1 and 2.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        //添加右侧菜单
        {
            SwipeMenuItem addItem = new SwipeMenuItem(getContext());
            addItem.setBackground(R.drawable.menu_selector_green);
            addItem.setText("添加");
            addItem.setTextColor(Color.WHITE);
            addItem.setWidth(width);
            addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem);

            SwipeMenuItem editItem = new SwipeMenuItem(getContext());
            editItem.setBackground(R.drawable.menu_selector_blue);
            editItem.setText("修改");
            editItem.setTextColor(Color.WHITE);
            editItem.setWidth(width);
            editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setBackground(R.drawable.menu_selector_red);
            deleteItem.setText("删除");
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    }

    /**
     * 侧滑的item的事件
     */
    private void onMenuItemClick(SwipeMenuBridge bridge, int adapterPosition) {
        // 先关闭菜单
        bridge.closeMenu();
        // 左侧还是右侧菜单：
        int direction = bridge.getDirection();
        // 菜单在Item中的Position：
        int menuPosition = bridge.getPosition();
        // The swiped row's oId is read before dispatch, so editOrder and showDeleteDialog act on
        // that row; addOrder does not use it. Positions 0, 1 and 2 follow the item order built in
        // createSwipeMenu.
        Map map = (Map) adapter.getItem(adapterPosition);
        selectedOrderId = Logic.toSafeString(map.get("oId"));
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                addOrder();
            }
            if (menuPosition == 1) {
                editOrder();
            }
            if (menuPosition == 2) {
                showDeleteDialog();
            }
        } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            XToastUtils.info("list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
        }
    }


    /**
     * Offers 新增, 修改 and 删除 in a list dialog. The chosen item's text goes to handleAction, which
     * compares it with those same literals, so the labels here and there must stay identical.
     */
    private void showActionDialog() {

        List<MaterialSimpleListItem> items = new ArrayList<>();
        MaterialSimpleListItem.Builder addBuilder = new MaterialSimpleListItem.Builder(getContext());
        addBuilder.content("新增");
        addBuilder.c(R.drawable.icon_add);
        items.add(addBuilder.a());
        MaterialSimpleListItem.Builder editBuilder = new MaterialSimpleListItem.Builder(getContext());
        editBuilder.content("修改");
        editBuilder.c(R.drawable.icon_edit);
        editBuilder.f(8);
        items.add(editBuilder.a());
        MaterialSimpleListItem.Builder delBuilder = new MaterialSimpleListItem.Builder(getContext());
        delBuilder.content("删除");
        delBuilder.c(R.drawable.icon_delete);
        items.add(delBuilder.a());

        // This local adapter shadows the field; handleAction still reads rows from the field
        // adapter.
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
        adapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                String actionName = item.b().toString();
                handleAction(actionName);
            }
        });
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.adapter(adapter, null);
        builder.show();


    }

    /**
     * Reloads from page 0 only when a result Intent came back with result code 500; a page closed
     * without data leaves the list unchanged.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 500) {
                reloadData();
            }
        }
    }

    /**
     * Adds a 新增 text action to the base title bar; it opens the order form the same way addOrder
     * does.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.TextAction("新增") {
            @Override
            public void performAction(View view) {
                addOrder();
            }
        });
        return titleBar;
    }

    /**
     * Relies on a prior long press having set selectedPosition. It refreshes selectedOrderId from
     * that row before matching the action name, and an unmatched name does nothing.
     */
    public void handleAction(String actionName) {
        Map map = (Map) adapter.getItem(selectedPosition);
        selectedOrderId = Logic.toSafeString(map.get("oId"));
        if ("新增".equals(actionName)) {
            addOrder();
        }
        if ("修改".equals(actionName)) {
            editOrder();
        }
        if ("删除".equals(actionName)) {
            showDeleteDialog();
        }

    }

    /**
     * Unlike editOrder, no "id" is put in the bundle, only order_type. Request code 500 ties the
     * returned result back to onFragmentResult.
     */
    public void addOrder() {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        openPageForResult(OrderAddFragment.class, bundle, 500);

    }

    /**
     * Shows an error toast when no order id is selected. Otherwise it asks for confirmation and
     * calls deleteOrder only from the yes button.
     */
    public void showDeleteDialog() {

        if (StringUtils.isEmpty(selectedOrderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        DialogLoader.getInstance().showConfirmDialog(
                getContext(),
                "确定要删除吗?",
                getString(R.string.lab_yes),
                (dialog, which) -> deleteOrder(dialog, which),
                getString(R.string.lab_no),
                (dialog, which) -> dialog.dismiss()

        );
    }

    /**
     * Same page and request code as addOrder, but with the selected id under "id"; an empty id
     * shows an error toast instead.
     */
    public void editOrder() {
        if (StringUtils.isEmpty(selectedOrderId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedOrderId);
        bundle.putInt("order_type", orderType);
        openPageForResult(OrderAddFragment.class, bundle, 500);

    }

    /**
     * pageIndex must be reset before queryOrders, so the query uses offset 0 and recomputes
     * totalCount, totalPages and the not-found view. The adapter's rows are then replaced rather
     * than appended.
     */
    public void reloadData() {
        pageIndex = 0;
        orderList = queryOrders();
        adapter.refresh(orderList);

    }

    /**
     * Builds the row query and a count query with identical filters, so the totals match what is
     * listed.
     */
    public ArrayList queryOrders() {
        String query = queryEdit.getEditValue();

        String status = statusSpinner.getSelectedItem() != null ? statusSpinner.getSelectedItem().toString() : "";
        // Placeholder labels are stripped, so the first spinner entry, 单据状态 inserted in initViews,
        // becomes empty and adds no oState filter. A null selection also ends up empty.
        status = status.replaceAll("请选择", "");
        status = status.replaceAll("单据状态", "");
        status = status.replaceAll("订单状态", "");
        String sql = "select a.*,b.cCompany,b.cMobile " +
                " from  tb_order a left join client b on a.cId=b.cId where 1=1    ";
        String countSql = "select count(1)" +
                " from  tb_order  a left join client b on a.cId=b.cId  where 1=1    ";

        if (orderType != 0) {
            sql = sql + " and a.order_type = '" + orderType + "' ";
            countSql = countSql + " and a.order_type = '" + orderType + "' ";
        }
        if (!StringUtils.isEmpty(query)) {
            // 转义单引号，避免输入内容破坏SQL语句
            query = query.replace("'", "''");
            sql = sql + " and (b.cCompany like '%" + query + "%'  or  a.oCode like '%" + query + "%' or  b.cMobile like '%" + query + "%' ) ";
            countSql = countSql + " and (b.cCompany like '%" + query + "%' or  a.oCode like '%" + query + "%' or  b.cMobile like '%" + query + "%' ) ";

        }
        if (!StringUtils.isEmpty(status)) {
            status = status.replace("'", "''");
            sql = sql + " and a.oState = '" + status + "' ";
            countSql = countSql + " and a.oState = '" + status + "' ";
        }

        if (!StringUtils.isEmpty(customerId)) {
            String cId = customerId.replace("'", "''");
            sql = sql + " and a.cId = '" + cId + "' ";
            countSql = countSql + " and a.cId = '" + cId + "' ";

        }

        // Rows are newest first by oId. With pageSize 10 and pageIndex 2, limit 10 offset 20 reads
        // rows 21 to 30. The count query gets no limit.
        sql = sql + " order by a.oId desc   limit " + pageSize + " offset " + pageIndex * pageSize + " ";

        Log.e(">>>>order>>>>", sql);
        ArrayList dataList = DBTool.queryList(sql);
        // Totals and the not-found view are refreshed only for the first page; later pages reuse
        // the values from the last reload.
        if (pageIndex == 0) {
            totalCount = StringUtils.toInt(DBTool.queryString(countSql));
            // Rounds up: 25 orders give 25 / 10 + 1 = 3 pages, while 20 give exactly 2.
            if (totalCount % pageSize == 0) {
                totalPages = totalCount / pageSize;
            } else {
                totalPages = totalCount / pageSize + 1;
            }
            if(totalCount == 0){
                notFoundView.setVisibility(View.VISIBLE);

            }else {
                notFoundView.setVisibility(View.GONE);
            }

        }
        return dataList;
    }

    @Override
    @NonNull
    protected FragmentBillBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentBillBinding.inflate(inflater, container, false);
    }

    /**
     * notFoundView, statusSpinner and queryEdit must be looked up, and the arguments read, before
     * anything reaches queryOrders, since it uses all of them.
     */
    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(recyclerView);
        // 设置监听器。
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);

        notFoundView = this.findViewById(R.id.tvNotFound);
        statusSpinner = this.findViewById(R.id.sp_oState);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        queryEdit = this.findViewById(R.id.et_query);

        // Status choices are the dict_value rows of type order_status in sys_dict, with 单据状态
        // placed first as the no-filter entry.
        ArrayList dictList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='order_status' ");
        dictList.add(0, "单据状态");
        WidgetUtils.initSpinnerStyle(statusSpinner, StringUtil.toArray(dictList));

        ShadowButton btnSearch = findViewById(R.id.btn_seach);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshLayout.h();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so without these arguments a tap opens
            // the edit page and every order type is listed.
            fromPageType = bundle.getInt("from_page_type");
            orderType = bundle.getInt("order_type");
            customerId = bundle.getString("customer_id");

        }

        // Every refresh restarts at page 0 through reloadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
                refreshLayout.b();
                refreshLayout.l();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex advances before the check. With totalPages 3, the loads for pages 1
                // and 2 append rows, and the third attempt reaches 3 and stops. With no orders
                // totalPages is 0, so the first attempt stops.
                pageIndex += 1;
                if (pageIndex >= totalPages) {
                    XToastUtils.info("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    orderList = queryOrders();
                    adapter.loadMore(orderList);
                    refreshLayout.a();
                }
            }
        });


        adapter.setOnItemClickListener((view, position) -> onOrderItemClick(view, position));
        adapter.setOnItemLongClickListener((view, position) -> onOrderItemLongClick(view, position));
    }




}
