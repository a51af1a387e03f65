/*
 * Form for adding a follow-up entry to the record table for one client. The client comes from the
 * arguments, or from a pick on CustomerFragment returned through onFragmentResult. The next
 * contact time comes from a time picker built on first use. Two spinners are filled from sys_dict
 * values with a placeholder at the top. Saving builds an insert, or an update when recordId is
 * set, runs it through DBTool, and on success returns result 500 and pops back.
 */
package com.ralletor.kypd.fragment.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentRecordAddBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@Page(name = "跟单信息编辑")
public class RecordAddFragment extends BaseFragment<FragmentRecordAddBinding> {

    @AutoWired
    String titleName;
    private SuperTextView tvNextTime;
    private SuperTextView tvCompany;
    private SuperTextView tvLinkman;
    private MultiLineEditText tvContent;
    private Spinner spinnerType;
    private Spinner spinnerState;
    /**
     * Built once on the first call to showTimePicker and reused afterwards.
     */
    private TimePickerView timePicker;
    private String customerId = "";
    private String customerName = "";
    /**
     * When non-empty it selects the update branch on save; it starts empty.
     */
    private String recordId = "";

    /**
     * The picked date is formatted with DateUtils.a and passed to tvNextTime.J. Save later reads
     * rNextTime from tvNextTime's centre edit value.
     */
    private void onTimeSelected(Date date, View v) {

        String timeString = DateUtils.a(date, DateUtils.a.get());
        tvNextTime.J(timeString);
    }

    private void showTimePicker() {
        if (timePicker == null) {
            // The current time is formatted to text and parsed back with DateUtils.b to get the
            // Calendar that is handed to builder.c.
            @SuppressLint("SimpleDateFormat") String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(DateUtils.b(today, DateUtils.a.get()));
            TimePickerBuilder builder = new TimePickerBuilder(getContext(), (date, v) -> onTimeSelected(date, v));
            builder.e(date -> Log.i("pvTime", "onTimeSelectChanged"));
            builder.g(TimePickerType.ALL);
            builder.f("时间选择");
            builder.b(true);
            builder.d(false);
            builder.c(todayCal);
            timePicker = builder.a();
        }
        // Later calls skip the build and reuse the same picker, so the settings from the first
        // call stay in effect.
        timePicker.v();
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b; null stays null.
        return value == null ? null : value.replace("'", "''");
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only result 500 with a non-null intent is read. The customer_id and customer_name in its
        // extras replace the current client and update the company field.
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle extras = data.getExtras();
            if (resultCode == 500) {
                customerId = extras.getString("customer_id");
                customerName = extras.getString("customer_name");
                tvCompany.J(customerName);

            }
        }
    }

    @NonNull
    @Override
    protected FragmentRecordAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {

        return FragmentRecordAddBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        tvContent = findViewById(R.id.tv_rContent);
        tvCompany = findViewById(R.id.tv_cCompany);
        tvLinkman = findViewById(R.id.tv_rLinkman);
        tvNextTime = findViewById(R.id.tv_rNextTime);
        spinnerType = findViewById(R.id.sp_rType);
        spinnerState = findViewById(R.id.sp_rState);

        tvCompany.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView rightTextView) {
                Bundle bundle = new Bundle();
                // from_page_type 1 goes along with the request to the customer list; the chosen
                // client comes back through onFragmentResult with code 500.
                bundle.putInt("from_page_type", 1);

                openPageForResult(CustomerFragment.class, bundle, 500);

            }
        });
        tvNextTime.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView rightTextView) {
                showTimePicker();
            }
        });
        // Both fields are filled only by the picker pages, so their centre edit texts are
        // disabled.
        tvCompany.getCenterEditText().setEnabled(false);
        tvNextTime.getCenterEditText().setEnabled(false);
        ArrayList<String> listCType = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='cType' ");
        // The placeholder sits at index 0, so a new spinner starts on it; save strips it back to
        // an empty string.
        listCType.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(spinnerState, StringUtil.toArray(listCType));

        ArrayList<String> listRecord = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='record' ");
        listRecord.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(spinnerType, StringUtil.toArray(listRecord));

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                String rContent = tvContent.getContentText();

                // Example: leaving the spinner on 请选择 gives rType as the empty string. replaceAll
                // removes the placeholder text wherever it appears in the item.
                String rType = spinnerType.getSelectedItem().toString().replaceAll("请选择", "");
                String rState = spinnerState.getSelectedItem().toString().replaceAll("请选择", "");
                String rLinkman = tvLinkman.getCenterEditValue();
                String rNextTime = tvNextTime.getCenterEditValue();
                // rTime comes from the formatter and holds only digits, dashes, colons and a
                // space, so it is joined into the SQL without escaping.
                String rTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                // Content is the only required input; type, state, linkman and next time may be
                // empty.
                if (StringUtils.isEmpty(rContent)) {
                    XToastUtils.error("内容不能为空!");
                    return;
                }

                // rRemind and rUser are written as empty strings. Every value taken from the form
                // goes through escapeSql.
                String sql = "insert into record(cId,rType,rState,rLinkman,rNextTime,rRemind,rContent,rUser,rTime) " +
                        "values ('" + escapeSql(customerId) + "','" + escapeSql(rType) + "','" + escapeSql(rState) + "','" +
                        escapeSql(rLinkman) + "','" + escapeSql(rNextTime) + "','" +
                        "" + "','" + escapeSql(rContent) + "','" +
                        "" + "','" + rTime + "')";
                // When recordId is set, the insert text above is dropped and an update keyed by
                // rId is built instead. Each optional column is added only when its value is
                // non-empty.
                if (!StringUtils.isEmpty(recordId)) {
                    sql = "update record set cLastUpdated='" + rTime + "' ";

                    if (!StringUtils.isEmpty(rContent)) {
                        sql += ",rContent='" + escapeSql(rContent) + "' ";
                    }
                    if (!StringUtils.isEmpty(rType)) {
                        sql += ",cArea='" + escapeSql(rType) + "' ";
                    }

                    sql += " where rId='" + escapeSql(recordId) + "'";

                }

                // Only a true result from executeUpdate sets result 500 and leaves the page;
                // otherwise the form stays filled for another try.
                if (DBTool.executeUpdate(sql)) {
                    XToastUtils.success("操作成功!");
                    Intent intent = new Intent();
                    intent.putExtra("cc", "5566");
                    // The 500 and the non-null intent match what the onFragmentResult overrides in this package
                    // test before acting.
                    setFragmentResult(500, intent);

                    popToBack();
                } else {
                    XToastUtils.error("操作失败!");
                }

            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });

        // Arguments set the initial client; a later pick returned through onFragmentResult overrides it.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The default keeps customerId as "" rather than null when the key is missing;
            // customer_name has no default.
            customerId = bundle.getString("customer_id", "");
            customerName = bundle.getString("customer_name");
            tvCompany.J(customerName);
        }
    }

}
