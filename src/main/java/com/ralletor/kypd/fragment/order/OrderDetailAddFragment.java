/*
 * Lets the user build or edit one product line of an order and hands it back to the page that
 * opened it. A product is chosen by opening ProductFragment for a result. The reply fills the
 * title and price, sets the quantity to 1 and sets the money to the price. The money field is
 * recomputed from price × quantity whenever either field loses focus and again on save. Save
 * returns result code 501 with the product fields and the line index. When the arguments carry a
 * non-empty sel_order_detail_index, the fields are prefilled for editing and the title bar is
 * renamed.
 */
package com.ralletor.kypd.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentOrderDetailAddBinding;
import com.ralletor.kypd.fragment.main.ProductFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Map;

@Page(name = "订单产品信息添加")

public class OrderDetailAddFragment extends BaseFragment<FragmentOrderDetailAddBinding> {
    private SuperTextView productTitleView, productPriceView, productNumView, moneyView;
    private TitleBar titleBar;
    /**
     * Comes from the arguments or from the product picker's reply, and is sent back on save even
     * when no product was picked.
     */
    private String productId = "";
    /**
     * Stays -1 for a new line and is returned as the string "-1"; it is set from the arguments
     * only in edit mode.
     */
    private int selectedIndex = -1;
    @AutoWired
    String title;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (data != null) {
            Bundle bundle = data.getExtras();
            // Only a reply with result code 500 counts as a product pick; any other result code
            // leaves the fields untouched.
            if (resultCode == 500) {

                productId = bundle.getString("product_id");
                if (!StringUtils.isEmpty(productId)) {
                    // Single quotes in the id are doubled so the value cannot close the SQL string
                    // literal; pTitle and pUprice are read from the returned row.
                    Map map = DBTool.queryMap(" select * from product  where id='" + productId.replace("'", "''") + "'");

                    String title = Logic.toSafeString(map.get("pTitle"));
                    String price = Logic.toSafeString(map.get("pUprice"));

                    productTitleView.J(title);
                    productPriceView.J(price);
                    // The quantity restarts at 1, so the money shown equals the unit price until
                    // the user changes the quantity.
                    productNumView.J("1");
                    moneyView.J(price);
                }
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        // The bar is kept in a field so the edit branch of initViews can rename it.
        return titleBar = super.initTitle();
    }

    public void calculateMoney() {

        String price = productPriceView.getCenterEditValue();
        String number = productNumView.getCenterEditValue();

        // The product is formatted with String.valueOf(double), so a whole total such as 12 is
        // written as "12.0".
        double total = StringUtils.d(price) * StringUtils.d(number);
        moneyView.J(String.valueOf(total));

    }

    @NonNull
    @Override
    protected FragmentOrderDetailAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOrderDetailAddBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        productTitleView = findViewById(R.id.tv_ProTitle);
        productPriceView = findViewById(R.id.tv_oProPrice);
        productNumView = findViewById(R.id.tv_oProNum);
        moneyView = findViewById(R.id.tv_oMoney);

        // The title can change only through the picker and the money only through calculateMoney,
        // so both edit texts are disabled.
        productTitleView.getCenterEditText().setEnabled(false);
        moneyView.getCenterEditText().setEnabled(false);

        // The total is refreshed when focus leaves the price field, not on every keystroke.
        productPriceView.getCenterEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    calculateMoney();
                }
            }
        });


        productNumView.getCenterEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    calculateMoney();
                }
            }
        });

        // Tapping the right-hand text of the title row opens the product list in pick mode
        // (from_page_type 1) with request code 500; the choice arrives in onFragmentResult.
        productTitleView.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView textView) {
                Bundle bundle = new Bundle();
                bundle.putInt("from_page_type", 1);
                openPageForResult(ProductFragment.class, bundle, 500);

            }
        });


        SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputing first keeps the money consistent even if price or quantity still has
                // focus and their focus listeners have not fired.
                calculateMoney();

                String name = productTitleView.getCenterEditValue();
                String price = productPriceView.getCenterEditValue();
                String num = productNumView.getCenterEditValue();
                String money = moneyView.getCenterEditValue();

                // Only the name and quantity are required; an empty price or money is still
                // returned.
                if (StringUtils.isEmpty(name)) {
                    XToastUtils.error("产品名称不能为空!");
                    return;
                }

                if (StringUtils.isEmpty(num)) {
                    XToastUtils.error("产品数量不能为空!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("product_id", productId);
                intent.putExtra("product_name", name);
                intent.putExtra("product_num", num);
                intent.putExtra("product_price", price);
                intent.putExtra("product_money", money);
                // The index is returned as a string so the caller can tell a new line (-1) from an
                // edited one.
                intent.putExtra("sel_order_detail_index", String.valueOf(selectedIndex));
                setFragmentResult(501, intent);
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

        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("product_id");
            String selIndex = bundle.getString("sel_order_detail_index");

            if (!StringUtils.isEmpty(selIndex)) {

                // Edit mode is entered only when the index argument is non-empty; otherwise only
                // productId is taken from the arguments.
                selectedIndex = StringUtils.toInt(selIndex);
                String name = bundle.getString("product_name");
                String price = bundle.getString("product_price");
                // Quantity and money are passed through Math.abs, so a negative stored value is
                // shown as positive.
                String num = Logic.toSafeString(Math.abs(StringUtil.toNumber(bundle.getString("product_num"))));
                String money = Logic.toSafeString(Math.abs(StringUtil.toNumber(bundle.getString("product_money"))));

                productTitleView.J(name);
                productPriceView.J(price);
                productNumView.J(num);
                moneyView.J(money);

                titleBar.o("产品信息编辑");

            }
        }

    }
}
