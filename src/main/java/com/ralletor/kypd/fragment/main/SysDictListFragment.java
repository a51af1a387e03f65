/*
 * Shows the sys_dict entries of one dict_type and lets the user add, edit or delete them.
 * initViews reads the type from the arguments and loads the list. A tap records the row, and a
 * long press records it and opens an action dialog whose chosen label is dispatched by
 * handleDictAction. Add and edit open SysDictListAddFragment for a result, and onFragmentResult
 * reloads the list when it returns code 500; delete runs directly and reloads by itself.
 */
package com.ralletor.kypd.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.SimpleMapAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentSysDictListBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.XToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 下拉框列表
 */
@Page(name = "下拉框列表")
public class SysDictListFragment extends BaseFragment<FragmentSysDictListBinding> {

    AbsListView     listView;

    ArrayList dictList ;
    private SimpleMapAdapter mapAdapter;
    private String dictType = "";
    /**
     * Index of the last tapped or long-pressed row; -1 until a row is touched.
     */
    private int selectedPosition=-1;

    private void onItemClick(View view, int position) {
        selectedPosition=position;
    }
    private void onItemLongClick(View view, int position) {
        selectedPosition=position;

        showActionDialog();

    }

        /**
         * The three entries are later told apart only by their content text, so these labels must
         * match the strings tested in handleDictAction.
         */
        private void showActionDialog()
        {
            List<MaterialSimpleListItem> items = new ArrayList<>();
            MaterialSimpleListItem.Builder ab = new MaterialSimpleListItem.Builder(getContext());
            ab.content("新增");
            ab.c(R.drawable.icon_add);
            items.add(ab.a());

            MaterialSimpleListItem.Builder eb = new MaterialSimpleListItem.Builder(getContext());
            eb.content("修改");
            eb.c(R.drawable.icon_edit);
            eb.f(8);
            items.add(eb.a());

            MaterialSimpleListItem.Builder db = new MaterialSimpleListItem.Builder(getContext());
            db.content("删除");
            db.c(R.drawable.icon_delete);
            items.add(db.a());
            MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
            adapter.h(new MaterialSimpleListAdapter.OnItemClickListener()
            {
                @Override
                public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                    dialog.dismiss();
                    String action = item.b().toString();

                    handleDictAction(action);
                }
            });
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.adapter(adapter, null);
            builder.show();
        }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, intent);
        if (intent != null) {
            // 500 is the code SysDictListAddFragment sets after a successful save; its cancel
            // button sets none, so no reload follows.
            if (resultCode==500)
            {
                loadDictList();
            }
        }
    }




    @Override
    protected TitleBar initTitle() {
        //构建标题栏
        TitleBar titleBar = super.initTitle();

        titleBar.addAction(new TitleBar.TextAction("新增") {

            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("dict_type", dictType);
                // Unlike the dialog path, this needs no selected row, so it also works on an empty
                // list.
                openPageForResult(SysDictListAddFragment.class,bundle,500);
            }
        });

        return titleBar;
    }

    public void handleDictAction(String action)
    {

        // The row is read before the action is checked, so even 新增 needs a valid selectedPosition.
        // That holds because the dialog opens only after a long press sets it.
        Map item = (Map) listView.getItemAtPosition(selectedPosition);

        String id=StringUtils.h(item.get("id"));
        String name=StringUtils.h(item.get("name"));


        if ("新增".equals(action))
        {
            Bundle bundle = new Bundle();
            bundle.putString("dict_type", dictType);
            openPageForResult(SysDictListAddFragment.class,bundle,500);
        }

        if("修改".equals(action))
        {
            Bundle bundle = new Bundle();
            bundle.putString("dict_type", dictType);
            bundle.putString("dict_id", id);
            bundle.putString("dict_name", name);

            openPageForResult(SysDictListAddFragment.class,bundle,500);
        }

        if("删除".equals(action))
        {

            // Removes the row by id at once, with no confirmation, then reloads on success.
            String sql=" delete from sys_dict  where id="+id;

            boolean success = DBTool.executeUpdate(sql);
            if (success)
            {
                XToastUtils.success("操作成功!");
                loadDictList();
            }
            else
            {
                XToastUtils.error("操作失败!");
            }

        }

    }


    public void loadDictList()
    {

        // Columns are aliased to the keys id and name, which handleDictAction reads back from the
        // selected row's map.
        String sql=" select id,dict_name as name  from sys_dict where  dict_type='" + dictType + "' ";
        dictList = DBTool.queryList(sql);

        listView = findViewById(R.id.listView);
        // A new adapter and both listeners are set on every load, so after an add, edit or delete
        // the list and its handlers reflect the fresh query.
        mapAdapter = new SimpleMapAdapter();
        listView.setAdapter(mapAdapter);

        mapAdapter.refresh(dictList);
        mapAdapter.setOnItemClickListener((itemView, position) -> onItemClick(itemView, position));
        mapAdapter.setOnItemLongClickListener((itemView, position) -> onItemLongClick(itemView, position));


    }

    @NonNull
    @Override
    protected FragmentSysDictListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSysDictListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {

        // -1 stays only when no arguments arrive, and the query then matches rows whose type is
        // -1.
        dictType = "-1";

        Bundle args = getArguments();
        if (args != null) {
            dictType = args.getString("dict_type");
        }


        loadDictList();


        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.j(false);
        refreshLayout.k(false);

    }


}
