/*
 * Lists follow-up records through DBTool, filtered by a keyword and dropdowns, fetched pageSize
 * rows at a time, and routes taps to detail, add, edit and delete pages. initViews fills the
 * dropdowns from sys_dict, reads an optional customer_id argument and wires the refresh layout: a
 * refresh resets to page 0 and replaces the adapter data, while a load-more adds the next page.
 * queryRecords builds a page query and a matching count query from the current filters, and
 * recomputes the totals only for page 0. A tap or long-press stores selectedPosition, which
 * handleAction and deleteRecord read later. Pages opened with request code 500 come back through
 * onFragmentResult, which reruns initViews.
 */
package com.ralletor.kypd.fragment.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.RecordAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentRecordBinding;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跟单
 */
@Page(name = "跟单列表")
public class RecordFragment extends BaseFragment<FragmentRecordBinding> {
    /**
     * Zero-based page number; queryRecords skips pageIndex * pageSize rows, so page 2 starts at
     * offset 20.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * totalCount and totalPages are set only when queryRecords runs for page 0; load-more compares
     * pageIndex against totalPages.
     */
    public int totalCount = 0;
    public int totalPages = 0;
    /**
     * Index 0 of each dropdown holds a label that queryRecords treats as "no filter".
     */
    private Spinner stateSpinner,typeSpinner,sourceSpinner;

    private MaterialEditText queryEditText;
    private TextView notFoundView;
    AbsListView listView;
    private RecordAdapter recordAdapter;
    /**
     * Holds only the page fetched most recently, not every row loaded so far.
     */
    private ArrayList records;
    /**
     * Stays -1 until a row is tapped or long-pressed; handleAction and deleteRecord index the list
     * with it, so a press must come first.
     */
    private int selectedPosition = -1;
    /**
     * Empty means all records are listed. It is set by the launch argument alone (a customer's own
     * list), and queries filter by it.
     */
    private String customerId = "";
    /**
     * Filled from the "title_name" argument by the XRouter injector.
     */
    @AutoWired
    String titleName;

    @Override
    @NonNull
    protected FragmentRecordBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecordBinding.inflate(inflater, container, false);
    }

    /**
     * Also rerun after a successful delete and when a child page returns result 500, so each run
     * builds a new adapter and re-reads the dictionary lists.
     */
    @Override
    protected void initViews() {
        //ListView控件
        listView = findViewById(R.id.listView);
        recordAdapter = new RecordAdapter();
        listView.setAdapter(recordAdapter);
        //刷新控件
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);
        notFoundView=findViewById(R.id.tvNotFound);
        stateSpinner = findViewById(R.id.sp_rState);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        typeSpinner = findViewById(R.id.sp_rType);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sourceSpinner = findViewById(R.id.sp_cSource);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayout.h();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //查询条件
        queryEditText = findViewById(R.id.et_query);
        //填充下拉框数据
        ArrayList stateList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cType' ");
        // The label inserted at index 0 is compared by queryRecords, which skips the filter while
        // it is selected.
        stateList.add(0, "跟单进度");
        WidgetUtils.initSpinnerStyle(stateSpinner, StringUtil.toArray(stateList));
        //填充下拉框数据
        ArrayList typeList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='record' ");
        typeList.add(0, "跟单类型");
        WidgetUtils.initSpinnerStyle(typeSpinner, StringUtil.toArray(typeList));
        //填充下拉框数据
        ArrayList cSourceList = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cSource' ");
        cSourceList.add(0, "客户来源");
        WidgetUtils.initSpinnerStyle(sourceSpinner, StringUtil.toArray(cSourceList));
        // Hidden, yet queryRecords still reads it; the cSource filter applies only if its
        // selection differs from the "客户来源" label.
        sourceSpinner.setVisibility(View.GONE);
        //查找按钮
        ShadowButton btnSeach = findViewById(R.id.btn_seach);
        btnSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.h();
            }
        });

        //读取传入的客户ID
        Bundle bundle = getArguments();
        // With no arguments, customerId keeps "" and the queries cover every customer.
        if (bundle != null) {
            //客户id
            customerId = bundle.getString("customer_id");
        }
        //列表刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting from page 0 makes queryRecords recompute totalCount, totalPages and the
                // not-found view.
                pageIndex = 0;//刷新时重置pageIndex
                records = queryRecords();//查询数据
                recordAdapter.refresh(records);
                refreshLayout.b();
                refreshLayout.l();
            }
        });
        //列表加载更多事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;//每次加载更多增加pageIndex
                // Example: 25 matching rows give totalPages 3, so pulls that reach pageIndex 1 and
                // 2 load rows; the pull that reaches 3 only shows the "all loaded" toast.
                if (pageIndex >= totalPages) {
                    XToastUtils.info("数据全部加载完毕");
                    refreshLayout.f();
                } else {
                    records = queryRecords();//查询数据
                    recordAdapter.loadMore(records);
                    refreshLayout.a();
                }
            }
        });
        //条目点击事件
        recordAdapter.setOnItemClickListener((itemView, position) -> {
            // The adapter's position is used to read the same row through
            // listView.getItemAtPosition.
            openRecordInfo(itemView,position);
        });
        //条目长按事件
        recordAdapter.setOnItemLongClickListener((view, position) -> {
            onRecordLongClick(view, position);
        });
    }

    /**
     * 删除
     */
    private void deleteRecord(DialogInterface dialogInterface, int whichButton) {
        // The dialog is dismissed before the delete runs, so a failure shows only the error toast.
        dialogInterface.dismiss();
        // Deletes the record row chosen last, by its rId. The literal is quoted through sqlLiteral.
        boolean isUpd = DBTool.executeUpdate(" delete from record  where rId=" + sqlLiteral(Logic.toSafeString(recordAdapter.getItem(selectedPosition).get("rId"))));
        if (isUpd) {
            XToastUtils.success("操作成功!");
            // On success the whole page is rebuilt instead of removing one row from the adapter.
            initViews();
        } else {
            XToastUtils.error("操作失败!");
        }
    }

    /**
     * 打开跟单详情页面
     */
    private void openRecordInfo(View itemView, int position) {
        // Stored here too, so a later delete or action works on the row last opened.
        selectedPosition = position;
        Map map = (Map) listView.getItemAtPosition(position);
        // The row's own customer; the page's customerId stays as its arguments set it.
        String cId = Logic.toSafeString(map.get("cId"));
        String rid = Logic.toSafeString(map.get("rId"));
        // Rows without an rId are not opened; an empty cId is still passed on.
        if (StringUtils.isEmpty(rid)) {
            XToastUtils.error("参数不能为空!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", cId);
        bundle.putString("rId", rid);
        // RecordInfoFragment sets result 500 after deleting, which onFragmentResult here takes as
        // the cue to rebuild the list.
        openPageForResult(RecordInfoFragment.class, bundle, 500);
    }

    /**
     * 跟单列表条目长按事件
     */
    private void onRecordLongClick(View view, int position) {
        selectedPosition = position;
        showActionDialog();
    }

    /**
     * 动作对话框
     */
    private void showActionDialog() {
        // Builds three actions; the tapped item's text goes to handleAction, which matches these
        // exact labels, so the two sets of strings must stay in sync.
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
                String text = item.b().toString();
                handleAction(text);
            }
        });
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.adapter(adapter, null);
        dialogBuilder.show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            // Both a non-null Intent and result code 500 are needed; requestCode is not checked.
            if (resultCode == 500) {
                initViews();
            }
        }
    }

    /**
     * 标题栏添加新增按钮
     **/
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Opens the same add page as the "新增" action in the long-press dialog.
        titleBar.addAction(new TitleBar.TextAction("新增") {
            @Override
            public void performAction(View view) {
                openAddRecord();
            }
        });
        return titleBar;
    }

    /**
     * Reads the row at selectedPosition. "新增" goes ahead even without a cId, while "修改" and "删除"
     * stop with an error toast when the row's cId is empty.
     */
    public void handleAction(String title) {
        Map map = (Map) listView.getItemAtPosition(selectedPosition);
        // The row's cId, for edit and delete; the page's customerId stays as its arguments set it.
        String cId = Logic.toSafeString(map.get("cId"));


        if ("新增".equals(title)) {
            openAddRecord();
        }
        if ("修改".equals(title)) {
            if (StringUtils.isEmpty(cId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("customer_id", cId);
            openPageForResult(CustomerAddFragment.class, bundle, 500);
        }
        //删除
        if ("删除".equals(title)) {
            if (StringUtils.isEmpty(cId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }
            // The record is deleted only on the yes button; no just closes the dialog.
            DialogLoader.getInstance().showConfirmDialog(getContext(), "确定要删除吗?", getString(R.string.lab_yes), (dialog, which) -> deleteRecord(dialog, which), getString(R.string.lab_no), (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * 打开新增页面
     */
    public void openAddRecord() {
        // The bundle is empty, so no customer id is sent to the add page, even when this list
        // shows one customer.
        Bundle bundle = new Bundle();
        openPageForResult(RecordAddFragment.class, bundle, 500);
    }

    /**
     * 跟单查询
     */
    public ArrayList queryRecords() {
        // Each filter appends the same clause to both sql and countSql, so the count matches the
        // rows that can be paged through.
        String queryStr = queryEditText.getEditValue();
        Object objState = stateSpinner.getSelectedItem();
        String queryState = "";
        // getSelectedItem is null when a dropdown has no items, and queryState then stays "".
        if (objState != null) {
            queryState = stateSpinner.getSelectedItem().toString();
        }
        Object objType = typeSpinner.getSelectedItem();
        String queryType = "";
        if (objType != null) {
            queryType = typeSpinner.getSelectedItem().toString();
        }

        Object objSource = sourceSpinner.getSelectedItem();
        String querySource = "";
        if (objSource != null) {
            querySource = sourceSpinner.getSelectedItem().toString();
        }

        //客户ID
        String sql = "select a.*,b.cCompany from  record a left join client b on a.cId=b.cId where 1=1  ";
        String countSql = "select count(1) from  record a left join client b on a.cId=b.cId where 1=1  ";
        if (!StringUtils.isEmpty(customerId)) {
            // The customer filter replaces the base queries rather than appending to them, so it
            // has to come before every clause that appends.
            sql = "select a.*,b.cCompany from  record a left join client b on a.cId=b.cId where 1=1   and b.cId = " + sqlLiteral(customerId) + " ";
            countSql = "select count(1) from  record a left join client b on a.cId=b.cId where 1=1   and b.cId = " + sqlLiteral(customerId) + " ";
        }
        //公司名称或跟单内容
        if (!StringUtils.isEmpty(queryStr)) {
            //转义单引号
            String keyword = queryStr.replace("'", "''");
            sql = sql +" and ( b.cCompany like '%" + keyword + "%' or a.rContent like '%" + keyword + "%' )" ;
            countSql = countSql + " and ( b.cCompany like '%" + keyword + "%' or a.rContent like '%" + keyword + "%' )";
        }
        //跟单进度
        if (!StringUtils.isEmpty(queryState) &&  !"跟单进度".equals(queryState)  ) {
            sql = sql + " and a.rState = " + sqlLiteral(queryState) + " ";
            countSql = countSql + " and a.rState = " + sqlLiteral(queryState) + " ";
        }
        //跟单类型
        if (!StringUtils.isEmpty(queryType) &&  !"跟单类型".equals(queryType)  ) {
            sql = sql + " and a.rType = " + sqlLiteral(queryType) + " ";
            countSql = countSql + " and a.rType = " + sqlLiteral(queryType) + " ";
        }
        //客户来源
        if (!StringUtils.isEmpty(querySource) &&  !"客户来源".equals(querySource) ) {
            sql = sql + " and a.cSource = " + sqlLiteral(querySource) + " ";
            countSql = countSql + " and a.cSource = " + sqlLiteral(querySource) + " ";
        }
        //分页
        sql = sql + " order by a.rid desc limit " + pageSize + " offset " + pageIndex * pageSize + " ";
        ArrayList arrayList = DBTool.queryList(sql);

        // Later pages reuse the totals found for page 0, so rows added in the meantime do not
        // change totalPages until the next refresh.
        if (pageIndex == 0) {
            //获取数据总数
            totalCount = StringUtils.toInt(DBTool.queryString(countSql));
            // Rounds up: 20 rows give 2 pages, and 25 rows give 25 / 10 + 1 = 3.
            if (totalCount % pageSize == 0) {
                totalPages = totalCount / pageSize;
            } else {
                totalPages = totalCount / pageSize + 1;
            }
            // An empty result shows tvNotFound; a count of 0 also makes totalPages 0, so the next
            // load-more stops at once.
            if (totalCount == 0) {
                notFoundView.setVisibility(View.VISIBLE);
            } else {
                notFoundView.setVisibility(View.GONE);
            }
        }
        return arrayList;
    }

    /**
     * 转为SQL字符串常量(转义单引号)
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }
}
