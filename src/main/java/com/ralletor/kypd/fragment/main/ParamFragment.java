/*
 * Edits two sort preferences, customer_sort and product_sort, with spinners and stores them both
 * in the static Logic fields and as rows of the sys_param table. When initViews opens the page, it
 * reads every sys_param row to preset the spinners and Logic. On Save, each value is written with
 * an update-or-insert step, result code 500 is set, and the page closes. Product2Fragment reads
 * Logic.productSort when it builds its query.
 */
package com.ralletor.kypd.fragment.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentParamBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.Map;

@Page(name = "参数设置")
public class ParamFragment extends BaseFragment<FragmentParamBinding>  {

    /**
     * Its right-text click listener is set to an empty callback.
     */
    private SuperTextView rNextTimeView;
    private Spinner  customerSortSpinner,productSortSpinner;



    @AutoWired
    String title;


    @NonNull
    @Override
    protected FragmentParamBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentParamBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        rNextTimeView = findViewById(R.id.tv_rNextTime);
        customerSortSpinner = findViewById(R.id.sp_customer_sort);
        productSortSpinner = findViewById(R.id.sp_product_sort);

        rNextTimeView.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView tv) {

            }
        });
        // Each spinner's options come from a string array resource, so a stored index must lie
        // within that array's length.
        final String[] arr = ResUtils.m(R.array.customer_sort);
        WidgetUtils.initSpinnerStyle(customerSortSpinner,arr);
        final String[] arr1 = ResUtils.m(R.array.product_sort);
        WidgetUtils.initSpinnerStyle(productSortSpinner,arr1);

        SuperButton btnSave= findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected item id, taken as the list position, is stored directly as the sort
                // code. For example, the third entry gives 2.
                Logic.customerSort= (int) customerSortSpinner.getSelectedItemId();
                // Logic.productSort drives Product2Fragment's ordering: 0 id descending, 1 id ascending,
                // 2 title ascending, 3 title descending, anything else title ascending.
                Logic.productSort= (int) productSortSpinner.getSelectedItemId();
                // The update-or-insert pattern keeps one row per param_name as long as this screen
                // is the only writer. Without the hasRecord check, every save would insert another
                // row.
                boolean hasCustomerSort=DBTool.hasRecord("select 1 from sys_param where param_name='customer_sort' ");
                String sql="";
                if(hasCustomerSort){
                    // The Logic fields are assigned above before this SQL is built, because the
                    // statement embeds their current values as quoted text.
                    sql="update sys_param set param_value='"+Logic.customerSort+"' where  param_name='customer_sort' ";
                    DBTool.executeUpdate(sql);
                }else{
                    sql="insert into sys_param(param_name,param_value) values ('customer_sort','"+Logic.customerSort+"')";
                    DBTool.executeUpdate(sql);
                }
                boolean hasProductSort=DBTool.hasRecord("select 1 from sys_param where param_name='product_sort' ");
                if(hasProductSort){
                    sql="update sys_param set param_value='"+Logic.productSort+"' where  param_name='product_sort' ";
                    DBTool.executeUpdate(sql);
                }else{
                    sql="insert into sys_param(param_name,param_value) values ('product_sort','"+Logic.productSort+"')";
                    DBTool.executeUpdate(sql);
                }

                XToastUtils.success("操作成功!");
                Intent intent=new Intent();
                // Code 500 with an empty Intent is the only result this page returns; the caller
                // tells a save from a cancel by this code.
                setFragmentResult(500,intent);
                popToBack();
            }
        });

        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });


        getArguments();


        // Rows are applied in query order. If duplicate rows for the same name exist, the last one
        // read wins for both Logic and the spinner.
        ArrayList<Map<String, Object>> paramList= DBTool.queryList("select * from sys_param");
        for (int i=0;i<paramList.size();i++) {
            Map<String,Object> param=paramList.get(i);
            String param_name= Logic.toSafeString(param.get("param_name"));
            String param_value=Logic.toSafeString(param.get("param_value"));
            if("customer_sort".equals(param_name)){
                // The stored text is converted to an int and used as the spinner position. For
                // example, "1" selects the second entry.
                int selectIdx= StringUtils.toInt(param_value);
                Logic.customerSort=(selectIdx);
                customerSortSpinner.setSelection(selectIdx,true);
            }
            if("product_sort".equals(param_name)){
                Logic.productSort=StringUtils.toInt(param_value);
                productSortSpinner.setSelection(Logic.productSort,true);
            }
        }

    }
}
