/*
 * Shows one follow-up record, chosen by the "rId" launch argument, in read-only fields, and offers
 * delete and back buttons. initViews reads the record joined with its client's company name and
 * fills six text rows. After the user confirms, a delete removes the row, returns result 500 with
 * a non-null Intent and leaves the page. RecordFragment.onFragmentResult requires both before it
 * reloads its list.
 */
package com.ralletor.kypd.fragment.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentRecordInfoBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Map;

/**
 * 跟单详情
 */
@Page(name = "跟单详情")
public class RecordInfoFragment extends BaseFragment<FragmentRecordInfoBinding> {
    /**
     * Filled from the "title_name" argument by the XRouter injector.
     */
    @AutoWired
    String titleName;
    private SuperTextView companyText, linkmanText, typeText, stateText, contentText,timeText;
    /**
     * Stays "" until initViews reads the arguments; the delete button refuses to act while it is
     * empty.
     */
    private String recordId = "";

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            // A child page returning 500 with data makes initViews run again and re-read the
            // record.
            if (resultCode == 500) {
                initViews();
            }
        }
    }

    /**
     * 删除
     *
     */
    private void deleteRecord(DialogInterface dialogInterface, int whichButton) {
        // The dialog closes first, so on failure the page stays open with only the error toast.
        dialogInterface.dismiss();
        boolean isUpd = DBTool.executeUpdate(" delete from record  where rId=" + sqlLiteral(recordId));
        if (isUpd) {
            XToastUtils.success("操作成功!");
            // A non-null Intent is needed because the list's onFragmentResult ignores a null one;
            // the "cc" extra is not read by the pages shown.
            Intent intent = new Intent();
            intent.putExtra("cc", "5566");
            setFragmentResult(500, intent);
            popToBack();
        } else {
            XToastUtils.error("操作失败!");
        }
    }

    @Override
    @NonNull
    protected FragmentRecordInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecordInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        companyText = findViewById(R.id.tv_cCompany);
        timeText = findViewById(R.id.tv_rTime);
        linkmanText = findViewById(R.id.tv_rLinkman);
        typeText = findViewById(R.id.tv_rType);
        stateText = findViewById(R.id.tv_rState);
        contentText = findViewById(R.id.tv_rContent);
        // Disabling each centre edit text keeps the fields display-only.
        companyText.getCenterEditText().setEnabled(false);
        timeText.getCenterEditText().setEnabled(false);
        linkmanText.getCenterEditText().setEnabled(false);
        typeText.getCenterEditText().setEnabled(false);
        stateText.getCenterEditText().setEnabled(false);
        contentText.getCenterEditText().setEnabled(false);
        SuperButton btnDel = findViewById(R.id.btnDel);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(recordId)) {
                    XToastUtils.error("参数不能为空!");
                    return;
                }
                DialogLoader.getInstance().showConfirmDialog(getContext(), "确定要删除吗?", getString(R.string.lab_yes), (dialog, which) -> deleteRecord(dialog, which), getString(R.string.lab_no), (dialog, which) -> dialog.dismiss());
            }
        });
        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popToBack();
            }
        });

        // With no arguments, the fields stay blank and recordId stays "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordId = bundle.getString("rId");
            // A missing "rId" gives null, which sqlLiteral turns into an unquoted NULL.
            Map map = DBTool.queryMap("select a.*,b.cCompany from  record a left join client b on a.cId=b.cId where  rId=" + sqlLiteral(recordId));
            String cCompany = Logic.toSafeString(map.get("cCompany"));
            String rType = Logic.toSafeString(map.get("rType"));
            String rState = Logic.toSafeString(map.get("rState"));
            String rLinkman = Logic.toSafeString(map.get("rLinkman"));
            String rContent = Logic.toSafeString(map.get("rContent"));
            String rTime = Logic.toSafeString(map.get("rTime"));

            companyText.J(cCompany);
            typeText.J(rType);
            stateText.J(rState);
            linkmanText.J(rLinkman);
            contentText.J(rContent);
            timeText.J(rTime);
        }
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
