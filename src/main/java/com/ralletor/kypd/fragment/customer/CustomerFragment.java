/*
 * Shows a paged, filterable list of rows from the client table and sends taps on rows to detail,
 * selection, edit, follow-up and delete actions. initViews builds the adapter, fills three filter
 * spinners from sys_dict, and wires refresh and load-more listeners that both call queryCustomers,
 * which reads the search box and spinners to build a row query and a matching count query.
 * pageIndex, pageSize and pageCount are shared by those listeners: a refresh resets to page 0 and
 * recomputes the page count, while load-more moves on one page. Taps set selectedPosition and
 * customerId, which the long-press menu and the delete confirmation then read. A returned page
 * with result code 500 and a successful delete both rerun initViews.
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
import com.ralletor.kypd.adapter.CustomerAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentCustomerBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.StringUtil;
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

@Page(name = "客户列表")
public class CustomerFragment extends BaseFragment<FragmentCustomerBinding>  {

    /**
     * Filled from the "title_name" argument by the generated injector; it is package-private so
     * that injector class, in the same package, can assign it.
     */
    @AutoWired
    String title;

    private TextView emptyView;
    private Spinner typeSpinner;
    private Spinner startSpinner;
    private Spinner sourceSpinner;
    private MaterialEditText queryEdit;

    AbsListView listView;


    private CustomerAdapter adapter;

    /**
     * Zero-based page number; queryCustomers turns it into the row offset pageIndex * pageSize.
     */
    public int pageIndex =0;
    public int pageSize = 10;
    public int totalCount = 0;
    /**
     * Set only when queryCustomers runs for page 0; load-more compares the next pageIndex against
     * it.
     */
    public int pageCount = 0;
    /**
     * Holds only the most recently fetched page, not every row shown so far.
     */
    private ArrayList customers;
    /**
     * Stays -1 until a row is tapped or long-pressed; onActionSelected reads the adapter item at
     * this position.
     */
    private int selectedPosition = -1;
    /**
     * 0 opens the customer detail on tap, 1 hands the chosen customer back to the caller; read
     * from the "from_page_type" argument.
     */
    public int fromPageType = 0;

    /**
     * Shared by tap, menu action and delete: the delete confirmation uses whatever value the last
     * menu action stored here.
     */
    private String customerId = "";
    private String customerCompany = "";
    @NonNull
    @Override
    protected FragmentCustomerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCustomerBinding.inflate(inflater, container, false);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // initViews can run more than once (after a result or a delete), so each run replaces the
        // adapter and the listeners rather than adding to them.
        listView   = findViewById(R.id.listView);
        adapter = new CustomerAdapter();
        // 设置适配器
        listView.setAdapter(adapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.d(true);

        emptyView = findViewById(R.id.tvNotFound);

        typeSpinner = findViewById(R.id.sp_cType);
        // Changing any filter spinner goes through the same reload call as the search button.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshLayout.h();  //自动刷新
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        startSpinner = findViewById(R.id.sp_cStart);
        startSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshLayout.h();  //自动刷新
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sourceSpinner = findViewById(R.id.sp_cSource);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshLayout.h();  //自动刷新
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        queryEdit = findViewById(R.id.et_query);



        // Each spinner lists the sys_dict values of one dict_type. The label inserted at index 0
        // is the prompt that queryCustomers treats as "no filter".
        ArrayList<String> cTypeArr = DBTool .queryStringList("select dict_value from  sys_dict  where dict_type='cType' ");
        cTypeArr.add(0,"客户类型");
        WidgetUtils.initSpinnerStyle(typeSpinner, StringUtil.toArray(cTypeArr));  //spinner赋值

        ArrayList<String> cStartArr = DBTool .queryStringList("select dict_value from  sys_dict  where dict_type='cStart' ");
        cStartArr.add(0,"客户级别"); //插入第一条
        WidgetUtils.initSpinnerStyle(startSpinner, StringUtil.toArray(cStartArr));

        ArrayList<String> cSourceArr =DBTool .queryStringList("select dict_value from  sys_dict  where dict_type='cSource' ");
        cSourceArr.add(0,"客户来源"); //插入第一条
        WidgetUtils.initSpinnerStyle(sourceSpinner, StringUtil.toArray(cSourceArr));

        // Hidden, so the user cannot change the source filter, but queryCustomers still reads its
        // selection.
        sourceSpinner.setVisibility(View.GONE);

        ShadowButton btnSearch = findViewById(R.id.btn_seach);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.h();  //自动刷新
            }
        });

        // Without arguments fromPageType keeps its previous value, 0 on first use.
        Bundle bundle = getArguments();
        if(bundle!=null){
            fromPageType =bundle.getInt("from_page_type"); //0=查看客户详情   1=选择客户后返回
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarting at page 0 makes queryCustomers also recount the rows and recompute
                // pageCount before the adapter gets the first page.
                pageIndex = 0;
                customers = queryCustomers();
                adapter.refresh(customers);
                refreshlayout.b();
                refreshlayout.l();  //刷新完成
            }


        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Increment first, then compare: with pageCount 3, pages 0–2 load, and the next
                // load-more makes pageIndex 3, which ends loading without a query.
                pageIndex++;
                if(pageIndex>=pageCount){
                    XToastUtils.toast("数据全部加载完毕");
                    refreshlayout.f();
                }else {
                    customers = queryCustomers();
                    // Only the newly fetched page is handed to the adapter here, whereas a refresh
                    // passes the first page to refresh.
                    adapter.loadMore(customers);
                    refreshlayout.a();
                }
            }


        });
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));

        adapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
    }


    /**
     * 列表点击事件
     *
     * @param view     组件
     * @param position 索引
     */
    private void onItemClick(View view, int position) {
        selectedPosition = position;
        //客户名称
        Map customer  = (Map) adapter.getItem(position);
        customerId = Logic.toSafeString(customer.get("cId"));
        customerCompany =Logic.toSafeString(customer.get("cCompany"));

        // Rows without a cId stop here, before either mode acts.
        if (StringUtils.isEmpty(customerId)) {
            XToastUtils.error("参数不能为空!");
            return;
        }

        //来源 我们的客户
        if(fromPageType==0){
            Bundle bundle = new Bundle();
            bundle.putString("customer_id", customerId);
            openPageForResult(CustomerInfoFragment.class, bundle,500);
        }
        //选择客户模式 选中一个客户就关闭
        if(fromPageType==1) {
            Intent intent =new Intent();
            intent.putExtra("customer_id", customerId);
            intent.putExtra("customer_name", customerCompany);
            // 500 is the same code onFragmentResult in this class checks before it rebuilds.
            setFragmentResult(500, intent);
            popToBack();
        }

    }

    /**
     * 长按列表事件
     *
     * @param view     组件
     * @param position 索引
     */
    private void onItemLongClick(View view, int position) {
        // The position is stored first because the menu callback receives only the chosen item,
        // not the row.
        selectedPosition = position;
        showActionMenu();
    }

    /**
     * 显示弹窗
     */
    private void showActionMenu() {
        // The content strings of these entries double as action keys: onActionSelected compares
        // the exact text, so renaming a label here needs the same change there.
        List<MaterialSimpleListItem> items = new ArrayList<>();
        MaterialSimpleListItem.Builder builder = new MaterialSimpleListItem.Builder(getContext());
        builder.content("新增客户");
        builder.c(R.drawable.icon_add);
        items.add(builder.a());
        MaterialSimpleListItem.Builder builder2 = new MaterialSimpleListItem.Builder(getContext());
        builder2.content("修改客户");
        builder2.c(R.drawable.icon_edit);
        builder2.f(8);
        items.add(builder2.a());

        MaterialSimpleListItem.Builder builder3 = new MaterialSimpleListItem.Builder(getContext());
        builder3.content("删除客户");
        builder3.c(R.drawable.icon_delete);
        items.add(builder3.a());

        MaterialSimpleListItem.Builder builder4 = new MaterialSimpleListItem.Builder(getContext());
        builder4.content("新增跟单");
        builder4.c(R.drawable.icon_update);
        builder4.f(8);
        items.add(builder4.a());


        MaterialSimpleListItem.Builder builder5  = new MaterialSimpleListItem.Builder(getContext());
        builder5.content("跟单列表");
        builder5.c(R.drawable.icon_update);
        builder5.f(8);
        items.add(builder5.a());


        // This local adapter shadows the list adapter field only inside showActionMenu.
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
        adapter.h(new MaterialSimpleListAdapter.OnItemClickListener() {
            @Override
            public void onMaterialListItemSelected(@NonNull MaterialDialog dialog, int index, @NonNull MaterialSimpleListItem item) {
                dialog.dismiss();
                final String action = item.b().toString();
                onActionSelected(action);
            }
        });
        new MaterialDialog.Builder(getContext()).adapter(adapter, null).show();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a non-null result with code 500 triggers a rebuild; any other return leaves the
        // list as it is.
        if (data != null) {
            //根据判断requestCode和resultCode处理自己的业务逻辑
            if(resultCode==500){
                //刷新页面
               initViews();
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The title bar entry opens the same empty add page as the menu's "新增客户" entry.
        titleBar.addAction(new TitleBar.TextAction("新增") {
            @Override
            public void performAction(View view) {
                openAddCustomer();
            }
        });

        return titleBar;
    }

    /**
     * 弹窗点击事件
     *
     * @param action 弹窗点击事件
     */
    public void onActionSelected(String action) {
        // The row is read again at selectedPosition so customerId matches the long-pressed row,
        // not an earlier tapped one.
        Map customer  = (Map) adapter.getItem(selectedPosition);

        customerId = Logic.toSafeString(customer.get("cId"));
        String cCompany =Logic.toSafeString(customer.get("cCompany"));





        // Each action is its own if; only one label can match per call. Adding a customer needs no
        // row, so this branch skips the empty-id check.
        if ("新增客户".equals(action)) {
            openAddCustomer();
        }

        if ("新增跟单".equals(action)) {
            if (StringUtils.isEmpty(customerId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }
            //新增联系记录
            Bundle bundle = new Bundle();
            bundle.putString("customer_id", customerId);
            bundle.putString("customer_name", cCompany);
            openPageForResult(RecordAddFragment.class, bundle,500);
        }

        if ("跟单列表".equals(action)) {

            Bundle bundle = new Bundle();
            bundle.putString("customer_id", customerId);
            openPageForResult(RecordFragment.class, bundle,500);
        }

        if ("修改客户".equals(action)) {
            if (StringUtils.isEmpty(customerId)) {
                XToastUtils.error("参数不能为空!");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("customer_id", customerId);
            openPageForResult(CustomerAddFragment.class, bundle,500);
        }

        if ("删除客户".equals(action)) {
            if(StringUtils.isEmpty(customerId)){
                XToastUtils.error("参数不能为空!");
                return;
            }
            //删除面板
            DialogLoader.getInstance().showConfirmDialog(getContext(), "确定要删除吗?",
                    getString(R.string.lab_yes), (dialog, which) ->onDeleteConfirmed(dialog, which),
                    getString(R.string.lab_no), (dialog, which) -> dialog.dismiss());
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses the customerId stored by onActionSelected; on success initViews rebuilds the list
        // setup, on failure nothing changes.
        String sql  = " delete from client  where cid="+sqlLiteral(customerId);
        if(DBTool.executeUpdate(sql)){
            XToastUtils.success("操作成功!");
            initViews();
        }else {
            XToastUtils.error("操作失败!");
        }
    }


    /**
     * Wraps the value in single quotes and doubles any inside it, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    public void  openAddCustomer(){
        Bundle bundle = new Bundle();
        // The bundle carries no customer_id, unlike the edit action, which passes the selected
        // one.
        openPageForResult(CustomerAddFragment.class, bundle,500);
    }

    public ArrayList queryCustomers(){
        // Builds a row query (sql1) and a count query (sql2) with identical filter clauses, so the
        // count always describes the same rows that are paged.
        String query = queryEdit.getEditValue();

        String cTypeSelected = typeSpinner.getSelectedItem()!=null? typeSpinner.getSelectedItem().toString():"";
        String cStartSelected = startSpinner.getSelectedItem() !=null?  startSpinner.getSelectedItem().toString():"";
        String cSourceSelected = sourceSpinner.getSelectedItem() !=null?   sourceSpinner.getSelectedItem().toString():"";

        // "where 1=1" lets every optional filter below append itself with " and " whether or not
        // an earlier one was added.
        String sql1  = "select a.* from  client a where 1=1  ";
        String sql2  = "select count(1) from  client a where 1=1  ";

        if(!StringUtils.isEmpty(query)){
            // 转义单引号，避免破坏SQL语句
            String escapedQuery = query.replace("'", "''");
            // Single quotes are doubled, and the term matches anywhere in either the company name
            // or the mobile number.
            sql1 = sql1 + " and (a.cCompany like '%"+escapedQuery+"%'   or a.cMobile like '%"+escapedQuery+"%' )";
            sql2 = sql2 + " and (a.cCompany like '%"+escapedQuery+"%'  or a.cMobile like '%"+escapedQuery+"%'  ) ";
        }

        //有选择的客户类型
        if(!StringUtils.isEmpty(cTypeSelected) && !"客户类型".equals(cTypeSelected)){
            sql1 = sql1 + " and a.cType = "+sqlLiteral(cTypeSelected)+" ";
            sql2 = sql2 + " and a.cType = "+sqlLiteral(cTypeSelected)+" ";
        }

        //有选择的客户级别
        if(!StringUtils.isEmpty(cStartSelected)   && !"客户级别".equals(cStartSelected)){
            sql1 = sql1 + " and a.cStart = "+sqlLiteral(cStartSelected)+" ";
            sql2 = sql2 + " and a.cStart = "+sqlLiteral(cStartSelected)+" ";
        }

        //有选择的客户来源
        if(!StringUtils.isEmpty(cSourceSelected)  && !"客户来源".equals(cSourceSelected)){
            sql1 = sql1 + " and a.cSource = "+sqlLiteral(cSourceSelected)+" ";
            sql2 = sql2 + " and a.cSource = "+sqlLiteral(cSourceSelected)+" ";
        }

        //默认按ID倒序
        String sql3  = " order by a.cid desc ";

        // Logic.customerSort values 1 to 5 choose another order; any other value keeps the default
        // cid descending.
        if(Logic.customerSort==1){  //ID
            sql3 =" order by a.cid asc ";
        }

        if(Logic.customerSort==2){  //客户名称
            sql3 =" order by a.cCompany asc ";
        }

        if(Logic.customerSort==3){  //客户类型
            sql3 =" order by a.cType asc ";
        }

        if(Logic.customerSort==4){  //最后系统更新时间
            sql3 =" order by a.cLastUpdated desc ";
        }

        //最后系统更新时间
        if(Logic.customerSort==5){
            sql3 =" order by a.cLastUpdated asc ";
        }

        // For example, pageIndex 2 with pageSize 10 gives "limit 10 offset 20", the rows 21–30.
        sql3 = sql3 + "  limit " + pageSize + " offset " + pageIndex * pageSize + " ";


        ArrayList queryCustomers  = DBTool.queryList(sql1+sql3);
        // The count runs only on page 0; later pages reuse the totalCount and pageCount stored
        // then.
        if(pageIndex==0){   //第一页
            String strTotalCount = DBTool.queryString(sql2);
            totalCount  = StringUtils.toInt(strTotalCount);
            // Ceiling division: 25 rows give 2 remainder 5, so 3 pages; 20 give 2; 0 give 0, so
            // the first load-more ends at once.
            if(totalCount%pageSize==0){
                pageCount  = totalCount/pageSize;
            }else {
                pageCount  = totalCount/pageSize + 1;
            }
            // The empty view is switched only on the first page, the only place totalCount
            // changes.
            if(totalCount==0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }
        return queryCustomers;
    }



}
