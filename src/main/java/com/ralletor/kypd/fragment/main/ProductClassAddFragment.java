/*
 * Adds or edits one product_class row, which holds a name and a parent id in pClassFid. A
 * non-empty "id" argument switches to edit mode: the row is loaded, its name is shown, and its
 * stored parent replaces any "parent_id" argument. Save escapes the name, rejects an empty one,
 * and runs an insert or an update. A parent of "0" marks a first-level category, the value
 * ProductAddFragment queries for its first spinner. Any other parent id makes the row a child that
 * loadSmallClasses lists.
 */
package com.ralletor.kypd.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProductClassAddBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Map;

@Page(name = "分类信息添加")
public class ProductClassAddFragment extends BaseFragment<FragmentProductClassAddBinding>{

    private SuperTextView nametext;
    private TitleBar titleBar;
    /**
     * Empty means add mode. parent_id comes from the arguments, or in edit mode from the loaded
     * row.
     */
    private String id = "";
    private String parent_id = "";
    @AutoWired
    String titleName;

    // Doubles single quotes so a value cannot break out of an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        return titleBar;
    }

    @Override
    @NonNull
    protected FragmentProductClassAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductClassAddBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        nametext = findViewById(R.id.tv_name);

        SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String cname = escapeSql(nametext.getCenterEditValue());
                // A missing parent defaults to 0, so the category is saved as first-level.
                if(StringUtils.isEmpty(parent_id)) parent_id="0";

                if(StringUtils.isEmpty(cname)){
                    XToastUtils.error("分类名称不能为空!");
                    return;
                }

                // Both statements write pClassFid from parent_id, and the update keeps the same
                // row id while changing the parent and the name.
                String insertjson = "insert into product_class(pClassFid,pClassname) values ('"+escapeSql(parent_id)+"','"+cname+"')";
                if (!StringUtils.isEmpty(id)) {
                    insertjson = "update product_class set pClassFid='"+escapeSql(parent_id)+"' ";
                    if (!StringUtils.isEmpty(cname)) insertjson += (",pClassname='" + cname + "' ");
                    insertjson += " where id='" + escapeSql(id) + "'";
                }

                boolean updateflag = DBTool.executeUpdate(insertjson);

                if (updateflag) {
                    XToastUtils.success("操作成功!");

                    Intent intent=new Intent();
                    // Result code 500 with an empty Intent tells the opening page that the save
                    // succeeded. Cancel closes the page without setting it.
                    setFragmentResult(500, intent);

                    //返回
                    popToBack();
                }else{
                    XToastUtils.error("操作失败!");
                    return;
                }

            }
        });

        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //返回
                popToBack();
            }
        });

        //初始化
        Bundle bundle;
        bundle = this.getArguments();
        // Either argument may be absent, which leaves null, and the StringUtils.isEmpty checks
        // treat null the same as an empty string.
        if (bundle != null) this.id = bundle.getString("id");
        if (bundle != null) this.parent_id = bundle.getString("parent_id");

        if (!StringUtils.isEmpty(id)) {
            String sql = "select a.* from product_class a where id='" + escapeSql(this.id) + "'";
            Map<String, Object> m = DBTool.queryMap(sql);

            String pClassname = Logic.toSafeString(m.get("pClassname"));

            // The stored parent replaces any parent_id argument, so saving an edit keeps the
            // category under its current parent.
            this.parent_id=Logic.toSafeString(m.get("pClassFid"));

            nametext.J(pClassname);
            // Relies on titleBar having been set in initTitle.
            titleBar.o("分类信息编辑");
        }
    }
}
