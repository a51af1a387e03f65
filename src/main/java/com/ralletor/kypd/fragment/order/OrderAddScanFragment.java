/*
 * Builds and edits a stock-count order kept in the local database. Scanning a barcode
 * (CustomCaptureFragment, request 113) or picking a product (ProductFragment, productRequestCode)
 * fills the pending product fields and the tvProduct display. The Save button then calls
 * addScannedProduct, which appends a line to orderProducts and writes tb_order_product, the
 * tb_order totals and product.num at once; when no order exists yet, saveOrder creates one first.
 * The swipe menu on each line leads to add, edit or delete, and edits come back through
 * onFragmentResult and shift the totals with moveLineTotals. initViews must run first, since it
 * creates the views, the adapter and orderProducts, and loads an existing order from the "id"
 * argument.
 */
package com.ralletor.kypd.fragment.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.OrderDetailAdapter;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentOrderAddScanBinding;
import com.ralletor.kypd.fragment.components.imageview.pictureselector.ImageSelectGridAdapter;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.main.CustomCaptureFragment;
import com.ralletor.kypd.fragment.main.ProductFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.FileUtils;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Tool;
import com.ralletor.kypd.utils.Utils;
import com.ralletor.kypd.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.StringUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "盘点")
public class OrderAddScanFragment extends BaseFragment<FragmentOrderAddScanBinding> implements ImageSelectGridAdapter.OnAddPicClickListener {
    /**
     * Set by XRouter injection from the argument key "title_name".
     */
    @AutoWired
    String titleName;

    /**
     * Empty until initViews loads an order from the "id" argument or saveOrder inserts one.
     * Several where clauses append it without quotes, so it must hold a numeric id before any
     * write runs.
     */
    private String orderId = "";
    /**
     * osId of the line last tapped in the swipe menu; edit and delete use it to find the stored
     * row.
     */
    private String orderDetailId = "";
    /**
     * Set from the customer picker result or from the loaded order, and written as cId on the
     * order and on every line.
     */
    private String customerId = "";
    private String customerName = "";

    private SuperTextView tvCompany;
    private SuperTextView tvMoney;
    private SuperTextView tvContent;
    private SuperTextView tvOther1;
    private SuperTextView tvOther2;
    private SuperTextView tvCode;
    private Spinner spState;
    private TitleBar titleBar;

    RecyclerView recyclerViewImg;
    private ImageSelectGridAdapter imageAdapter;

    /**
     * Raw list of Map rows with keys ProId, ProTitle, oProPrice, oProNum, oMoney, barcode and,
     * once stored, osId. initRecyclerView creates it, and loading an order replaces it.
     */
    private ArrayList orderProducts;
    private OrderDetailAdapter detailAdapter;
    /**
     * Stays -1 until a swipe-menu tap sets it to that row's adapter position; editOrderDetail and
     * onDeleteConfirmed index the list with it.
     */
    private int selectedIndex = -1;

    /**
     * The pending product, filled by handleBarcode or the product picker. addScannedProduct turns
     * these fields into a line, and they keep their values afterwards, so each Save press adds
     * another line for the same product.
     */
    private String productId = "";
    private String productName = "";
    private String productPrice = "";
    private String barcode = "";

    /**
     * Comes from the "order_type" argument, then from the stored order; saveOrder turns 0 into
     * 2001. Types above 2000 store line quantity and money negated. Types 1002, 1003 and 2003 hide
     * the customer, state, extra fields and images, and suppress the save toast.
     */
    private int orderType = 0;

    /**
     * Selected images; saveOrder copies each one into the app folder but stores only the first
     * eight paths.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    SuperTextView tvLocation;
    SuperTextView tvBarcode;
    SuperTextView tvNum;
    SuperTextView tvProduct;

    /**
     * 0 sends the next scan result only to tvLocation; 1 treats it as a product barcode and looks
     * it up.
     */
    int scanMode = 0;

    /**
     * onFragmentResult matches this request code to recognise a product chosen in ProductFragment.
     */
    public int productRequestCode = 503;

//核心滑动菜单构建器
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, position) -> createSwipeMenu(leftMenu, rightMenu, position);

    /**
     * Routes swipe-menu taps to onSwipeMenuItemClick; initRecyclerView attaches both this and
     * menuCreator.
     */
    private OnItemMenuClickListener menuClickListener = (bridge, position) -> onSwipeMenuItemClick(bridge, position);

    /**
     * Doubles single quotes so the value fits inside a quoted SQL literal, for example O'Neil
     * becomes O''Neil. A null value stays null, and string concatenation then writes it as the
     * text null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * result_type 1 passes result_data to handleBarcode with createNewProduct 1, so an unknown
     * barcode creates a product. Type 2 shows a failure toast. Missing extras or any other type
     * are ignored.
     */
    private void handleScanResult(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    handleBarcode(bundle.getString("result_data"), 1);
                } else if (bundle.getInt("result_type") == 2) {
                    XToastUtils.toast("扫码失败", 1);
                }
            }
        }
    }

    /**
     * The totals are reversed before the delete because moveLineTotals reads the stored row, which
     * would be gone after the delete.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!StringUtils.isEmpty(orderDetailId)) {
            moveLineTotals(orderDetailId, -1);
            DBTool.executeUpdate(" delete from tb_order_product  where osId=" + orderDetailId);
        }
        // Removes the in-memory line even when it had no stored osId.
        if (orderProducts.size() > 0 && selectedIndex < orderProducts.size()) {
            orderProducts.remove(selectedIndex);
        }
        XToastUtils.success("操作成功!");
        detailAdapter.refresh(orderProducts);
        // Recomputes the displayed total from the remaining lines.
        updateTotalMoney();
    }

    /**
     * Moves the order's total_money and total_num and the product's num by the stored line osId:
     * sign -1 takes the line out, 1 puts it in.
     */
    private void moveLineTotals(String osId, int sign) {
        // Money moves by the absolute stored oMoney, while quantity keeps its stored sign.
        // Example: a row with oMoney -12.5 and oProNum -5, under sign -1, changes total_money by
        // -12.5 and total_num by +5.
        DBTool.executeUpdate("update tb_order set total_money=total_money+?*(select abs(oMoney) from tb_order_product where osId=?),total_num=total_num+?*(select oProNum from tb_order_product where osId=?) where oId=?", new Object[]{sign, osId, sign, osId, orderId});
        // Stock moves by the signed stored quantity of the row's ProId, mirroring the num that
        // addProductToOrder added.
        DBTool.executeUpdate("update product set num=num+?*(select oProNum from tb_order_product where osId=?) where id=(select ProId from tb_order_product where osId=?)", new Object[]{sign, osId, osId});
    }

    private void openPictureSelector(int which, View v) {
        PictureSelector.a(this).j(R.style.XUIPictureStyle).h(which, mediaList);
    }

    /**
     * scanMode is set before the capture page opens, because handleBarcode reads it only when the
     * result comes back.
     */
    private void onLocationClick(TextView tv) {
        scanMode = 0;
        openScanner();
    }

    private void onBarcodeClick(TextView tv) {
        scanMode = 1;
        openScanner();
    }

    /**
     * Tapping the quantity row opens the product picker rather than editing the quantity.
     */
    private void onNumClick(TextView tv) {
        openProductPicker();
    }

    /**
     * Every row gets the same three right-side items. onSwipeMenuItemClick switches on their order
     * (0 add, 1 edit, 2 delete), so reordering them here changes which action each item runs.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        SwipeMenuItem addItem = new SwipeMenuItem(getContext());
        addItem.setBackground(R.drawable.menu_selector_green);
        addItem.setText("添加");
        addItem.setTextColor(Color.WHITE);
        addItem.setWidth(width);
        addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(addItem);
        SwipeMenuItem editItem = new SwipeMenuItem(getContext());
        editItem.setBackground(R.drawable.menu_selector_blue);
        editItem.setText("修改");
        editItem.setTextColor(Color.WHITE);
        editItem.setWidth(width);
        editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(editItem);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackground(R.drawable.menu_selector_red);
        deleteItem.setText("删除");
        deleteItem.setTextColor(Color.WHITE);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Records the tapped row's osId and index before dispatching, since editOrderDetail,
     * onDeleteConfirmed and updateProductAt read orderDetailId and selectedIndex rather than
     * taking parameters.
     */
    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu(); // 关闭被点击的菜单。
        int direction = menuBridge.getDirection(); // 菜单的方向。左侧还是右侧啊。
        int menuPosition = menuBridge.getPosition(); // 菜单的position。
        Map map = (Map) orderProducts.get(adapterPosition);
        // Lines added in this session carry osId from insertAndGetId; loaded lines carry it from
        // the tb_order_product query.
        orderDetailId = Logic.toSafeString(map.get("osId"));
        selectedIndex = adapterPosition;
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                this.openOrderDetailAdd();
            }
            if (menuPosition == 1) {
                this.editOrderDetail();
            }
            if (menuPosition == 2) {
                confirmDelete();
            }
        }

        // 左侧菜单。
        else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            XToastUtils.info("list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
        }
    }

    /**
     * Dispatches on request and result codes. Request 113 with RESULT_OK is a scan. Request and
     * result 500 is a chosen customer. Result 501 from any request is a line from the detail page.
     * productRequestCode is a picked product.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Log.v("1", ">>>requestCode>>>" + requestCode);
        if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                this.handleScanResult(data);
            }
        }
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The customer picker and the detail page both use request 500, so only the result
                // code (500 versus 501) tells them apart.
                if (requestCode == 500 && resultCode == 500) {
                    customerId = bundle.getString("customer_id");
                    customerName = bundle.getString("customer_name");
                    tvCompany.J(customerName);
                }

                if (resultCode == 501) {
                    String product_id = bundle.getString("product_id");
                    String product_name = bundle.getString("product_name");
                    String product_num = bundle.getString("product_num");
                    String product_price = bundle.getString("product_price");
                    String product_money = bundle.getString("product_money");
                    String barcode = Logic.toSafeString(bundle.getString("barcode"));
                    String sel_order_detail_index = bundle.getString("sel_order_detail_index");
                    // A real index means editOrderDetail opened the detail page; -1 or a missing
                    // value means a new line. Example: "2" replaces orderProducts[2] in place
                    // through updateProductAt.
                    if (!StringUtils.isEmpty(sel_order_detail_index) && !"-1".equals(sel_order_detail_index)) {
                        int index = StringUtils.toInt(sel_order_detail_index);
                        this.updateProductAt(index, product_id, product_name, product_num, product_price, product_money);
                    } else {
                        this.addProductToOrder(product_id, product_name, product_num, product_price, product_money, barcode);
                    }
                }
                // Fills the same pending fields as a barcode scan and resets the quantity to 1;
                // nothing is written until Save.
                if (requestCode == productRequestCode) {
                    String id = Logic.toSafeString(bundle.getString("product_id"));
                    String title = Logic.toSafeString(bundle.getString("product_name"));
                    String price = Logic.toSafeString(bundle.getString("product_price"));
                    String barcodeValue = Logic.toSafeString(bundle.getString("barcode"));
                    String unit = Logic.toSafeString(bundle.getString("unit"));
                    String spec = Logic.toSafeString(bundle.getString("pItemA"));
                    String num = Logic.toSafeString(bundle.getString("num"));
                    productId = id;
                    productName = title;
                    productPrice = price;
                    barcode = barcodeValue;
                    tvBarcode.J(barcodeValue);
                    tvNum.J("1");
                    tvProduct.X("品名:" + title);
                    tvProduct.L("");
                    tvProduct.W("规格:" + spec);
                    tvProduct.K("库存:" + num);
                    tvProduct.V("价格:" + price);
                    tvProduct.I("单位:" + unit);
                }
            }
        }
    }

    /**
     * The choice comes back in onFragmentResult under productRequestCode.
     */
    public void openProductPicker() {
        Bundle params = new Bundle();
        params.putInt("from_page_type", 1);
        openPageForResult(
                ProductFragment.class,
                params, productRequestCode);
    }

    @NonNull
    @Override
    protected FragmentOrderAddScanBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOrderAddScanBinding.inflate(inflater, container, false);
    }

    /**
     * Keeps the bar so initViews can retitle it when an existing order loads.
     */
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        return titleBar;
    }

    /**
     * Opens the detail page for a new line; onFragmentResult handles its answer under result code
     * 501.
     */
    public void openOrderDetailAdd() {
        Bundle params = new Bundle();
        params.putInt("from_page_type", 1);
        openPageForResult(
                OrderDetailAddFragment.class,
                params, 500);
    }

    /**
     * 点击添加图片跳转照片选择
     */
    @Override
    public void onAddPicClick() {
        Log.v("1", ">>>>onAddPicClick>>");

        PictureSelectionModel model = Utils.getPictureSelector(this);
        model.k(mediaList);
        model.c(188);
    }

    /**
     * Appends the line in memory first, then writes the row insert, the order's total_money and
     * total_num, and the product's stock. An empty product_id adds nothing at all.
     */
    public void addProductToOrder(String product_id, String product_name, String product_num, String product_price, String money, String barcode) {
        if (StringUtils.isEmpty(product_id)) {
            return;
        }
        // Must run before the insert and updates below, because all of them use orderId. saveOrder
        // inserts the order with total_num 0 and total_money taken from the displayed total.
        if (Logic.isEmpty(orderId)) {
            saveOrder();
        }
        Map info = new HashMap();
        info.put("ProId", product_id);
        info.put("ProTitle", product_name);
        info.put("oProPrice", product_price);
        info.put("oProNum", product_num);
        info.put("oMoney", money);
        info.put("barcode", barcode);

        orderProducts.add(info);
        detailAdapter.refresh(orderProducts);
        updateTotalMoney();

        String ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Log.v("1", ">>>order_type>>>" + String.valueOf(orderType));

        // Example: product_num "3" and money "30" with orderType 2001 are stored as -3.0 and
        // -30.0. The order's total_money still gains 30 because it adds the absolute value, while
        // total_num and product num drop by 3.
        double num = StringUtils.d(product_num);
        double itemMoney = StringUtils.d(money);
        num = Math.abs(num);
        itemMoney = Math.abs(itemMoney);
        //order_type 大于 2000 时数量和金额取负
        if (orderType > 2000) {
            num = -num;
            itemMoney = -itemMoney;
        }
        String sql = "insert into tb_order_product(cId,oId,ProId,ProTitle,oProNum,oDiscount,oMoney,oContent,oUser,oTime,oProPrice,barcode) values ('" +
                sqlText(customerId) + "','" + sqlText(orderId) + "','" + sqlText(product_id) + "','" +
                sqlText(product_name) + "','" + num + "','" +
                0 + "','" + itemMoney + "','" +
                "" + "','" +
                "" + "','" + ctime + "','" +
                sqlText(product_price) + "','" + sqlText(barcode) + "')";

        Log.v("1", ">>>>>>" + sql);

        // info is the same map already in orderProducts, so the new osId reaches the list for
        // later edit and delete.
        info.put("osId", String.valueOf(DBTool.insertAndGetId(sql, "tb_order_product")));
        String sql2 = "update tb_order set  total_money=total_money+" + Math.abs(itemMoney) + ",total_num=total_num+" + num + " ";
        sql2 += " where oId=" + orderId;
        Log.v("1", ">>>sql>>>" + sql2);

        DBTool.executeUpdate(sql2);

        // Stock changes by the signed quantity, so type 2001 lines lower product.num.
        String sql3 = "update product set  num=num+" + num;
        sql3 += " where id='" + sqlText(product_id) + "'";
        Log.v("1", ">>>sql>>>" + sql3);

        DBTool.executeUpdate(sql3);


    }

    /**
     * In scanMode 0 the scan only fills the location row. Otherwise the barcode is looked up in
     * product. If no row matches and createNewProduct is 0, the method stops with a toast and
     * leaves the pending product unchanged. If no row matches and createNewProduct is nonzero, it
     * inserts a product whose title and barcode are the code, with price 0 and stock 0. In either
     * successful case it loads the pending fields and the display.
     */
    public void handleBarcode(String barcode, int createNewProduct) {
        if (scanMode == 0) {
            tvLocation.J(barcode);
        } else {
            tvBarcode.J(barcode);
            // An empty scan only clears the barcode row and keeps the previous pending product.
            if (!"".equals(barcode)) {
                String escapedBarcode = barcode == null ? null : barcode.replace("'", "''");
                Map map = DBTool.queryMap(" select * from product  where barcode='" + escapedBarcode + "' ");
                String id = Logic.toSafeString(map.get("id"));
                String pTitle = Logic.toSafeString(map.get("pTitle"));
                String pUprice = Logic.toSafeString(map.get("pUprice"));
                String pItemA = Logic.toSafeString(map.get("pItemA"));
                String unit = Logic.toSafeString(map.get("unit"));
                String num = Logic.toSafeString(map.get("num"));
                if (StringUtils.isEmpty(id)) {
                    if (createNewProduct == 0) {
                        XToastUtils.toast("暂无该条码信息,请在货品信息里面录入该条码!", 1);
                        return;
                    }
                    // The new product uses the barcode as its title as well as its barcode.
                    String sql = "insert into product(pTitle,barcode,pUprice,num)values('" + escapedBarcode + "','" + escapedBarcode + "',0,0)";
                    id = Logic.toSafeString(DBTool.insertAndGetId(sql, "product"));
                    pTitle = barcode;
                }
                productId = id;
                productName = pTitle;
                productPrice = pUprice;
                this.barcode = barcode;

                tvBarcode.J(barcode);
                tvNum.J("1");
                tvProduct.X("品名:" + pTitle);
                tvProduct.L("");

                tvProduct.W("规格:" + pItemA);
                tvProduct.K("库存:" + num);

                tvProduct.V("价格:" + pUprice);
                tvProduct.I("单位:" + unit);
            }
        }
    }

    /**
     * Sums absolute oMoney over the in-memory lines only, so negative lines still count upward:
     * lines of -12.5 and 7 show 19.5. saveOrder later stores this displayed text as total_money.
     */
    public void updateTotalMoney() {

        double totalMoney = 0.0d;
        for (int i = 0; i < orderProducts.size(); i++) {
            Map map = (Map) orderProducts.get(i);
            String oMoney = StringUtils.h(map.get("oMoney"));

            //总金额按绝对值累加
            totalMoney += Math.abs(StringUtils.d(oMoney));

        }
        tvMoney.J(String.valueOf(totalMoney));
    }

    /**
     * Yes runs onDeleteConfirmed on the row chosen in onSwipeMenuItemClick; No only closes the
     * dialog.
     */
    public void confirmDelete() {
        DialogLoader.getInstance().showConfirmDialog(getContext(), "确定要删除吗?",
                getString(R.string.lab_yes),
                (dialog, which) ->
                        onDeleteConfirmed(dialog, which)
                ,
                getString(R.string.lab_no),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Sends the selected line with its list index as a string. onFragmentResult expects
     * sel_order_detail_index back in order to route the answer to updateProductAt instead of
     * adding a line.
     */
    public void editOrderDetail() {
        Map map = (Map) orderProducts.get(selectedIndex);
        String product_id = Logic.toSafeString(map.get("ProId"));
        String product_name = Logic.toSafeString(map.get("ProTitle"));
        String product_price = Logic.toSafeString(map.get("oProPrice"));
        String product_num = Logic.toSafeString(map.get("oProNum"));
        String product_money = Logic.toSafeString(map.get("oMoney"));
        Bundle params = new Bundle();
        params.putString("sel_order_detail_index", String.valueOf(selectedIndex));
        params.putString("product_id", product_id);
        params.putString("product_name", product_name);
        params.putString("product_price", product_price);
        params.putString("product_num", product_num);
        params.putString("product_money", product_money);
        openPageForResult(
                OrderDetailAddFragment.class,
                params, 500);
    }

    /**
     * Replaces the line map, keeping osId from orderDetailId and the old barcode. For a stored
     * line it takes the old row out of the totals, rewrites the row, then puts it back in. The
     * order matters: moveLineTotals reads the row, so taking it out after the update would
     * subtract the new values.
     */
    public void updateProductAt(int index, String product_id, String product_name, String product_num, String product_price, String money) {
        if (StringUtils.isEmpty(product_id)) {
            return;
        }
        Map map = new HashMap();
        map.put("ProId", product_id);
        map.put("ProTitle", product_name);
        map.put("oProPrice", product_price);
        map.put("oProNum", product_num);
        map.put("oMoney", money);
        map.put("osId", orderDetailId);
        // The stored update below leaves barcode untouched, so the old value is carried over to
        // keep memory and row alike.
        map.put("barcode", ((Map) orderProducts.get(index)).get("barcode"));
        orderProducts.set(index, map);
        detailAdapter.refresh(orderProducts);
        updateTotalMoney();
        if (!StringUtils.isEmpty(orderDetailId)) {
            moveLineTotals(orderDetailId, -1);
            // Example with type 2001: the old row (-3, -30) is taken out, giving total_money -30
            // and total_num +3. The row is rewritten as (-5, -50) and put back, giving +50 and -5.
            // The net change is +20 money and -2 quantity, and product num also changes by -2.
            double sign = orderType > 2000 ? -1 : 1;
            DBTool.executeUpdate("update tb_order_product set ProId=?,ProTitle=?,oProNum=?,oMoney=?,oProPrice=? where osId=?", new Object[]{product_id, product_name, sign * Math.abs(StringUtils.d(product_num)), sign * Math.abs(StringUtils.d(money)), product_price, orderDetailId});
            moveLineTotals(orderDetailId, 1);
        }
    }

    /**
     * Starts with an empty orderProducts; initViews calls this before loading a stored order,
     * which then replaces the list.
     */
    protected void initRecyclerView() {
        SwipeRecyclerView recyclerView = findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(recyclerView);

        recyclerView.setSwipeMenuCreator(menuCreator);

        recyclerView.setOnItemMenuClickListener(menuClickListener);

        detailAdapter = new OrderDetailAdapter();
        recyclerView.setAdapter(detailAdapter);
        orderProducts = new ArrayList();
        detailAdapter.refresh(orderProducts);
    }

    /**
     * Only RESULT_OK with request 188 replaces mediaList and redraws the image grid; cancelling
     * keeps the current images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 188) {
                    mediaList = PictureSelector.e(data);
                    imageAdapter.setSelectList(mediaList);
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the order header: it updates the row when orderId is set, otherwise it inserts one
     * with total_num 0 and takes the new id. On success it deletes every stored line of the order,
     * inserts one row per in-memory line, and returns result 500 to the opener.
     */
    public void saveOrder() {

        Object selState = spState.getSelectedItem();
        String oState = "";
        if (selState != null) {
            oState = selState.toString();
        }
        // Strips the placeholder entry that initViews puts first in the spinner, so an unselected
        // state is stored as empty.
        oState = oState.replaceAll("请选择", "");
        String oMoney = this.tvMoney.getCenterEditValue();
        String oContent = this.tvContent.getCenterEditValue();
        String other1 = this.tvOther1.getCenterEditValue();
        String other2 = this.tvOther2.getCenterEditValue();
        String oCode = this.tvCode.getCenterEditValue();
        // An order saved with no type is stored as 2001, which also makes the lines written below
        // negative.
        if (orderType == 0) {
            orderType = 2001;
        }

        String oTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        //存图片相关
        String uploadFilePath = Environment.getExternalStorageDirectory() + File.separator + Logic.tag;
        FileUtils.createFileOrDirectory(Logic.tag);
        System.out.println(uploadFilePath);
        String selectedImg1 = "";
        String selectedImg2 = "";
        String selectedImg3 = "";
        String selectedImg4 = "";
        String selectedImg5 = "";
        String selectedImg6 = "";
        String selectedImg7 = "";
        String selectedImg8 = "";
        int index = 1;
        for (LocalMedia media : mediaList) {
            System.out.println(media);
            String path = media.j(); // 原图path
            // Copies are named by current milliseconds and position; the third image, for example,
            // becomes <folder>/<millis>_3.jpg. Positions past 8 are copied but match no column.
            String newFilePath = uploadFilePath + "/" + System.currentTimeMillis() + "_" + index + ".jpg";
            FileUtils.copyFile(path, newFilePath);
            if (index == 1) {
                selectedImg1 = newFilePath;
            }
            if (index == 2) {
                selectedImg2 = newFilePath;
            }
            if (index == 3) {
                selectedImg3 = newFilePath;
            }
            if (index == 4) {
                selectedImg4 = newFilePath;
            }
            if (index == 5) {
                selectedImg5 = newFilePath;
            }
            if (index == 6) {
                selectedImg6 = newFilePath;
            }
            if (index == 7) {
                selectedImg7 = newFilePath;
            }
            if (index == 8) {
                selectedImg8 = newFilePath;
            }
            index++;
        }

        String sql = "";

        boolean res = false;

        // The update path leaves order_type, oTime and total_num as they were stored.
        if (!StringUtils.isEmpty(orderId)) {

            sql = "update tb_order set cId='" + sqlText(customerId) + "' ";
            sql += ",oCode='" + sqlText(oCode) + "' ";
            sql += ",oLinkman='" + "" + "' ";
            sql += ",oStartDate='" + "" + "' ";
            sql += ",oEndDate='" + "" + "' ";
            sql += ",oDeposit='" + "0" + "' ";
            sql += ",total_money='" + sqlText(oMoney) + "' ";
            sql += ",oState='" + sqlText(oState) + "' ";
            sql += ",oContent='" + sqlText(oContent) + "' ";
            sql += ",oUser='" + "" + "' ";
            sql += ",oAuditReasons='" + "" + "' ";
            sql += ",other1='" + sqlText(other1) + "' ";
            sql += ",other2='" + sqlText(other2) + "' ";
            sql += ",img1='" + sqlText(selectedImg1) + "' ";
            sql += ",img2='" + sqlText(selectedImg2) + "' ";
            sql += ",img3='" + sqlText(selectedImg3) + "' ";
            sql += ",img4='" + sqlText(selectedImg4) + "' ";
            sql += ",img5='" + sqlText(selectedImg5) + "' ";
            sql += ",img6='" + sqlText(selectedImg6) + "' ";
            sql += ",img7='" + sqlText(selectedImg7) + "' ";
            sql += ",img8='" + sqlText(selectedImg8) + "' ";
            sql += " where oId=" + orderId;
            Log.v("1", ">>>sql>>>" + sql);

            res = DBTool.executeUpdate(sql);
        } else {
            sql = "insert into tb_order(cId,oCode,oLinkman,oStartDate,oEndDate,oDeposit,total_money,oState,oContent,oUser,oTime,oAuditReasons,other1,other2,order_type,img1,img2,img3,img4,img5,img6,img7,img8,total_num) values ('" +
                    sqlText(customerId) + "','" + sqlText(oCode) + "','" + "" + "','" +
                    "" + "','" + "" + "','" +
                    0 + "','" + sqlText(oMoney) + "','" +
                    sqlText(oState) + "','" + sqlText(oContent) + "','" +
                    "" + "','" + oTime + "','" +
                    "" + "','" +
                    sqlText(other1) + "','" +
                    sqlText(other2) + "','" +
                    orderType + "','" +
                    sqlText(selectedImg1) + "','" +
                    sqlText(selectedImg2) + "','" +
                    sqlText(selectedImg3) + "','" +
                    sqlText(selectedImg4) + "','" +
                    sqlText(selectedImg5) + "','" +
                    sqlText(selectedImg6) + "','" +
                    sqlText(selectedImg7) + "','" +
                    sqlText(selectedImg8) + "',0" +
                    ")";
            Log.v("1", ">>>sql>>>" + sql);
            // orderId takes this value even when it is 0 or less, which counts as failure below.
            int id = DBTool.insertAndGetId(sql, "tb_order");
            orderId = String.valueOf(id);
            res = (id > 0);

        }
        if (res) {
            // Stored lines are replaced wholesale by the in-memory list. Unlike addProductToOrder,
            // this loop changes neither the tb_order totals nor product stock.
            DBTool.executeUpdate("delete  from tb_order_product where oId=" + orderId);
            for (int i = 0; i < orderProducts.size(); i++) {
                Map pin = (Map) orderProducts.get(i);
                String ProId = StringUtils.h(pin.get("ProId"));
                String ProTitle = StringUtils.h(pin.get("ProTitle"));
                String oProPrice = StringUtils.h(pin.get("oProPrice"));
                String oProNum = StringUtils.h(pin.get("oProNum"));
                String pMoney = StringUtils.h(pin.get("oMoney"));

                double num = StringUtils.d(oProNum);
                double itemMoney = StringUtils.d(pMoney);
                num = Math.abs(num);
                itemMoney = Math.abs(itemMoney);
                //order_type 大于 2000 时数量和金额取负
                if (orderType > 2000) {
                    num = -num;
                    itemMoney = -itemMoney;
                }
                String sqlItem = "insert into tb_order_product(cId,oId,ProId,ProTitle,oProNum,oDiscount,oMoney,oContent,oUser,oTime,oProPrice) values ('" +
                        sqlText(customerId) + "','" + sqlText(orderId) + "','" + sqlText(ProId) + "','" +
                        sqlText(ProTitle) + "','" + num + "','" +
                        0 + "','" + itemMoney + "','" +
                        "" + "','" +
                        "" + "','" + oTime + "','" +
                        sqlText(oProPrice) + "')";
                DBTool.executeUpdate(sqlItem);
                Log.e("", sqlItem);
            }

            // The toast is skipped for the same three types whose fields initViews hides.
            if (orderType != 1002 && orderType != 1003 && orderType != 2003) {
                XToastUtils.success("操作成功!");
            }
            setFragmentResult(500, new Intent());
        } else {
            XToastUtils.error("操作失败!");
        }
    }

    /**
     * Binds views and listeners, and builds the four-column image grid (at most 8 images) and the
     * line list. Fills the state spinner from sys_dict and defaults the order code to the current
     * time. Given an "id" argument, it then loads that order with its images and lines.
     */
    @Override
    protected void initViews() {
        tvCompany = findViewById(R.id.tv_cCompany);
        tvMoney = findViewById(R.id.tv_oMoney);
        tvContent = findViewById(R.id.tv_oContent);
        tvOther1 = findViewById(R.id.tv_other1);
        tvOther2 = findViewById(R.id.tv_other2);
        tvCode = findViewById(R.id.tv_oCode);
        spState = findViewById(R.id.sp_oState);
        recyclerViewImg = findViewById(R.id.recycler_view_img);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        recyclerViewImg.setLayoutManager(manager);
        imageAdapter = new ImageSelectGridAdapter(getActivity(), this);

        recyclerViewImg.setAdapter(imageAdapter);
        imageAdapter.setSelectList(mediaList);
        imageAdapter.setSelectMax(8);
        imageAdapter.setOnItemClickListener((which, v) -> {
            openPictureSelector(which, v);
        });

        tvLocation = findViewById(R.id.tv_location);
        tvLocation.a0(v -> onLocationClick(v));
        tvBarcode = findViewById(R.id.tv_barcode);
        tvBarcode.a0(v -> onBarcodeClick(v));
        tvNum = findViewById(R.id.tv_num);
        tvNum.a0(v -> onNumClick(v));
        tvProduct = findViewById(R.id.tv_product);
        tvProduct.X("品名:");
        tvProduct.L("");
        tvProduct.W("规格:");
        tvProduct.K("");
        tvProduct.V("价格:");

        tvProduct.I("单位:");

        initRecyclerView();
        // The "请选择" placeholder is inserted at index 0; saveOrder strips it.
        ArrayList list1 = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='order_status' ");
        list1.add(0, "请选择");
        WidgetUtils.initSpinnerStyle(spState, StringUtil.toArray(list1));

        // The default code is the current time as twelve digits, from two-digit year to second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        tvCode.J(str);
        // The customer picker uses request 500, answered by result 500 in onFragmentResult.
        tvCompany.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView textView) {
                Bundle params = new Bundle();
                params.putInt("from_page_type", 1);
                OrderAddScanFragment.this.openPageForResult(
                        CustomerFragment.class,
                        params, 500);
            }
        });

        SuperButton btnProductAdd = findViewById(R.id.btnProductAdd);
        btnProductAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetailAdd();
            }
        });
        // Sets scanMode 1 so the capture result is looked up as a product barcode, unlike a
        // location scan.
        SuperButton btnProductAddScan = findViewById(R.id.btnProductAddScan);
        btnProductAddScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMode = 1;
                Bundle params = new Bundle();
                params.putInt("from_page_type", 1);
                openPageForResult(
                        CustomCaptureFragment.class,
                        params, 113);
            }
        });

        // Save adds the pending product as a line through addScannedProduct; saveOrder runs only
        // when no order exists yet.
        SuperButton btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScannedProduct();
            }
        });
        SuperButton btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });

        Bundle params = this.getArguments();
        if (params != null) {
            orderId = params.getString("id");
            // The argument type is later overwritten by the stored order_type when an order loads.
            orderType = params.getInt("order_type");
            if (!StringUtils.isEmpty(orderId)) {
                // The left join keeps the order even without a matching client, leaving cCompany
                // empty.
                Map map = DBTool.queryMap("select a.*,b.cCompany from  tb_order a left join client b on a.cId=b.cId  where oid=" + orderId);
                customerId = Logic.toSafeString(map.get("cId"));
                String cCompany = Logic.toSafeString(map.get("cCompany"));
                String oCode = Logic.toSafeString(map.get("oCode"));
                String oMoney = Logic.toSafeString(map.get("total_money"));
                String oState = Logic.toSafeString(map.get("oState"));
                String oContent = Logic.toSafeString(map.get("oContent"));
                String other1 = Logic.toSafeString(map.get("other1"));
                String other2 = Logic.toSafeString(map.get("other2"));

                String img1 = Logic.toSafeString(map.get("img1"));
                String img2 = Logic.toSafeString(map.get("img2"));
                String img3 = Logic.toSafeString(map.get("img3"));
                String img4 = Logic.toSafeString(map.get("img4"));

                String img5 = Logic.toSafeString(map.get("img5"));
                String img6 = Logic.toSafeString(map.get("img6"));
                String img7 = Logic.toSafeString(map.get("img7"));
                String img8 = Logic.toSafeString(map.get("img8"));

                orderType = Logic.parseIntOrDefault(map.get("order_type"), 0);
                double itemMoney = StringUtils.d(oMoney);
                //显示金额取绝对值
                itemMoney = Math.abs(itemMoney);
                tvCompany.J(cCompany);
                tvMoney.J(String.valueOf(itemMoney));
                tvContent.J(oContent);
                tvOther1.J(other1);
                tvOther2.J(other2);
                tvCode.J(oCode);
                Tool.setSpinnerSelection(spState, oState);
                // Stored image paths are wrapped back into mediaList, so a later saveOrder copies
                // them again under new names.
                if (!StringUtils.isEmpty(img1)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img1);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img2)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img2);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img3)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img3);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img4)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img4);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img5)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img5);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img6)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img6);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img7)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img7);
                    mediaList.add(media);
                }
                if (!StringUtils.isEmpty(img8)) {
                    LocalMedia media = new LocalMedia();
                    media.w(img8);
                    mediaList.add(media);
                }
                // Replaces the empty list from initRecyclerView with the stored rows, which
                // include osId for edit and delete.
                orderProducts = DBTool.queryList(" select * from tb_order_product  where oId=" + orderId);

                detailAdapter.refresh(orderProducts);

                titleBar.o("盘点");
            }
        }
        // Runs after loading, so a stored order's own type decides which fields are hidden.
        if (orderType == 1002 || orderType == 1003 || orderType == 2003) {
            tvCompany.setVisibility(View.GONE);
            findViewById(R.id.layout_oState).setVisibility(View.GONE);

            findViewById(R.id.layout2).setVisibility(View.GONE);
            tvOther1.setVisibility(View.GONE);
            tvOther2.setVisibility(View.GONE);
            findViewById(R.id.recycler_view_img).setVisibility(View.GONE);

        }


    }

    /**
     * Money is quantity times price: quantity 4 at price 2.5 gives "10.0". An empty productId
     * makes addProductToOrder return without adding anything.
     */
    public void addScannedProduct() {
        String product_id = this.productId;
        String product_name = this.productName;
        String product_price = this.productPrice;
        String product_num = tvNum.getCenterEditValue();
        String product_money = String.valueOf(StringUtils.d(product_num) * StringUtils.d(product_price));
        String barcode = this.barcode;
        addProductToOrder(product_id, product_name, product_num, product_price, product_money, barcode);
    }


    /**
     * The capture page answers under request 113, which onFragmentResult passes to
     * handleScanResult.
     */
    public void openScanner() {
        Bundle params = new Bundle();
        params.putInt("from_page_type", 1);
        openPageForResult(
                CustomCaptureFragment.class,
                params, 113);
    }
}
