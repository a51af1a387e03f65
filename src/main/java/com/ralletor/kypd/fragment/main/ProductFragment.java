/*
 * Shows a paged product list read from the local database, filtered by a title keyword, a
 * top-level class spinner and a sub-class spinner, and ordered by Logic.productSort. Filter
 * changes, the search button, pull-to-refresh and load-more all lead to queryProducts, which
 * shares the paging state (pageIndex, pageCount, totalCount) with reloadData and the load-more
 * listener. In picker mode (fromPageType 1), a tap returns the row's fields to the caller and
 * closes the page; otherwise a tap opens the edit page. A swipe menu and a long-press dialog offer
 * add, edit and delete, and each sets selectedId before dispatching. Child pages open with request
 * code 500, and a result of 500 with data reloads the list from the first page.
 */
package com.ralletor.kypd.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.ralletor.kypd.adapter.ProductAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProductBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Tool;
import com.ralletor.kypd.utils.XToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
@Page(name = "产品列表")
public class ProductFragment extends BaseFragment<FragmentProductBinding>{
    /**
     * Filled from the "title_name" argument by ProductFragment$$XRouter$$AutoWired.
     */
    @AutoWired
    String title;
    private ProductAdapter productAdapter;
    /**
     * 当前页码
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * 总记录数
     */
    public int totalCount = 0;
    /**
     * Recomputed only when page 0 is queried, and read by load-more to decide whether another page
     * exists.
     */
    public int pageCount = 0;
    private Spinner classSpinner;
    private Spinner subClassSpinner;
    private MaterialEditText queryEditText;
    private TextView emptyView;
    /**
     * Holds only the most recently fetched page, not the accumulated list; the adapter keeps what
     * is displayed.
     */
    private ArrayList productList;
    /**
     * Rows are maps with "name" and "id", with a placeholder at index 0, so a classSpinner
     * position indexes this list directly.
     */
    private ArrayList classList = new ArrayList();

    /**
     * Set by a tap or a long press and read by onActionSelected; it stays -1 until one of those
     * happens.
     */
    private int selectedPosition = -1;
    /**
     *0表示点击打开编辑页,1表示选择后返回
     */
    public int fromPageType = 0;
    /**
     * 选中行的Id
     */
    private String selectedId = "";
    /**
     * 选中行的标题
     */
    private String selectedTitle = "";
    /**
     * 选中的分类Id
     */
    private String selectedClassId = "";
    /**
     * Passes the right menu first; createSwipeMenu fills only that one.
     */
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, position) -> {
        createSwipeMenu(rightMenu, leftMenu, position);
    };
    private OnItemMenuClickListener menuClickListener = (menuBridge, position) -> onMenuItemClick(menuBridge, position);

    /**
     * Deletes the row whose id is in selectedId, so the caller must set it first; only a
     * successful update reloads the list from page 0.
     */
    private void deleteProduct(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(DBTool.executeUpdate(" delete from product  where id="+selectedId)){
            XToastUtils.success("操作成功!");
            reloadData();
        }else {
            XToastUtils.error("操作失败!");
        }
    }
    /**
     * Records the row as the selection, then routes by fromPageType; an empty id stops here before
     * either branch runs.
     */
    private void onItemClick(View view, int position) {
        selectedPosition = position;
        Map row= (Map) productAdapter.getItem(position);
        selectedId=Logic.toSafeString(row.get("id"));
        selectedTitle=Logic.toSafeString(row.get("pTitle"));
        String barcode=Logic.toSafeString(row.get("barcode"));
        String product_price=Logic.toSafeString(row.get("pUprice"));
        String unit=Logic.toSafeString(row.get("unit"));
        String pItemA=Logic.toSafeString(row.get("pItemA"));
        String num =Logic.toSafeString(row.get("num"));
        if(StringUtils.isEmpty(selectedId)){
            XToastUtils.error("参数不能为空!");
            return;
        }
        // Edit mode passes the row id so the edit page loads that product; its 500 result is
        // handled in onFragmentResult.
        if(fromPageType==0){
            Bundle params = new Bundle();
            params.putString("id", selectedId);
            openPageForResult(ProductAddFragment.class,params,500);
        }
        // Picker mode returns result code 500 to the opening page, then leaves this page.
        if(fromPageType==1){
            Intent intent = new Intent();
            intent.putExtra("product_id", selectedId);
            intent.putExtra("product_name", selectedTitle);
            intent.putExtra("barcode", barcode);
            intent.putExtra("product_price", product_price);
            intent.putExtra("unit", unit);
            intent.putExtra("pItemA", pItemA);
            intent.putExtra("num", num);
            this.setFragmentResult(500, intent);
            this.popToBack();
        }
    }

    private void onItemLongClick(View view, int position) {
        selectedPosition = position;
        showActionDialog();
    }

    /**
     * The three right-side items are added in the order add, edit, delete, which gives them menu
     * positions 0, 1 and 2; onMenuItemClick dispatches on those positions, so both must change
     * together.
     */
    private void createSwipeMenu(SwipeMenu rightMenu, SwipeMenu leftMenu, int viewType) {
        // All items share the same pixel width, taken from the dp_70 dimension resource.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        SwipeMenuItem addItem = new SwipeMenuItem(getContext());
        addItem.setBackground(R.drawable.menu_selector_green);
        addItem.setText("添加");
        addItem.setTextColor(Color.WHITE);
        addItem.setWidth(width);
        addItem.setHeight(-1);
        rightMenu.addMenuItem(addItem);
        SwipeMenuItem editItem = new SwipeMenuItem(getContext());
        editItem.setBackground(R.drawable.menu_selector_blue);
        editItem.setText("修改");
        editItem.setTextColor(Color.WHITE);
        editItem.setWidth(width);
        editItem.setHeight(-1);
        rightMenu.addMenuItem(editItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackground(R.drawable.menu_selector_red);
        deleteItem.setText("删除");
        deleteItem.setTextColor(Color.WHITE);
        deleteItem.setWidth(width);
        deleteItem.setHeight(-1);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * selectedId comes from the swiped row, not from selectedPosition, so the edit and delete
     * actions apply to the row that was swiped.
     */
    private void onMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int menuPosition = menuBridge.getPosition();
        selectedId= Logic.toSafeString(((Map)productAdapter.getItem(adapterPosition)).get("id"));
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                addProduct();
            }
            if (menuPosition == 1) {
                editProduct();
            }
            if (menuPosition == 2) {
                confirmDelete();
            }
        } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            XToastUtils.toast("list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
        }
    }

    /**
     * Each item's content text doubles as its action name, and onActionSelected compares against
     * these exact strings, so the labels must stay in step with it.
     */
    private void showActionDialog() {
        List<MaterialSimpleListItem> items = new ArrayList<>();
        MaterialSimpleListItem.Builder itemBuilder = new MaterialSimpleListItem.Builder(getContext());
        itemBuilder.content("新增");
        itemBuilder.c(R.drawable.icon_add);
        items.add(itemBuilder.a());

        itemBuilder = new MaterialSimpleListItem.Builder(getContext());
        itemBuilder.content("修改");
        itemBuilder.c(R.drawable.icon_edit);
        itemBuilder.f(8);
        items.add(itemBuilder.a());

        itemBuilder = new MaterialSimpleListItem.Builder(getContext());
        itemBuilder.content("删除");
        itemBuilder.c(R.drawable.icon_delete);
        items.add(itemBuilder.a());

        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
        adapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                // The content text of the chosen item becomes the action name.
                String dataType = item.b().toString();
                onActionSelected(dataType);
            }
        });

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.adapter(adapter, null);
        builder.show();
    }

    /**
     * 监控返回值【并实现接收和刷新列表功能】
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result with resultCode 500 reloads the list; requestCode is not checked,
        // so any child page returning 500 with data triggers the reload.
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 500) {//刷新列表
                reloadData();
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.TextAction("[新增]") {
            @Override
            public void performAction(View view) {
                addProduct();
            }
        });
        // On return, only the product list reloads; both class spinners keep the entries that
        // initViews built.
        titleBar.addAction(new TitleBar.TextAction("[分类管理]") {
            @Override
            public void performAction(View view) {
                Bundle params = new Bundle();
                openPageForResult(ProductClassFragment.class, params, 500);
            }
        });
        return titleBar;
    }

    /**
     * Reads the row at the long-pressed selectedPosition, then matches one of the three dialog
     * labels; "新增" ignores the id.
     */
    public void onActionSelected(String actionName) {
        selectedId= Logic.toSafeString(((Map)productAdapter.getItem(selectedPosition)).get("id"));
        if ("新增".equals(actionName)) {
            addProduct();
        }
        if ("修改".equals(actionName)) {
            editProduct();
        }
        if ("删除".equals(actionName)) {
            confirmDelete();
        }
    }

    /**
     * Opens the same form as editProduct, but with no "id" argument.
     */
    public void addProduct() {
        Bundle params = new Bundle();
        openPageForResult(ProductAddFragment.class, params, 500);
    }

    /**
     * Nothing is deleted until the user confirms; the no button only closes the dialog.
     */
    public void confirmDelete() {
        if(StringUtils.isEmpty(selectedId)){
            XToastUtils.error("参数不能为空!");
            return;
        }
        DialogLoader.getInstance().showConfirmDialog(getContext(),
                "确定要删除吗?",
                getString(R.string.lab_yes),
                (dialog, which) -> {
                    deleteProduct(dialog, which);
                },
                getString(R.string.lab_no),
                (dialog, which) -> dialog.dismiss());
    }

    public void editProduct() {
        if(StringUtils.isEmpty(selectedId)){
            XToastUtils.error("参数不能为空!");
            return;
        }
        Bundle params = new Bundle();
        params.putString("id", selectedId);
        openPageForResult(ProductAddFragment.class, params, 500);
    }

    /**
     * With pageIndex at 0, queryProducts also recounts the rows, recomputes pageCount and updates
     * the empty view; refresh then replaces the adapter contents instead of appending.
     */
    public void reloadData() {
        pageIndex=0;
        productList=queryProducts();
        productAdapter.refresh(productList);
    }

    /**
     * The placeholder class carries id "0", so choosing it, or having no selection, leaves the
     * sub-class spinner with only "产品小类". Otherwise the fetched names get "产品小类" at index 0
     * as the no-filter entry.
     */
    public void loadSubClasses(){
        if(StringUtils.isEmpty(selectedClassId)||"0".equals(selectedClassId)){
            WidgetUtils.initSpinnerStyle(subClassSpinner, new String[]{"产品小类"});
        }else{
            // Fetches the names of classes whose parent id is the selected top-level class id.
            ArrayList subClassList = DBTool.queryStringList("select pClassname from  product_class  where pClassFid='"+selectedClassId+"'");
            subClassList.add(0,"产品小类");
            WidgetUtils.initSpinnerStyle(subClassSpinner, StringUtil.toArray(subClassList));
        }
    }

    /**
     * Builds a select query and a count query with the same WHERE clause; only the select query
     * gets ordering and paging. When a spinner shows its placeholder, removing that text leaves an
     * empty string, so that filter is skipped. Example: keyword "tea", big class "Drink",
     * sub-class placeholder, sort 0, page 0 gives "... and a.pTitle like '%tea%' and a.pBigClass =
     * 'Drink' order by a.id desc limit 10 offset 0".
     */
    public ArrayList queryProducts() {
        String keyword = queryEditText.getEditValue();
        // Removes the placeholder text and doubles single quotes before the value is inserted
        // between quotes in the SQL.
        String bigClass = Tool.getSpinnerValue(classSpinner, "name").replaceAll("产品大类", "").replace("'", "''");
        String smallClass = Tool.getSpinnerValue(subClassSpinner, "name").replaceAll("产品小类", "").replace("'", "''");

        boolean isEmpty = StringUtils.isEmpty(keyword);
        // "1=1" lets every optional filter start with " and".
        String sqlSelect = "select a.* from  product a where 1=1  ";
        String sqlCount = "select count(1) from  product a where 1=1  ";
        if(!isEmpty){
            // 转义单引号,防止SQL注入
            keyword = keyword.replace("'", "''");
            sqlSelect=sqlSelect+" and a.pTitle like '%"+keyword+"%' ";
            sqlCount=sqlCount+" and a.pTitle like '%"+keyword+"%' ";
        }
        if(!StringUtils.isEmpty(bigClass)){
            sqlSelect=sqlSelect+" and a.pBigClass = '"+bigClass+"' ";
            sqlCount=sqlCount+" and a.pBigClass = '"+bigClass+"' ";
        }
        if(!StringUtils.isEmpty(smallClass)){
            sqlSelect=sqlSelect+" and a.pSmallClass = '"+smallClass+"' ";
            sqlCount=sqlCount+" and a.pSmallClass = '"+smallClass+"' ";
        }
        // Logic.productSort values: 0 is id descending, 1 is id ascending, 2 is title ascending, 3 is
        // title descending. Any other value falls back to title ascending.
        if(Logic.productSort==3){
            sqlSelect=sqlSelect+" order by a.pTitle desc ";
        } else if(Logic.productSort==2){
            sqlSelect=sqlSelect+" order by a.pTitle asc ";
        }else if(Logic.productSort==1){
            sqlSelect=sqlSelect+" order by a.id asc ";
        }else if(Logic.productSort==0) {
            sqlSelect = sqlSelect + " order by a.id desc ";
        }else {
            //异常兼容
            sqlSelect=sqlSelect+" order by a.pTitle asc ";
        }
        // Example: pageSize 10 and pageIndex 2 give "limit 10 offset 20", which is rows 21 to 30.
        sqlSelect+= "  limit "+pageSize+" offset "+pageIndex*pageSize+" ";
        ArrayList list = DBTool.queryList(sqlSelect);
        // The count runs only for the first page; later pages reuse pageCount from the last page-0
        // query.
        if (pageIndex == 0) {
            totalCount = StringUtils.toInt(DBTool.queryString(sqlCount));
            // Rounds up: 25 rows give 2 full pages plus a remainder, so 3 pages; 20 rows give 2; 0
            // rows give 0.
            if (totalCount % pageSize == 0) {
                pageCount = totalCount / pageSize;
            } else {
                pageCount = (totalCount / pageSize) + 1;
            }
            // The empty view is shown or hidden only here, so it reflects the count from the last
            // page-0 query.
            if (totalCount == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        return list;
    }

    @NonNull
    @Override
    protected FragmentProductBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // Wires the list, swipe menu, spinners, search button and refresh listeners; the class
        // spinner, sub-class spinner and search button all make the same refreshLayout.h() call.
        SwipeRecyclerView swipeRecyclerView = findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(swipeRecyclerView);
        swipeRecyclerView.setSwipeMenuCreator(menuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(menuClickListener);
        productAdapter = new ProductAdapter();
        swipeRecyclerView.setAdapter(productAdapter);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        emptyView = findViewById(R.id.tvNotFound);
        classSpinner = findViewById(R.id.sp_product_class);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
                // classList shares the spinner's positions, so position 0 is the placeholder with
                // id "0".
                Map map1= (Map) classList.get(position);
                selectedClassId=String.valueOf(map1.get("id"));
                loadSubClasses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        subClassSpinner = findViewById(R.id.sp_product_class2);
        subClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        queryEditText = findViewById(R.id.et_query);
        // Loads only top-level classes (parent id 0), then puts the placeholder at index 0 with id
        // "0", which loadSubClasses treats as no selection.
        classList = DBTool.queryList("select pClassname as name,id from  product_class  where pClassFid=0 ");
        HashMap hashMap = new HashMap();
        hashMap.put("name", "产品大类");
        hashMap.put("id", "0");
        classList.add(0,hashMap);
        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(getContext(), classList);
        classSpinner.setAdapter(mySpinnerAdapter);
        // Until a class is chosen, the sub-class spinner holds only its placeholder.
        ArrayList<String> subClassList = new ArrayList<>();
        subClassList.add(0,"产品小类");
        WidgetUtils.initSpinnerStyle(subClassSpinner, StringUtil.toArray(subClassList));
        findViewById(R.id.btn_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.h();
            }
        });
        // A missing bundle or key leaves fromPageType at 0, because Bundle.getInt returns 0 for an
        // absent key.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromPageType = arguments.getInt("from_page_type");
        }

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
                // The page index is incremented before the check. Example: with pageCount 3, after
                // pages 0 to 2 the next pull makes it 3, and 3 >= 3 ends paging; with 0 rows, the
                // first pull makes it 1 >= 0. The index stays advanced until reloadData resets it.
                pageIndex++;
                if (pageIndex >= pageCount) {
                    XToastUtils.toast("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    productList = queryProducts();
                    // Appends the newly fetched page to the rows already shown.
                    productAdapter.loadMore(productList);
                    refreshLayout.a();
                }
            }
        });
        // Taps and long presses both report adapter positions, which onItemClick and
        // onActionSelected use to read rows back from productAdapter.
        productAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        productAdapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
    }
}
