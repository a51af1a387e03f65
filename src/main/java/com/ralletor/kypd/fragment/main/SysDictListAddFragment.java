/*
 * Adds or renames one sys_dict entry, choosing the mode from its arguments. A non-empty dict_id
 * means edit: the title changes, and saving updates dict_name for that id. Otherwise saving
 * inserts the entered text as both name and value under the given dict_type. On success it reports
 * result code 500 and returns to the caller, which reloads its list; on failure it stays open with
 * an error toast.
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
import com.ralletor.kypd.databinding.FragmentSysDictListAddBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

/**
 *
 * 下拉框新增
 */
@Page(name = "下拉框新增")
public class SysDictListAddFragment  extends BaseFragment<FragmentSysDictListAddBinding> {

    private SuperTextView      nameText;
    /**
     * Both stay empty when no arguments arrive, which selects insert mode with an empty type.
     */
    private String dictType = "";
    private String dictId = "";

    @NonNull
    @Override
    protected FragmentSysDictListAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSysDictListAddBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {

        nameText = findViewById(R.id.tv_name);


        Bundle args = getArguments();
        if (args != null) {
            dictType = args.getString("dict_type");
            dictId = args.getString("dict_id");
            String dict_name= args.getString("dict_name");
            nameText.J(dict_name);


            if (!StringUtils.isEmpty(dictId)) {

                updateTitle("下拉框编辑");
            }

        }


        SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getCenterEditValue();
                // 转义单引号，避免拼接 SQL 时出错或被注入
                String sqlName = name == null ? null : name.replace("'", "''");

                String sql="insert into sys_dict(dict_name,dict_value,dict_type)values('"+sqlName+"','"+sqlName+"','"+dictType+"') ";

                if(!StringUtils.isEmpty(dictId))
                {
                    sql=" update sys_dict set dict_name='"+sqlName+"' where id="+dictId;
                }


                boolean success = DBTool.executeUpdate(sql);
                if (success)
                {
                    XToastUtils.success("操作成功!");
                    Intent intent = new Intent();
                    intent.putExtra("cc", "5566");
                    // SysDictListFragment reloads only when the code is 500 and the intent is
                    // non-null, so the intent is needed even though the extra is not read there.
                    setFragmentResult(500, intent);
                    popToBack();

                } else {
                    XToastUtils.error("操作失败!");
                }
            }
        });

        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setting a result, so the list page does not reload.
                popToBack();
                return;
            }
        });




    }
}
