/*
 * Lists product categories from the product_class table one level at a time, paging them into a
 * pull-to-refresh list with an optional name filter. initViews reads the arguments, wires the
 * refresh and load-more listeners and starts a refresh. Each listener calls queryData, which
 * builds the SQL from the search box, the parent id and pageIndex. Tapping a row either opens
 * another instance of this page for that row's children or, in picking mode, returns the row to
 * the caller; a long press offers add, edit and delete. Pages opened with request code 500 make
 * onFragmentResult rebuild the list when they return result 500 with data.
 */
package com.ralletor.kypd.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.ProductClassAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProductClassBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Page(name = "产品分类")
public class ProductClassFragment extends BaseFragment<FragmentProductClassBinding> {
    /**
     * Filled from the "title_name" argument by the injector's inject method.
     */
    @AutoWired
    String titleName;

    /**
     * Holds the rows from the latest queryData call: the first page on refresh, or only the next
     * page on load-more.
     */
    private ArrayList<Map<String, Object>> dataList;

    private ProductClassAdapter adapter;

    /**
     * Adapter position of the last tapped or long-pressed row; onActionSelected reads its row from
     * here, and it is -1 until a row is touched.
     */
    private int selectedPosition = -1;
    public int pageIndex = 0;//页索引
    public int pageSize = 10;//页显示数
    public int totalCount = 0;//总数
    /**
     * pageCount is recomputed only when queryData runs for page 0, and it bounds load-more.
     */
    public int pageCount = 0;//总页数

    public int fromPageType = 0;//调用页面的类型，0=管理，1=选择
    /**
     * Shared across actions: it holds the tapped row's id, the parent id for queries and the
     * parent passed to the add page, so each caller sets it right before use.
     */
    private String selectedId = "";//选中列ID
    private String selectedTitle = "";//选中列名称

    private TextView notFoundView;//无数据查询显示
    private MaterialEditText queryEdit;
    /**
     * Set to 1 in initViews when the page receives a non-empty "id", so it lists that category's
     * children; otherwise rows whose parent is "0" are shown.
     */
    private int hasParentId = 0;//是否包含上级


    /**
     * Reads id and pClassname from the tapped row; an empty id stops with an error toast before
     * either mode runs.
     */
    private void onItemClick(AbsListView parent, View view, int position) {
        this.selectedPosition = position;
        Map<String, Object> data = (Map<String, Object>) parent.getItemAtPosition(position);


        String id = Logic.toSafeString(data.get("id"));
        String pTitle = Logic.toSafeString(data.get("pClassname"));

        this.selectedId = id;
        this.selectedTitle = pTitle;

        if (StringUtils.isEmpty(this.selectedId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }

        // In management mode the same page opens for the tapped row, so its initViews sees an id,
        // sets hasParentId to 1 and lists that row's children; its return with result 500 reloads
        // this list.
        if (fromPageType == 0) {
            //普通管理检查
            Bundle args = new Bundle();
            args.putString("id", this.selectedId);
            openPageForResult(ProductClassFragment.class, args, 500);
        }
        if (fromPageType == 1) {
            //选择
            Intent resultIntent = new Intent();
            resultIntent.putExtra("id", this.selectedId);
            resultIntent.putExtra("name", this.selectedTitle);
            // The caller gets the row's "id" and its "pClassname" as "name".
            this.setFragmentResult(500, resultIntent);
            this.popToBack();
        }
    }

    /**
     * Only records the position; the row itself is read later, when a menu action is chosen.
     */
    private void onItemLongClick(View view, int position) {
        this.selectedPosition = position;
        String.valueOf(adapter.getItem(position));
        showActionDialog();
    }

    /**
     * Builds a three-entry menu and hands the chosen entry's text to onActionSelected, which
     * matches on the same labels, so the strings here and there must stay equal.
     */
    private void showActionDialog() {
        List<MaterialSimpleListItem> items = new ArrayList<>();
        //新增
        MaterialSimpleListItem.Builder addBuidler = new MaterialSimpleListItem.Builder(getContext());
        addBuidler.content("新增");
        addBuidler.c(R.drawable.icon_add);
        items.add(addBuidler.a());

        MaterialSimpleListItem.Builder editBuidler = new MaterialSimpleListItem.Builder(getContext());
        editBuidler.content("修改");
        editBuidler.c(R.drawable.icon_edit);
        editBuidler.f(8);
        items.add(editBuidler.a());

        //删除
        MaterialSimpleListItem.Builder deleteBuidler = new MaterialSimpleListItem.Builder(getContext());
        deleteBuidler.content("删除");
        deleteBuidler.c(R.drawable.icon_delete);
        items.add(deleteBuidler.a());

        // This local adapter shadows the list adapter field that onActionSelected reads.
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
        adapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                String title = item.b().toString();
                onActionSelected(title);
            }
        });
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.adapter(adapter, null);
        dialogBuilder.show();
    }



    //获取页面返回值
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A returned result with data and result code 500 rebuilds the views, which makes a new
        // adapter and reruns the first-page query; other codes or null data leave the list as it
        // is.
        if (data != null) {
            if (resultCode == 500) {
                initViews();
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.addAction(new TitleBar.TextAction("新增") {
            @Override
            public void performAction(View view) {
                // Adds at the current level: the parent is this page's "id" argument when it lists
                // children, else "0" for the top level.
                selectedId = hasParentId == 1 ? getArguments().getString("id") : "0";
                openAddPage();
            }
        });
        return titleBar;
    }


    public void onActionSelected(String title) {
        // Re-reads the row at selectedPosition, so 新增 from this menu passes the long-pressed row's
        // id as parent_id and adds a child under that row rather than a sibling.
        Map<String, Object> data = (Map<String, Object>) adapter.getItem(selectedPosition);
        this.selectedId = Logic.toSafeString(data.get("id"));

        if ("新增".equals(title)) {
            openAddPage();
        }

        if ("修改".equals(title)) {
            if (StringUtils.isEmpty(this.selectedId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }
            Bundle args = new Bundle();
            args.putString("id", this.selectedId);
            openPageForResult(ProductClassAddFragment.class, args, 500);

        }

        if ("删除".equals(title)) {

            if (StringUtils.isEmpty(this.selectedId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }
            // Deletion runs only on the yes button; the no button just closes the dialog.
            DialogLoader.getInstance().showConfirmDialog(this.getContext(), "确定要删除吗?", this.getString(R.string.lab_yes)
                    , (dialog, which) -> confirmDelete(dialog, which)
                    , this.getString(R.string.lab_no)
                    , (dialog, which) -> dialog.dismiss()
            );
        }
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deletes the selected row by its id, placed into the statement as it stands; on success
        // the list is rebuilt from page 0, and on failure it is kept.
        String sql = " delete from product_class  where id=" + (this.selectedId);
        boolean success = DBTool.executeUpdate(sql);


        if (success) {
            XToastUtils.success("操作成功!");
            initViews();
        } else {
            XToastUtils.error("操作失败!");
        }
    }


    /**
     * Opens the add page with selectedId as parent_id, so callers must set selectedId first.
     */
    public void openAddPage() {

        Bundle args = new Bundle();
        args.putString("parent_id", this.selectedId);
        openPageForResult(ProductClassAddFragment.class, args, 500);
    }


    /**
     * Runs one page query and, on page 0 only, a count query; both share the same WHERE text, so
     * the total matches the rows being listed.
     */
    public ArrayList queryData() {
        String key = queryEdit.getEditValue();

        boolean isEmpty = StringUtils.isEmpty(key);

        String querySql = "select a.* from  product_class a where 1=1  ";
        String countSql = "select count(1) from  product_class a where 1=1  ";

        if (!isEmpty) {
            // A key such as a'b becomes a''b, so the whole key stays one LIKE string.
            String whereSql = "";
            //转义单引号
            whereSql = " and a.pClassname like '%" + key.replace("'", "''") + "%' ";

            querySql = querySql + whereSql;
            countSql = countSql + whereSql;
        }
        // These steps always leave selectedId non-empty: "0" at the top level, else the page's
        // "id" argument, or "0" if that is empty. So the parent filter below is always applied and
        // any id stored by a tap is overwritten.
        if(this.hasParentId==0){
            this.selectedId= "0";
        }
        if (this.hasParentId == 1) this.selectedId = getArguments().getString("id");
        if(StringUtils.isEmpty(this.selectedId)){
            this.selectedId= "0";
        }
        if (!StringUtils.isEmpty(this.selectedId)) {
            String whereSql = "";

            whereSql = " and a.pClassFid = '" + this.selectedId + "' ";

            querySql = querySql + whereSql;
            countSql = countSql + whereSql;
        }

        String orderSql = " order by a.pClassname asc  ";
        // With pageSize 10 and pageIndex 2 this adds limit 10 offset 20, which is the third page.
        querySql = querySql+orderSql + " limit " + this.pageSize + " offset " + this.pageIndex * this.pageSize + " ";
        ArrayList<Map<String, Object>> queryResult = DBTool.queryList(querySql);

        if (this.pageIndex == 0) {
            this.totalCount = StringUtils.toInt(DBTool.queryString(countSql));
            // Ceiling division: 23 rows give 23/10 = 2, plus 1 for the remainder, so 3 pages; 20
            // rows give exactly 2.
            if (this.totalCount % this.pageSize == 0) {
                this.pageCount = this.totalCount / this.pageSize;
            } else {
                this.pageCount = (this.totalCount / this.pageSize) + 1;
            }

            // The not-found text is updated only on page 0, since later pages keep the count taken
            // then.
            if (this.totalCount == 0) {
                notFoundView.setVisibility(View.VISIBLE);
            } else {
                notFoundView.setVisibility(View.GONE);
            }
        }
        return queryResult;
    }




    @NonNull
    @Override
    protected FragmentProductClassBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductClassBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        // Runs at start and again after each returned result or delete; it makes a new adapter
        // each time, so earlier rows are dropped until the refresh below refills them.
        AbsListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter = new ProductClassAdapter());

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        notFoundView = findViewById(R.id.tvNotFound);
        queryEdit = findViewById(R.id.et_query);
        ShadowButton btnSearch = findViewById(R.id.btn_seach);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshLayout.h();
            }
        });

        // A missing "from_page_type" reads as 0, management mode; hasParentId is only ever raised
        // to 1 here, never cleared.
        Bundle args = getArguments();
        if (args != null) {
            this.fromPageType = args.getInt("from_page_type");
            this.selectedId = args.getString("id");
            if (!StringUtils.isEmpty(this.selectedId)) {
                this.hasParentId = 1;
            }
        }

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 0 makes queryData recount the rows, and the adapter replaces
                // its rows rather than appending.
                pageIndex = 0;
                dataList = queryData();
                adapter.refresh(dataList);
                refreshLayout.b();          //结束刷新动作
                refreshLayout.l();          //重置没有更多数据状态
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                pageIndex++;
                // pageIndex is raised before this check, so with pageCount 3 the loads fetch
                // indexes 1 and 2 and the third attempt stops; with no rows pageCount is 0 and the
                // first attempt stops.
                if (pageIndex >= pageCount) {
                    XToastUtils.info("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    dataList = queryData();
                    adapter.loadMore(dataList);
                    refreshLayout.a();          //结束加载
                }
            }
        });

        refreshLayout.h();

        // Row clicks pass the list view so that onItemClick can read the row through
        // getItemAtPosition.
        adapter.setOnItemClickListener((view, position) -> onItemClick(listView, view, position));
        adapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
    }


}
