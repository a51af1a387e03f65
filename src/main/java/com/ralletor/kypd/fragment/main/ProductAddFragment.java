/*
 * Adds a product row, or edits an existing one when the arguments carry a non-empty "id".
 * initViews binds the fields and fills the first-level category spinner from product_class rows
 * whose pClassFid is 0. In edit mode it also loads the product and preselects its categories.
 * Choosing a first-level category runs loadSmallClasses, which requeries the second-level list
 * under that id. Save escapes each text value, checks that the title is present and unique, runs
 * an insert or an update, then hands back result code 500 and closes. A barcode scan returns
 * through onFragmentResult or onActivityResult into handleScanResult.
 */
package com.ralletor.kypd.fragment.main;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.MySpinnerAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentProductAddBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.Tool;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Page(name = "产品信息添加")
public class ProductAddFragment extends BaseFragment<FragmentProductAddBinding>{

    private Spinner bigclassspinner;
    private Spinner smallclassspinner;
    private SuperTextView titletext;
    private SuperTextView uprictext;
    private SuperTextView itemAtext;
    private SuperTextView itemBtext;
    private SuperTextView itemCtext;
    private SuperTextView itemDtext;
    private SuperTextView itemEtext;
    private SuperTextView barcodetext;
    private SuperTextView origintext;
    private SuperTextView brandtext;
    private SuperTextView unittext;
    private TitleBar titleBar;
    /**
     * Empty means add mode. initViews sets it from the "id" argument, and a non-empty value turns
     * save into an update of that row and leaves that row out of the name check.
     */
    private String productid = "";

    /**
     * Filled from the "title_name" argument by the matching XRouter injector.
     */
    @AutoWired
    String titleName;

    // Doubles single quotes so a value cannot break out of an SQL string literal
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil, which SQL reads back as O'Neil inside a quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Does nothing unless both the Intent and its extras exist. A result_type of 1 passes
     * result_data to the barcode field, 2 shows a failure toast, and any other value is ignored.
     */
    private void handleScanResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_data");
                    barcodetext.J(result);
                } else if (bundle.getInt("result_type") == 2) {
                    XToastUtils.toast("扫码失败", Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 113 must match the request code passed to openPageForResult when the barcode's right text is clicked.
        // Other codes are not treated as scan results.
        if ((requestCode == 113) && (resultCode == RESULT_OK)) {
            handleScanResult(data);
        }
    }

    @Override
    protected TitleBar initTitle() {
        // The bar is kept so initViews can change its title in edit mode.
        titleBar = super.initTitle();
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 on the platform callback gets the same scan handling as 113 in onFragmentResult.
        if ((requestCode == 111) && (resultCode == RESULT_OK)) {
            handleScanResult(data);
        }
    }

    /**
     * Both lists hold maps with "name" and "id" keys and back the spinners' adapters, so a spinner
     * position indexes straight into them. Once initViews has run, index 0 is the 请选择 placeholder
     * with id "0".
     */
    private ArrayList bigclasslist = new ArrayList<>();
    private ArrayList smallclasslist = new ArrayList<>();
    /**
     * oldbigClassId is the id of the first-level item last chosen, set by the spinner listener.
     * oldsmallClassId is the stored second-level value to reselect after each reload, and it is
     * set only in edit mode.
     */
    private String oldbigClassId = "";
    private String oldsmallClassId = "";

    /**
     * Rebuilds the second-level spinner from the current oldbigClassId. Example: a first-level id
     * of 5 with two child rows gives a three-entry list, with the placeholder at position 0
     * followed by the two children.
     */
    public void loadSmallClasses() {
        // An empty or "0" id means the placeholder is selected. The second-level list then keeps
        // only its 请选择 entry.
        if (!StringUtils.isEmpty(oldbigClassId) && !"0".equals(oldbigClassId)) {
            // 一级分类ID改变时，重新加载二级分类
            smallclasslist = DBTool.queryList("select  pClassname as name,id from    product_class  where pClassFid='" + escapeSql(oldbigClassId) + "'");
            // 添加默认的"请选择"选项
            HashMap<String, String> defaultItem = new HashMap<>();
            defaultItem.put("name", "请选择");
            defaultItem.put("id", "0");
            smallclasslist.add(0, defaultItem);

            // The query returns a new list object, so a new adapter is built rather than reusing
            // the old one. Reselecting oldsmallClassId lets an edited product's second-level
            // choice survive the reload.
            MySpinnerAdapter smallAdapter = new MySpinnerAdapter(getContext(), smallclasslist);
            smallclassspinner.setAdapter(smallAdapter);
            // 选中之前的二级分类
            Tool.setSpinnerSelection(smallclassspinner,oldsmallClassId );
        } else {
            // Trims back to the placeholder at index 0 instead of requerying. The list must hold
            // at least that one entry, since subList(1, 0) on an empty list throws.
            smallclasslist.subList(1, smallclasslist.size()).clear();
            smallclassspinner.setAdapter(new MySpinnerAdapter(getContext(), smallclasslist));
        }
    }

    @Override
    @NonNull
    protected FragmentProductAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductAddBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // The views must be looked up before the listeners and the edit-mode fill below use them.
        titletext = findViewById(R.id.tv_pTitle);
        uprictext = findViewById(R.id.tv_pUprice);
        itemAtext = findViewById(R.id.tv_pItemA);
        itemBtext = findViewById(R.id.tv_pItemB);
        itemCtext = findViewById(R.id.tv_pItemC);
        itemDtext = findViewById(R.id.tv_pItemD);
        itemEtext = findViewById(R.id.tv_pItemE);
        barcodetext = findViewById(R.id.tv_barcode);
        origintext = findViewById(R.id.tv_origin);
        brandtext = findViewById(R.id.tv_brand);
        unittext = findViewById(R.id.tv_unit);
        smallclassspinner = findViewById(R.id.sp_product_class2);
        bigclassspinner = findViewById(R.id.sp_product_class);

        // 为一级分类下拉框设置选择监听器
        bigclassspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Position indexes bigclasslist directly, which works because the adapter was built
            // from that same list. Picking the placeholder gives id "0", which loadSmallClasses
            // treats as no selection and answers by trimming the second-level list.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 获取选中的一级分类项
                Map selectedItem = (Map) bigclasslist.get(position);
                // 获取选中的一级分类ID
                oldbigClassId = String.valueOf(selectedItem.get("id"));
                // 加载对应的二级分类
                loadSmallClasses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 不需要处理
            }
        });

        // Clicking the right-hand text of the barcode field opens the scanner page with
        // from_page_type 1 and request code 113, and its result comes back through
        // onFragmentResult.
        barcodetext.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView textView) {
                Bundle params = new Bundle();
                params.putInt("from_page_type", 1);
                openPageForResult(CustomCaptureFragment.class,params, 113);
            }
        });

/////////////////////////////////////////////产品分类//////////////////////////////
        // 初始化一级分类
        bigclasslist = DBTool.queryList("select pClassname as name,id from  product_class  where pClassFid=0 ");
        
        // 添加默认的"请选择"选项到一级分类列表开头
        HashMap<String, String> bigDefaultItem = new HashMap<>();
        // The placeholder is prepended so that spinner position 0 means nothing is chosen and the
        // real categories start at position 1.
        bigDefaultItem.put("name", "请选择");
        bigDefaultItem.put("id", "0");
        bigclasslist.add(0, bigDefaultItem);
        
        MySpinnerAdapter bigadapter = new MySpinnerAdapter(getContext(), bigclasslist);
        bigclassspinner.setAdapter(bigadapter);

        // 初始化二级分类（初始为空列表）
        smallclasslist=new ArrayList();
        
        // 添加默认的"请选择"选项到二级分类列表开头
        HashMap<String, String> smallDefaultItem = new HashMap<>();
        // The second-level list starts with only its placeholder, and loadSmallClasses fills it
        // once a first-level item is chosen.
        smallDefaultItem.put("name", "请选择");
        smallDefaultItem.put("id", "0");
        smallclasslist.add(0, smallDefaultItem);
        
        MySpinnerAdapter smalladapter = new MySpinnerAdapter(getContext(), smallclasslist);
        smallclassspinner.setAdapter(smalladapter);
//////////////////////////////////////////////产品分类end//////////////////////////

        SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // 根据选中的项目的名称字段获取真正的值
                String bigclass = escapeSql(Tool.getSpinnerValue(bigclassspinner, "name").replaceAll("请选择", ""));
                // Like the first-level value above, the category is stored by its name, not its
                // id. Removing 请选择 turns the placeholder into an empty string.
                String smallclass = escapeSql(Tool.getSpinnerValue(smallclassspinner, "name").replaceAll("请选择", ""));
                // Each text value is escaped here so the statements below can quote it directly.
                // productid is escaped separately at each point where it is used.
                String ptitle = escapeSql(titletext.getCenterEditValue());
                String pupric = escapeSql(uprictext.getCenterEditValue());
                String itemA = escapeSql(itemAtext.getCenterEditValue());
                String itemB = escapeSql(itemBtext.getCenterEditValue());
                String itemC = escapeSql(itemCtext.getCenterEditValue());
                String itemD = escapeSql(itemDtext.getCenterEditValue());
                String itemE = escapeSql(itemEtext.getCenterEditValue());

                String pbarcode = escapeSql(barcodetext.getCenterEditValue());
                String porigin = escapeSql(origintext.getCenterEditValue());
                String pbrand = escapeSql(brandtext.getCenterEditValue());
                String punit = escapeSql(unittext.getCenterEditValue());

                // An empty price is stored as 0, and any other value goes in as typed, with no
                // numeric check.
                if ("".equals(pupric)) pupric = "0";

                if (StringUtils.isEmpty(ptitle)) {
                    XToastUtils.error("产品名称不能为空!");
                    return;
                }


                // 查询产品名称唯一
                String nameUnique = "select  1  from  product   where   pTitle='" + ptitle + "'  and id<>'" + escapeSql(productid) + "'";
                // In add mode productid is empty, so id<>'' compares against every row. In edit
                // mode it leaves out the row being edited, so keeping a product's own title is not
                // a duplicate. Example: editing id 7 named Tea only matches other rows named Tea.
                boolean isDuplicate = DBTool.hasRecord(nameUnique);
                if (isDuplicate) {
                    XToastUtils.error("产品名称不能重复!");
                    return;
                }

                // The insert also writes 0 for pCbPrice, pCgPrice and num, which have no fields on
                // this page.
                String insertjson = "insert into product(pBigClass,pSmallClass,pTitle,pItemA,pItemB,pItemC,pItemD,pItemE,pUprice,pCbPrice,pCgPrice,barcode,origin,brand,unit,num) values ('"
                        + bigclass + "','" + smallclass + "','" + ptitle + "','" + itemA + "','" + itemB + "','" + itemC + "','" + itemD + "','" + itemE + "','"
                        + pupric + "','0','0','" + pbarcode + "','" + porigin + "','" + pbrand + "','" + punit + "','0')";
                // In edit mode the insert text is replaced by an update of every field except num,
                // and each save resets pCbPrice and pCgPrice to 0.
                if (!StringUtils.isEmpty(productid)) {
                    insertjson = "update product set pTitle='" + ptitle + "' ";
                    insertjson += (",pBigClass='" + bigclass + "' ");
                    insertjson += (",pSmallClass='" + smallclass + "' ");
                    insertjson += (",pItemA='" + itemA + "' ");
                    insertjson += (",pItemB='" + itemB + "' ");
                    insertjson += (",pItemC='" + itemC + "' ");
                    insertjson += (",pItemD='" + itemD + "' ");
                    insertjson += (",pItemE='" + itemE + "' ");

                    insertjson += (",pUprice='" + pupric + "' ");
                    insertjson += (",pCbPrice='0' ");
                    insertjson += (",pCgPrice='0' ");

                    insertjson += (",barcode='" + pbarcode + "' ");
                    insertjson += (",origin='" + porigin + "' ");
                    insertjson += (",brand='" + pbrand + "' ");
                    insertjson += (",unit='" + punit + "' ");
                    insertjson += " where id='" + escapeSql(productid) + "'";
                }

                // The same call runs either statement, and its boolean decides between closing the
                // page and staying open with an error toast.
                boolean updateflag = DBTool.executeUpdate(insertjson);

                if (updateflag) {
                    XToastUtils.success("操作成功!");

                    Intent intent = new Intent();
                    // Result code 500 with an empty Intent tells the opening page that the save
                    // succeeded. Cancel closes the page without setting any result.
                    setFragmentResult(500, intent);

                    //返回
                    popToBack();
                } else {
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
        // Only the "id" argument is read here, since titleName comes from the injector instead.
        if (bundle != null) this.productid = Logic.toSafeString(bundle.getString("id"));

        if (!StringUtils.isEmpty(productid)) {
            String sql = "select a.* from product a where id='" + escapeSql(this.productid) + "'";
            // The loaded values fill the fields. The categories are passed to
            // Tool.setSpinnerSelection as the stored pBigClass and pSmallClass values, which save
            // writes from the spinners' name entries.
            Map<String, Object> m = DBTool.queryMap(sql);

            String pTitle = Logic.toSafeString(m.get("pTitle"));
            String pUprice = Logic.toSafeString(m.get("pUprice"));

            String pItemA = Logic.toSafeString(m.get("pItemA"));
            String pItemB = Logic.toSafeString(m.get("pItemB"));
            String pItemC = Logic.toSafeString(m.get("pItemC"));
            String pItemD = Logic.toSafeString(m.get("pItemD"));
            String pItemE = Logic.toSafeString(m.get("pItemE"));

            String pBigClass = Logic.toSafeString(m.get("pBigClass"));
            String pSmallClass = Logic.toSafeString(m.get("pSmallClass"));

            String barcode = Logic.toSafeString(m.get("barcode"));
            String origin = Logic.toSafeString(m.get("origin"));
            String brand = Logic.toSafeString(m.get("brand"));
            String unit = Logic.toSafeString(m.get("unit"));

            titletext.J(pTitle);
            uprictext.J(pUprice);
            itemAtext.J(pItemA);
            itemBtext.J(pItemB);
            itemCtext.J(pItemC);
            itemDtext.J(pItemD);
            itemEtext.J(pItemE);

            barcodetext.J(barcode);
            origintext.J(origin);
            brandtext.J(brand);
            unittext.J(unit);

            // When the first-level spinner reports this selection, its listener runs
            // loadSmallClasses. That reload is what fills the second-level list, so
            // oldsmallClassId is saved below to let it restore the product's second-level choice.
            Tool.setSpinnerSelection(bigclassspinner, pBigClass);

            // 保存选中的二级分类值
            oldsmallClassId = pSmallClass;
            // 设置二级分类选中项
            Tool.setSpinnerSelection(smallclassspinner,pSmallClass );

            // Relies on titleBar having been set in initTitle.
            titleBar.o("产品信息编辑");
        }
    }
}
