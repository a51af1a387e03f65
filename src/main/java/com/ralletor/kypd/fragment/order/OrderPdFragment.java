/*
 * Shows a paged, searchable list of orders from the local database, and lets the user add, edit or
 * delete them through swipe menus, a long-press dialog or the title bar. initViews wires the
 * widgets and reads the page arguments. Refresh calls reloadOrders, which resets pageIndex and
 * runs queryOrders; load-more advances pageIndex and appends the next page. Each edit path first
 * sets the shared orderId field from the chosen row, then addOrder, editOrder or confirmDelete act
 * on it. Pages opened from here use request code 500, and a result with that code reloads the
 * list.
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
import com.ralletor.kypd.databinding.FragmentOrderPdBinding;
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

/**
 *盘单记录
 */
@Page(name = "盘点列表")
public class OrderPdFragment extends BaseFragment<FragmentOrderPdBinding> {

    private OrderAdapter orderAdapter;

    private Spinner orderStateSpinner;
    private MaterialEditText queryEditText;
    private TextView notFoundView;

    @AutoWired
    String titleName;

    /**
     * Zero-based page number. queryOrders multiplies it by pageSize to get the SQL offset, so page
     * 2 with size 10 skips 20 rows.
     */
    public int pageIndex = 0;

    public int pageSize = 10;

    /**
     * Row count and page count are recomputed only when page 0 is queried. onLoadMore stops once
     * pageIndex reaches pageCount.
     */
    public int totalCount = 0;

    public int pageCount = 0;

    /**
     * Adapter position of the last long-pressed or tapped row, and -1 until one is chosen.
     * onActionSelected reads it.
     */
    private int selectedPosition = -1;

    /**
     * When nonzero, it limits the query to rows with that order_type and is passed on to
     * OrderAddFragment. A value of 0 lists every type.
     */
    private int orderType = 0;

    /**
     * Holds only the page most recently returned by queryOrders, not every row the adapter shows.
     */
    ArrayList orderList;

    /**
     * With 0, a tap opens the order for editing. With 1, a tap returns the order to the caller and
     * closes this page.
     */
    public int fromPageType = 0;

    /**
     * Id of the row last acted on. Every menu path shares it, so editOrder, confirmDelete and
     * deleteOrder all see the same row.
     */
    private String orderId = "";

    private String orderCode = "";

    /**
     * Optional customer filter taken from the arguments. When it is empty, no cId condition is
     * added.
     */
    private String customerId = "";

    SwipeRecyclerView recyclerView;

    /**
     * Builds the same three right-side items for every row and ignores position.
     */
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, position) -> {
        createSwipeMenu(leftMenu, rightMenu, position);
    };

    private OnItemMenuClickListener menuItemClickListener = (bridge, position) -> {
        onMenuItemClick(bridge, position);
    };

    /**
     * Deletes the order's product rows first, then the order row. Only the second delete's result
     * decides the toast, and on success the list reloads from page 0.
     */
    private void deleteOrder(DialogInterface dialog, int which) {
        dialog.dismiss();
        DBTool.executeUpdate(" delete from tb_order_product  where oId="+orderId);
        if(DBTool.executeUpdate(" delete from tb_order  where oId="+orderId)){
            XToastUtils.success("操作成功!");
            reloadOrders();
        }else {
            XToastUtils.error("操作失败!");
        }
    }

    /**
     * Stores the row's id and code in the shared fields. When fromPageType is 0, it opens the
     * editor with request code 500. When it is 1, it hands back the id and code as a fragment
     * result with code 500 and pops this page.
     */
    private void onItemClick(View view,int position) {
        selectedPosition = position;
        Map dataMap = (Map)orderAdapter.getItem(position);
        orderId  = Logic.toSafeString(dataMap.get("oId"));
        orderCode  = Logic.toSafeString(dataMap.get("oCode"));
        if(StringUtils.isEmpty(orderId)){
            XToastUtils.error("参数不能为空!");
        }else {
            if(fromPageType==0){
                //参数传递
                Bundle param = new Bundle();
                param.putString("id", orderId);
                param.putInt("order_type", orderType);
                openPageForResult(OrderAddFragment.class,param,500);
            }
            if(fromPageType== 1){
                Intent resultIntent = new Intent();
                //把返回数据存入Intent
                resultIntent.putExtra("id",orderId);
                resultIntent.putExtra("name",orderCode);
                //设置返回数据
                setFragmentResult(500, resultIntent);
                //关闭当前页面
                popToBack();
            }
        }
    }

    private void onItemLongClick(View view,int position) {
        selectedPosition = position;
        showActionDialog();
    }

    /**
     * Every item has the dp_70 width and fills the row height. The order they are added in (add,
     * edit, delete) sets the menuPosition values 0, 1 and 2 that onMenuItemClick dispatches on.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);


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

        // 各种文字和图标属性设置。
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackground(R.drawable.menu_selector_red);
        deleteItem.setText("删除");
        deleteItem.setTextColor(Color.WHITE);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Sets orderId from the swiped row before dispatching, so editOrder and confirmDelete act on
     * that row; addOrder does not use it.
     */
    private void onMenuItemClick(SwipeMenuBridge menuBridge,int position) {
        // 菜单关闭。
        menuBridge.closeMenu();
        // 左侧还是右侧菜单。
        int direction = menuBridge.getDirection();
        // 菜单在RecyclerView的Item中的Position。
        int menuPosition = menuBridge.getPosition();
        Map data = (Map)orderAdapter.getItem(position);
        orderId  = Logic.toSafeString(data.get("oId"));


        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                addOrder();
            }
            if (menuPosition == 1) {
                editOrder();
            }
            if (menuPosition == 2) {
                confirmDelete();
            }
        } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            // createSwipeMenu never adds left-side items, so this branch only reports the
            // positions.
            XToastUtils.info("list第" + position + "; 左侧菜单第" + menuPosition);
        }
    }

    /**
     * Each item is identified only by its label text. The selection handler passes that text to
     * onActionSelected, which matches on the same strings, so renaming a label here needs the same
     * change there.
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

        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
        adapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                String title = item.b().toString();
                onActionSelected(title);
            }
        });
        MaterialDialog.Builder mbuilder = new MaterialDialog.Builder(getContext());
        mbuilder.adapter(adapter,null);
        mbuilder.show();
    }

    /**
     * Only a non-null result with result code 500 triggers a reload. requestCode is not checked.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            if(resultCode==500){
                reloadOrders();
            }
        }
    }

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
     * Reads the row at selectedPosition, which onItemLongClick sets before the dialog opens. A
     * label that matches none of the three does nothing.
     */
    public void onActionSelected(String dialogItemName){
        Map data = (Map)orderAdapter.getItem(selectedPosition);
        orderId  = Logic.toSafeString(data.get("oId"));
        if("新增".equals(dialogItemName))
            addOrder();
        if("修改".equals(dialogItemName))
            editOrder();
        if("删除".equals(dialogItemName))
            confirmDelete();
    }

    //添加新订单===============================
    public void addOrder(){
        //参数传递
        Bundle param = new Bundle();
        // No id is passed here, so the editor receives only the order type.
        param.putInt("order_type", orderType);
        openPageForResult(OrderAddFragment.class,param,500);

    }

    //删除订单
    public void confirmDelete(){
        // An empty orderId stops here with an error toast before any dialog opens.
        if(StringUtils.isEmpty(orderId)){
            XToastUtils.error("参数不能为空!");
            return;
        }
        // Deletion runs only from the confirm callback. The cancel button just closes the dialog.
        DialogLoader.getInstance().showConfirmDialog(getContext(),
                "确定要删除吗?",
                getString(R.string.lab_yes), (dialog, which) ->{
                    deleteOrder(dialog,which);
                },
                getString(R.string.lab_no), (dialog,which)->{
                    dialog.dismiss();
                });
    }

    //修改订单===============================
    public void editOrder(){
        if(StringUtils.isEmpty(orderId)){
            XToastUtils.error("参数不能为空!");
            return;
        }
        //参数传递
        Bundle param = new Bundle();
        param.putString("id", orderId);
        param.putInt("order_type", orderType);
        openPageForResult(OrderAddFragment.class,param,500);
    }

    //重新加载订单===============================
    public void reloadOrders(){
        // Resetting to page 0 makes queryOrders recount totals and pageCount, and the adapter
        // content is replaced rather than appended.
        pageIndex = 0;
        orderList = queryOrders();
        orderAdapter.refresh(orderList);
    }

    //查询订单===============================
    public ArrayList queryOrders(){
        String likeContent = queryEditText.getEditValue();
        String orderState = orderStateSpinner.getSelectedItem()!=null?orderStateSpinner.getSelectedItem().toString():"";
        // Strips the placeholder texts, so choosing the spinner's first entry means no state
        // filter.
        orderState=orderState.replaceAll("请选择","").replaceAll("单据状态","").replaceAll("订单状态","");
        // The where 1=1 clause lets every filter be appended with a leading "and".
        String sql="select a.*,b.cCompany,b.cMobile  from  tb_order a left join client b on a.cId=b.cId where 1=1    ";
        String countSql="select count(1) from  tb_order  a left join client b on a.cId=b.cId  where 1=1    ";
        if(orderType!=0){
            sql+=" and a.order_type = '"+orderType+"' ";
            countSql+=" and a.order_type = '"+orderType+"' ";
        }
        if(!StringUtils.isEmpty(likeContent)){
            // 转义单引号，避免破坏SQL语句
            likeContent = likeContent.replace("'", "''");
            sql+=" and (b.cCompany like '%"+likeContent+"%'  or  a.oCode like '%"+likeContent+"%' or  b.cMobile like '%"+likeContent+"%' ) ";
            countSql+=" and (b.cCompany like '%"+likeContent+"%' or  a.oCode like '%"+likeContent+"%' or  b.cMobile like '%"+likeContent+"%' ) ";
        }
        if(!StringUtils.isEmpty(orderState)){
            String orderStateValue = orderState.replace("'", "''");
            sql+=" and a.oState = '"+orderStateValue+"' ";
            countSql+=" and a.oState = '"+orderStateValue+"' ";
        }
        if(!StringUtils.isEmpty(customerId)){
            String customerIdValue = customerId.replace("'", "''");
            sql+=" and a.cId = '"+customerIdValue+"' ";
            countSql+=" and a.cId = '"+customerIdValue+"' ";
        }
        sql+=" order by a.oId desc ";
        // With page 3 and size 10 the offset is 30, so rows 30 to 39 are read.
        sql+="  limit "+pageSize+" offset "+(pageIndex*pageSize)+" ";
        Log.e(">>>>order>>>>",sql);
        ArrayList orders = DBTool.queryList(sql);
        // The count query runs only for page 0, so totals refresh on reload but stay fixed during
        // load-more.
        if(pageIndex==0){
            //查询总数
            totalCount=StringUtils.toInt(DBTool.queryString(countSql));
            // Rounds up. For example, 25 rows at size 10 leave a remainder of 5, giving pageCount
            // 3, while 20 rows give exactly 2.
            if(totalCount%pageSize==0){
                pageCount=(totalCount/pageSize);
            }else {
                pageCount=(totalCount/pageSize)+1;
            }
            // The empty-list view is toggled only on page 0, based on the full count rather than
            // the page size.
            if(totalCount==0)
                notFoundView.setVisibility(View.VISIBLE);
            else
                notFoundView.setVisibility(View.GONE);
        }
        return orders;
    }

    @NonNull
    @Override
    protected FragmentOrderPdBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentOrderPdBinding.inflate(layoutInflater, viewGroup,false);
    }


    @Override
    protected void initViews() {
        recyclerView= findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(recyclerView);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(menuItemClickListener);
        // The adapter is created here, before any listener that calls reloadOrders can run.
        orderAdapter = new OrderAdapter();
        recyclerView.setAdapter(orderAdapter);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        notFoundView= findViewById(R.id.tvNotFound);
        orderStateSpinner= findViewById(R.id.sp_oState);
        // Choosing a state and pressing search both call the same refreshLayout method instead of
        // querying directly.
        orderStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                refreshLayout.h();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        queryEditText= findViewById(R.id.et_query);
        // Spinner entries come from sys_dict rows of type order_status. "单据状态" is inserted at
        // index 0 as the placeholder that queryOrders strips.
        ArrayList orderStateItems =  DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='order_status' ");
        orderStateItems.add(0,"单据状态");
        String[] orderStateStr = StringUtil.toArray(orderStateItems);
        WidgetUtils.initSpinnerStyle(orderStateSpinner,orderStateStr);
        ShadowButton btnSearch = findViewById(R.id.btn_seach);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.h();
            }
        });
        //参数（页面类型 0=管理页面  1=弹出选择页面）
        Bundle arguments = getArguments();
        // Missing int keys read as 0, so the defaults are the manage mode and all order types. A
        // missing customer_id leaves customerId null.
        if(arguments!=null){
            fromPageType = arguments.getInt("from_page_type");
            orderType = arguments.getInt("order_type");
            customerId = arguments.getString("customer_id");
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloads from page 0 synchronously, then calls two refreshLayout methods.
                reloadOrders();
                refreshlayout.b();
                refreshlayout.l();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Increments before checking. With pageCount 3, pages 1 and 2 load, and the next
                // attempt (pageIndex 3) reports that everything is loaded. pageIndex then stays
                // past the end until a reload resets it.
                pageIndex++;
                if(pageIndex>=pageCount){
                    XToastUtils.info("数据全部加载完毕");
                    refreshlayout.f();
                }else {
                    orderList = queryOrders();
                    orderAdapter.loadMore(orderList);
                    refreshlayout.a();
                }
            }
        });

        // A tap goes to onItemClick. A long press only records the position and opens the action
        // dialog.
        orderAdapter.setOnItemClickListener((view, position) -> {
            onItemClick(view,position);
        });
        orderAdapter.setOnItemLongClickListener((view, position) -> {
            onItemLongClick(view,position);
        });
    }


}
