/*
 * Creates or edits one order row in tb_order together with its product lines in tb_order_product.
 * initViews builds the form, fills the status spinner from sys_dict and, when an "id" argument is
 * present, loads the order, its image paths and its lines. The lines live in productList, a list
 * of maps shared by the swipe-menu list, the total calculation and saveOrder. Adding, editing and
 * picking a customer go through pages opened for result, and the replies come back through
 * onFragmentResult. For types 1002, 1003 and 2003 each added line is written at once, creating the
 * order first if needed; saveOrder deletes and reinserts every line, and types above 2000 store
 * quantities and money negated.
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
import android.widget.LinearLayout;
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
import com.ralletor.kypd.databinding.FragmentOrderAddBinding;
import com.ralletor.kypd.fragment.components.imageview.pictureselector.ImageSelectGridAdapter;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.main.CustomCaptureFragment;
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

/**
 * 订单添加或编辑
 */
@Page(name = "单据信息添加")
public class OrderAddFragment extends BaseFragment<FragmentOrderAddBinding> implements ImageSelectGridAdapter.OnAddPicClickListener {

    /**
     * Empty until an order is loaded from the "id" argument or inserted by saveOrder. Once set,
     * saveOrder updates instead of inserting, and addProductRow no longer saves the order first.
     */
    private String orderId = "";
    /**
     * Holds the osId of the row picked from the swipe menu. It is empty for a row not yet written
     * to tb_order_product.
     */
    private String selectedDetailId = "";
    /**
     * Comes from the loaded order's cId or from the customer picker's reply, and is written as cId
     * into the order and into every line.
     */
    private String customerId = "";
    private String customerName = "";
    /**
     * Adapter position of the row whose swipe menu was last clicked, or -1 before any click.
     * openEditProduct and deleteProductRow both use it.
     */
    private int selectedIndex = -1;

    private SuperTextView customerCompanyView;
    private SuperTextView moneyView;
    private SuperTextView contentView;
    private SuperTextView other1View;
    private SuperTextView other2View;
    private SuperTextView codeView;
    private Spinner stateSpinner;

    private ImageSelectGridAdapter imageSelectAdapter;
    RecyclerView imageRecyclerView;
    private TitleBar titleBar;
    private OrderDetailAdapter detailAdapter;
    /**
     * Raw list of maps keyed ProId, ProTitle, oProPrice, oProNum and oMoney, plus osId and barcode
     * once a row exists in the database. In edit mode it is replaced by the query result, so the
     * keys must match the tb_order_product column names.
     */
    private ArrayList productList;

    /**
     * 0 until set from the arguments or the loaded order; saveOrder turns 0 into 2001. Types 1002,
     * 1003 and 2003 hide most of the form and write lines immediately, and any value above 2000
     * negates stored amounts.
     */
    private int orderType = 0;
    /**
     * Its order decides which image goes into img1 to img8 when saving. onActivityResult replaces
     * it with a new list, so the adapter has to be handed the new reference.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    @AutoWired
    String titleName;

    /**
     * The swipe menu creator and the item menu listener only delegate to createSwipeMenu and
     * onSwipeMenuItemClick.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        OrderAddFragment.this.createSwipeMenu(leftMenu, rightMenu, viewType);
    };

    private OnItemMenuClickListener itemMenuClickListener = (bridge, position) -> {
        OrderAddFragment.this.onSwipeMenuItemClick(bridge, position);
    };

    @Override
    @NonNull
    protected FragmentOrderAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOrderAddBinding.inflate(inflater, container, false);
    }


    @Override
    protected void initViews() {
        //初始化控件
        customerCompanyView = findViewById(R.id.tv_cCompany);
        moneyView = findViewById(R.id.tv_oMoney);
        contentView = findViewById(R.id.tv_oContent);
        other1View = findViewById(R.id.tv_other1);
        other2View = findViewById(R.id.tv_other2);
        codeView = findViewById(R.id.tv_oCode);

        stateSpinner = findViewById(R.id.sp_oState);


        //初始化图片等信息
        imageRecyclerView = findViewById(R.id.recycler_view_img);
        //第二个参数是列数
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        imageRecyclerView.setLayoutManager(manager);

        //适配器
        imageSelectAdapter = new ImageSelectGridAdapter(getActivity(), this);
        imageRecyclerView.setAdapter(imageSelectAdapter);
        //图片
        imageSelectAdapter.setSelectList(mediaList);
        //最多8张图片
        imageSelectAdapter.setSelectMax(8);

        //图片点击事件
        imageSelectAdapter.setOnItemClickListener((position, v) -> {
            openPictureSelector(position, v);
        });


        //产品相关（单据详情）
        this.setupProductList();

        ArrayList options = DBTool.queryStringList("select dict_value from  sys_dict  where dict_type='order_status' ");
        // The placeholder sits at index 0, and saveOrder strips that text, so leaving it selected
        // stores an empty state.
        options.add(0, "请选择");
        String[] optionsArray = StringUtil.toArray(options);
        //绑定dataListSpinner
        WidgetUtils.initSpinnerStyle(stateSpinner, optionsArray);

        //初始化订单号；规则， 用当前时间去精确到毫秒吧
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        // Four S letters pad the milliseconds to four digits, so millisecond 45 gives "0045" at
        // the end of the code. In edit mode the stored oCode overwrites this value.
        String orderCode = df.format(new Date());
        codeView.J(orderCode);

        //选择客户
        customerCompanyView.a0(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void a(TextView tvRight) {
                //打开客户选择的页面
                Bundle bundle = new Bundle();
                // The customer picker is opened with request code 500. onFragmentResult recognises
                // its reply by result code 500 and the customer_id and customer_name extras.
                bundle.putInt("from_page_type", 1);
                OrderAddFragment.this.openPageForResult(CustomerFragment.class, bundle, 500);
            }
        });


        this.findViewById(R.id.btnProductAdd).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderAddFragment.this.openAddProduct();
            }
        });


        //扫描
        this.findViewById(R.id.btnProductAddScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("from_page_type", 1);
                // Request code 113 marks a scan; onFragmentResult handles it only when the page
                // returns RESULT_OK.
                OrderAddFragment.this.openPageForResult(CustomCaptureFragment.class, bundle, 113);
            }
        });


        this.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderAddFragment.this.saveOrder();
            }
        });

        this.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OrderAddFragment.this.popToBack();
            }
        });


        Bundle bundle = this.getArguments();
        if (bundle != null) {
            //编辑模式，会有id传递过来
            this.orderId = bundle.getString("id");
            // getInt yields 0 when "order_type" is absent. For a loaded order, the stored
            // order_type below replaces this value.
            this.orderType = bundle.getInt("order_type");
            if (!StringUtils.isEmpty(this.orderId)) {
                String sql = "select a.*,b.cCompany from  tb_order a";
                sql += " left join client b on a.cId=b.cId ";
                sql += " where oid=" + this.orderId;
                // The left join to client brings in the company name alongside the order, so no
                // second query is needed for the display.
                Map order = DBTool.queryMap(sql);

                this.customerId = Logic.toSafeString(order.get("cId"));
                String cCompany = Logic.toSafeString(order.get("cCompany"));
                String oCode = Logic.toSafeString(order.get("oCode"));
                String oMoney = Logic.toSafeString(order.get("total_money"));
                String oState = Logic.toSafeString(order.get("oState"));
                String oContent = Logic.toSafeString(order.get("oContent"));

                String other1 = Logic.toSafeString(order.get("other1"));
                String other2 = Logic.toSafeString(order.get("other2"));

                String img1 = Logic.toSafeString(order.get("img1"));
                String img2 = Logic.toSafeString(order.get("img2"));
                String img3 = Logic.toSafeString(order.get("img3"));
                String img4 = Logic.toSafeString(order.get("img4"));
                String img5 = Logic.toSafeString(order.get("img5"));
                String img6 = Logic.toSafeString(order.get("img6"));
                String img7 = Logic.toSafeString(order.get("img7"));
                String img8 = Logic.toSafeString(order.get("img8"));
                // The stored type wins over the argument value; 0 is used when it can't be read.
                orderType = Logic.parseIntOrDefault(order.get("order_type"), 0);


                //显示绝对值
                oMoney = String.valueOf(Math.abs(StringUtils.d(oMoney)));

                // The absolute value taken just above matters because types above 2000 store
                // negative totals: a stored -120.0 is shown as 120.0.
                customerCompanyView.J(cCompany);
                moneyView.J(oMoney);
                contentView.J(oContent);

                other1View.J(other1);
                other2View.J(other2);

                codeView.J(oCode);
                //绑定下拉框
                Tool.setSpinnerSelection(stateSpinner, oState);


                //加载图片列表
                if (!StringUtils.isEmpty(img1)) {
                    // Each non-empty img column adds one LocalMedia in slot order. An empty img2
                    // lets img3 move up, and saveOrder then numbers the images again from img1.
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img1);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img2)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img2);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img3)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img3);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img4)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img4);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img5)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img5);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img6)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img6);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img7)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img7);
                    mediaList.add(newMedia);
                }
                if (!StringUtils.isEmpty(img8)) {
                    LocalMedia newMedia = new LocalMedia();
                    newMedia.w(img8);
                    mediaList.add(newMedia);
                }

                //绑定详情
                String sqlDetail = " select * from tb_order_product  where oId=" + this.orderId;
                ArrayList detailList = DBTool.queryList(sqlDetail);
                // The loaded rows carry osId, which the swipe menu reads so a delete can reach the
                // database row.
                this.productList = detailList;
                detailAdapter.refresh(detailList);

                //重置标题
                this.titleBar.o("订单信息编辑");

            }
        }


        //这些单据类型隐藏客户、状态、附加信息和图片
        if (this.orderType == 1002 || this.orderType == 1003 || this.orderType == 2003) {
            //客户
            customerCompanyView.setVisibility(View.GONE);
            //订单状态
            LinearLayout layoutState = findViewById(R.id.layout_oState);
            // This check runs after the edit-mode load, so for a loaded order it uses the stored
            // order_type.
            layoutState.setVisibility(View.GONE);
            LinearLayout layout2 = findViewById(R.id.layout2);
            layout2.setVisibility(View.GONE);
            other1View.setVisibility(View.GONE);
            other2View.setVisibility(View.GONE);
            RecyclerView recyclerViewImg = findViewById(R.id.recycler_view_img);
            recyclerViewImg.setVisibility(View.GONE);
        }

    }

    /**
     * 打开图片预览
     * @param position
     * @param view
     */
    private void openPictureSelector(int position, View view) {
        // The clicked position and the current mediaList are handed to PictureSelector, styled
        // with XUIPictureStyle.
        PictureSelector.a(OrderAddFragment.this)
                .j(R.style.XUIPictureStyle)
                .h(position, mediaList);
    }


    /**
     * A result_type of 1 carries the barcode in result_data. A result_type of 2 only shows a
     * failure toast, and missing data or extras are ignored.
     */
    private void handleScanResult(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                if (extras.getInt("result_type") == 1) {
                    String result = extras.getString("result_data");
                    addProductByBarcode(result);
                } else if (extras.getInt("result_type") == 2) {
                    XToastUtils.toast("扫码失败", 1);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Only a successful scan started with 113 is handled here. The customer and product
        // branches below match on result code alone, whatever the request code.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {

            handleScanResult(data);
        }


        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // This is the customer picker's reply; only the in-memory id and the display
                // change, and the database is written on save.
                if (resultCode == 500) {
                    String customerId = bundle.getString("customer_id");
                    String customerName = bundle.getString("customer_name");
                    this.customerId = customerId;
                    this.customerName = customerName;
                    this.customerCompanyView.J(customerName);
                }
                // The product page replies with result code 501, whether it was opened for adding
                // or for editing.
                if (resultCode == 501) {

                    //货品、价格、数量、金额
                    String productId = bundle.getString("product_id");
                    String pTitle = bundle.getString("product_name");
                    String oProNum = bundle.getString("product_num");
                    String pUprice = bundle.getString("product_price");
                    String oMoney = bundle.getString("product_money");
                    //如果原先是编辑的；则替换
                    String selectedIndexText = bundle.getString("sel_order_detail_index");
                    // A missing index or "-1" means a new line. Otherwise it is the index that
                    // openEditProduct sent, so editing the third row sends "2" and
                    // replaceProductRow(2, ...) runs.
                    if (StringUtils.isEmpty(selectedIndexText) || "-1".equals(selectedIndexText)
                    ) {
                        addProductRow(productId, pTitle, oProNum, pUprice, oMoney);
                    } else {
                        int rowIndex = StringUtils.toInt(selectedIndexText);
                        replaceProductRow(rowIndex, productId, pTitle, oProNum, pUprice, oMoney);
                    }

                }
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        return titleBar;
    }

    //打开产品添加页
    public void openAddProduct() {

        // No sel_order_detail_index is sent from here, so the reply appends a new row.
        Bundle bundle = new Bundle();
        bundle.putInt("from_page_type", 1);
        this.openPageForResult(OrderDetailAddFragment.class, bundle, 500);
    }

    /**
     * 图片点击事件
     */
    @Override
    public void onAddPicClick() {
        Log.v("1", ">>>>onAddPicClick>>");
        // The selector starts from the current mediaList, so earlier picks stay. 188 is the
        // request code onActivityResult checks for the chosen images.
        PictureSelectionModel pictureStyle = Utils.getPictureSelector(this);
        pictureStyle.k(this.mediaList);
        pictureStyle.c(188);
    }

    //添加详情项目
    public void addProductRow(String productId, String pTitle, String oProNum, String pUprice, String oMoney) {
        // A reply without a product id adds nothing.
        if (StringUtils.isEmpty(productId)) {
            return;
        }
        //如果还没单据id，则要保存一下；
        if ((this.orderType == 1002 || this.orderType == 1003 || this.orderType == 2003) && Logic.isEmpty(this.orderId)) {
            // The line's oId needs an existing order. saveOrder inserts it, sets orderId and
            // writes the lines already in productList, and for these types it stays on the page.
            saveOrder();
        }

        // The keys equal the tb_order_product column names, so added rows and rows loaded in edit
        // mode are read the same way.
        Map item = new HashMap();
        item.put("ProId", productId);
        item.put("ProTitle", pTitle);
        item.put("oProPrice", pUprice);
        item.put("oProNum", oProNum);
        item.put("oMoney", oMoney);

        this.productList.add(item);

        //重新绑定

        this.detailAdapter.refresh(this.productList);
        //累加总金额
        refreshTotalMoney();

        //插入数据库的动作
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String oTime = formatter.format(date);

        Log.v("1", ">>>order_type>>>" + String.valueOf(this.orderType));
        if (this.orderType == 1002 || this.orderType == 1003 || this.orderType == 2003) {
            // Values are stored as absolute numbers and negated for types above 2000. Under type
            // 2003, quantity 3 and money 30 are stored as -3.0 and -30.0.
            double oProNumDouble = Math.abs(StringUtils.d(oProNum));
            double oMoneyDouble = Math.abs(StringUtils.d(oMoney));

            if (this.orderType > 2000) {
                oProNumDouble = -oProNumDouble;
                oMoneyDouble = -oMoneyDouble;
            }

            String sql = "insert into tb_order_product(cId,oId,ProId,ProTitle,oProNum,oDiscount,oMoney,oContent,oUser,oTime,oProPrice)";
            sql += " values (";
            sql += "'" + this.customerId + "',";
            sql += "'" + this.orderId + "',";
            sql += "'" + productId + "',";
            sql += "'" + escapeSql(pTitle) + "',";
            sql += "'" + oProNumDouble + "',";
            sql += "'0',";
            sql += "'" + oMoneyDouble + "',";
            sql += "'" + "" + "',";
            sql += "'" + "" + "',";
            sql += "'" + oTime + "',";
            sql += "'" + escapeSql(pUprice) + "'";
            sql += ")";

            Log.v("1", ">>>>>>" + sql);
            // The new row's id is kept as osId so a later delete from the swipe menu reaches this
            // row.
            item.put("osId", String.valueOf(DBTool.insertAndGetId(sql, "tb_order_product")));


            // This is the display total just recomputed by refreshTotalMoney, which is always
            // non-negative. It gets the same sign rule as the lines.
            double totalMoney = Math.abs(StringUtils.d(moneyView.getCenterEditValue()));

            //此处单据金额真实算法
            double storedTotalMoney = totalMoney;
            if (this.orderType > 2000) {
                storedTotalMoney = -totalMoney;
            }

            //同时更新单据总金额
            String sumSql = "update tb_order set  total_money='" + storedTotalMoney + "' ";
            sumSql += " where oId=" + this.orderId;
            Log.v("1", ">>>sql>>>" + sumSql);
            DBTool.executeUpdate(sumSql);
            // total_num is recomputed as the sum of the stored line quantities, so under types
            // above 2000 it comes out negative too.
            DBTool.executeUpdate("update tb_order set total_num=(select sum(oProNum) from tb_order_product where oId=?) where oId=?", new Object[]{orderId, orderId});
        }

    }

    /**
     * 使用条码添加详情项目
     */
    public void addProductByBarcode(String barcode) {

        // Only the exact empty string is rejected here; a barcode that matches no product is
        // caught by the productId check below.
        if ("".equals(barcode)) {
            return;
        }
        String sql = " select * from product ";
        sql += " where barcode='" + escapeSql(barcode) + "' ";
        Map product = DBTool.queryMap(sql);
        String productId = Logic.toSafeString(product.get("id"));
        String pTitle = Logic.toSafeString(product.get("pTitle"));
        // A scanned product is added as one unit, with its money equal to its unit price.
        String oProNum = "1";
        String pUprice = Logic.toSafeString(product.get("pUprice"));
        String oMoney = pUprice;
        // The lookups above run before this check; an empty id means no product row had this
        // barcode.
        if (StringUtils.isEmpty(productId)) {
            XToastUtils.toast("暂无该条码信息,请在货品信息里面录入该条码!", 1);
            return;
        }
        addProductRow(productId, pTitle, oProNum, pUprice, oMoney);
    }

    //累加或判断总金额
    public void refreshTotalMoney() {
        //累加总金额
        double total = 0;
        // Absolute values are summed, so loaded rows stored as -30 and -20 give a display total of
        // 50.0.
        for (int i = 0; i < this.productList.size(); i++) {
            Map item = (Map) productList.get(i);
            String oMoney = StringUtils.h(item.get("oMoney"));
            //累加金额；取绝对值；
            total += Math.abs(StringUtils.d(oMoney));
        }
        //绑定前台显示
        this.moneyView.J(String.valueOf(total));
    }

    public void confirmDeleteProduct() {
        // Only the confirm button reaches deleteProductRow; the other button just closes the
        // dialog.
        DialogLoader.getInstance().showConfirmDialog(this.getContext(), "确定要删除吗?", this.getString(R.string.lab_yes), (dialog, which) -> {
            this.deleteProductRow(dialog, which);
        }, this.getString(R.string.lab_no), (dialog, which) -> {
            dialog.dismiss();
        });
    }

    //删除详情项目
    private void deleteProductRow(DialogInterface dialog, int which) {

        dialog.dismiss();

        //数据库删除
        if (!StringUtils.isEmpty(this.selectedDetailId)) {
            String sql = " delete from tb_order_product ";
            sql += " where osId=" + this.selectedDetailId;
            DBTool.executeUpdate(sql);
        }
        //界面删除
        if (this.productList.size() > 0 && selectedIndex < this.productList.size()) {
            // selectedIndex was set by the swipe click that opened this dialog.
            this.productList.remove(selectedIndex);
        }

        XToastUtils.success("操作成功!");
        //重新绑定
        this.detailAdapter.refresh(this.productList);
        refreshTotalMoney();
        // These types write each line at once, so the stored order totals follow the delete too.
        if (!StringUtils.isEmpty(this.selectedDetailId) && (this.orderType == 1002 || this.orderType == 1003 || this.orderType == 2003)) {
            double totalMoney = Math.abs(StringUtils.d(moneyView.getCenterEditValue()));
            // The total is read from moneyView after refreshTotalMoney, so it reflects the list
            // without the deleted row.
            DBTool.executeUpdate("update tb_order set total_money=?,total_num=(select sum(oProNum) from tb_order_product where oId=?) where oId=?", new Object[]{this.orderType > 2000 ? -totalMoney : totalMoney, orderId, orderId});
        }
    }


    //打开编辑详情页
    public void openEditProduct() {
        // Uses the row selected by the swipe click. Its values and its index, sent as a string, go
        // to the product page, and the 501 reply with that index replaces the row.
        Map orderProduct = (Map) productList.get(selectedIndex);

        String productId = Logic.toSafeString(orderProduct.get("ProId"));
        String pTitle = Logic.toSafeString(orderProduct.get("ProTitle"));
        String oProPrice = Logic.toSafeString(orderProduct.get("oProPrice"));
        String oProNum = Logic.toSafeString(orderProduct.get("oProNum"));
        String oMoney = Logic.toSafeString(orderProduct.get("oMoney"));

        Bundle bundle = new Bundle();
        bundle.putString("sel_order_detail_index", String.valueOf(selectedIndex));
        bundle.putString("product_id", productId);
        bundle.putString("product_name", pTitle);
        bundle.putString("product_price", oProPrice);
        bundle.putString("product_num", oProNum);
        bundle.putString("product_money", oMoney);

        this.openPageForResult(OrderDetailAddFragment.class, bundle, 500);
    }

    //替换详情项
    public void replaceProductRow(int index, String productId, String productTitle, String oProNum, String pUprice, String oMoney) {
        if (StringUtils.isEmpty(productId)) {
            return;
        }

        // The replacement stays in memory only; saveOrder writes it.
        Map item = new HashMap();
        item.put("ProId", productId);
        item.put("ProTitle", productTitle);
        item.put("oProPrice", pUprice);
        item.put("oProNum", oProNum);
        item.put("oMoney", oMoney);
        // barcode and osId are carried over from the old row, so a later delete still reaches the
        // stored row and saving keeps the barcode.
        item.put("barcode", ((Map) this.productList.get(index)).get("barcode"));
        item.put("osId", ((Map) this.productList.get(index)).get("osId"));

        this.productList.set(index, item);

        this.detailAdapter.refresh(this.productList);
        //累加总金额
        refreshTotalMoney();
    }


    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Three right-hand items are added in the order add, edit, delete. onSwipeMenuItemClick
        // matches them by positions 0, 1 and 2, so changing this order changes what each button
        // does.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        // 添加右侧菜单。
        {
            SwipeMenuItem addItem = new SwipeMenuItem(getContext());
            addItem.setBackground(R.drawable.menu_selector_green); // 点击的背景。
            addItem.setText("添加"); // 文字，还可以设置文字颜色，大小等。。
            addItem.setTextColor(Color.WHITE);
            addItem.setWidth(width); // 宽度。
            addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高。

            rightMenu.addMenuItem(addItem);// 添加一个按钮到右侧。

            SwipeMenuItem editItem = new SwipeMenuItem(getContext());
            editItem.setBackground(R.drawable.menu_selector_blue); // 点击的背景。
            editItem.setText("修改"); // 文字，还可以设置文字颜色，大小等。。
            editItem.setTextColor(Color.WHITE);
            editItem.setWidth(width); // 宽度。
            editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高。

            rightMenu.addMenuItem(editItem);// 添加一个按钮到右侧。

            SwipeMenuItem delItem = new SwipeMenuItem(getContext());
            delItem.setBackground(R.drawable.menu_selector_red); // 点击的背景。
            delItem.setText("删除"); // 文字，还可以设置文字颜色，大小等。。
            delItem.setTextColor(Color.WHITE);
            delItem.setWidth(width); // 宽度。
            delItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高。

            rightMenu.addMenuItem(delItem);// 添加一个按钮到右侧。
        }
    }

    /**
     * RecyclerView的Item的Menu点击。
     */
    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu(); // 关闭被点击的菜单。

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int menuPosition = menuBridge.getPosition(); // 菜单在Item中的位置。

        // The selection is recorded before any action because openEditProduct, deleteProductRow
        // and the dialog all read selectedIndex and selectedDetailId afterwards.
        String itemId = Logic.toSafeString(((Map) this.productList.get(adapterPosition)).get("osId"));
        selectedDetailId = itemId;
        selectedIndex = adapterPosition;

        // Only right-hand items are created in createSwipeMenu, so the left branch only shows a
        // toast.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { // 右侧菜单。
            if (menuPosition == 0) { // 添加
                openAddProduct();
            }

            if (menuPosition == 1) { // 修改
                openEditProduct();
            }
            if (menuPosition == 2) { // 删除
                confirmDeleteProduct();
            }
        } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            XToastUtils.info("list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
        }

    }

    //初始化可侧滑菜单的单据详情列表
    protected void setupProductList() {

        SwipeRecyclerView mRecyclerView = this.findViewById(R.id.recycler_view);
        WidgetUtils.initRecyclerView(mRecyclerView);

        // 为RecyclerView设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 为RecyclerView设置Item上的菜单点击事件。
        mRecyclerView.setOnItemMenuClickListener(itemMenuClickListener);
        detailAdapter = new OrderDetailAdapter();
        mRecyclerView.setAdapter(detailAdapter);
        // The list starts empty; edit mode later replaces it with the loaded rows.
        productList = new ArrayList<Map>();
        detailAdapter.refresh(productList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //图片
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    mediaList = PictureSelector.e(data);
                    imageSelectAdapter.setSelectList(mediaList);
                    imageSelectAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    // 单引号转义，用于拼接到SQL字符串中
    private static String escapeSql(String value) {
        // Doubles each single quote so a value can sit inside a quoted SQL literal: O'Neil becomes
        // O''Neil. null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 保存
     */
    public void saveOrder() {
        //validate
        String orderState = (stateSpinner.getSelectedItem() != null) ? stateSpinner.getSelectedItem().toString() : "";
        // Turns the placeholder choice into an empty state.
        orderState = orderState.replaceAll("请选择", "");

        String oMoney = this.moneyView.getCenterEditValue();

        String oContent = this.contentView.getCenterEditValue();

        String other1 = other1View.getCenterEditValue();
        String other2 = other2View.getCenterEditValue();

        String oCode = this.codeView.getCenterEditValue();

        if (orderType == 0) {
            // 2001 is above 2000, so the lines of an order saved without a type are stored
            // negated.
            orderType = 2001;
        }
        // 获取系统时间，格式 ：yyyy-MM-dd HH:mm:ss
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String oTime = formatter.format(date);
        String sql;
        boolean isOk;

        String customerID = this.customerId;

        // Images are copied into a directory named after Logic.tag under external storage.
        String rootDir = Environment.getExternalStorageDirectory() + File.separator + Logic.tag;
        FileUtils.createFileOrDirectory(Logic.tag);
        System.out.println(rootDir);

        String newfName1 = "";
        String newfName2 = "";
        String newfName3 = "";
        String newfName4 = "";
        String newfName5 = "";
        String newfName6 = "";
        String newfName7 = "";
        String newfName8 = "";

        int i = 1;
        // i is the 1-based image slot. Two images saved at time T become T_1.jpg and T_2.jpg, and
        // img3 to img8 are stored as empty strings.
        for (LocalMedia media : mediaList) {
            //图片路径累加
            System.out.println(media);
            String imgPath = media.j();

            String beSavePath = rootDir + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
            FileUtils.copyFile(imgPath, beSavePath);

            if (i == 1) {
                newfName1 = beSavePath;
            }
            if (i == 2) {
                newfName2 = beSavePath;
            }
            if (i == 3) {
                newfName3 = beSavePath;
            }
            if (i == 4) {
                newfName4 = beSavePath;
            }
            if (i == 5) {
                newfName5 = beSavePath;
            }
            if (i == 6) {
                newfName6 = beSavePath;
            }
            if (i == 7) {
                newfName7 = beSavePath;
            }
            if (i == 8) {
                newfName8 = beSavePath;
            }
            i++;
        }

        //新增或修改
        if (!StringUtils.isEmpty(orderId)) { //更新
            // order_type is not part of the update, so an order keeps the type it was inserted
            // with.
            sql = "update tb_order set cId='" + customerID + "' ";
            sql += ",oCode='" + escapeSql(oCode) + "' ";
            sql += ",oLinkman=''" + " ";
            sql += ",oStartDate=''" + " ";
            sql += ",oEndDate=''" + " ";
            sql += ",oDeposit='0'" + " ";
            // total_money here is the display text as shown, which refreshTotalMoney keeps
            // non-negative.
            sql += ",total_money='" + escapeSql(oMoney) + "' ";
            sql += ",oState='" + escapeSql(orderState) + "' ";
            sql += ",oContent='" + escapeSql(oContent) + "' ";
            sql += ",oUser='' ";
            sql += ",oAuditReasons='' ";
            sql += ",other1='" + escapeSql(other1) + "' ";
            sql += ",other2='" + escapeSql(other2) + "' ";

            sql += ",img1='" + newfName1 + "' ";
            sql += ",img2='" + newfName2 + "' ";
            sql += ",img3='" + newfName3 + "' ";
            sql += ",img4='" + newfName4 + "' ";
            sql += ",img5='" + newfName5 + "' ";
            sql += ",img6='" + newfName6 + "' ";
            sql += ",img7='" + newfName7 + "' ";
            sql += ",img8='" + newfName8 + "' ";
            sql += " where oId=" + orderId;
            Log.v("1", ">>>sql>>>" + sql);
            isOk = DBTool.executeUpdate(sql);
        } else {
            sql = "insert into tb_order(cId,oCode,oLinkman,oStartDate,oEndDate,oDeposit,total_money,oState,oContent,oUser,oTime,oAuditReasons,other1,other2,order_type,img1,img2,img3,img4,img5,img6,img7,img8)";
            sql += " values (";
            sql += "'" + customerID + "',";
            sql += "'" + escapeSql(oCode) + "',";
            sql += "'" + "" + "',";
            sql += "'" + "" + "',";
            sql += "'" + "" + "',";
            sql += "'0',";
            sql += "'" + escapeSql(oMoney) + "',";
            sql += "'" + escapeSql(orderState) + "',";
            sql += "'" + escapeSql(oContent) + "',";
            sql += "'" + "" + "',";
            sql += "'" + oTime + "',";
            sql += "'" + "" + "',";
            sql += "'" + escapeSql(other1) + "',";
            sql += "'" + escapeSql(other2) + "',";

            sql += "'" + orderType + "',";

            sql += "'" + newfName1 + "',";
            sql += "'" + newfName2 + "',";
            sql += "'" + newfName3 + "',";
            sql += "'" + newfName4 + "',";
            sql += "'" + newfName5 + "',";
            sql += "'" + newfName6 + "',";
            sql += "'" + newfName7 + "',";
            sql += "'" + newfName8 + "'";
            sql += ")";
            Log.v("1", ">>>sql>>>" + sql);
            // This local shadows the field. The field is set from it, so a later save updates this
            // row, and a non-positive id counts as failure.
            int orderId = DBTool.insertAndGetId(sql, "tb_order");
            this.orderId = String.valueOf(orderId);
            isOk = orderId > 0;
        }

        // Taken after the insert branch, so a new order's lines get its freshly assigned id.
        String orderID = orderId;
        if (isOk) {
            // Rows are replaced wholesale; each line in the list takes its new row's osId.
            sql = "delete  from tb_order_product where oId=" + orderID;
            DBTool.executeUpdate(sql);

            //单据详情保存
            for (int index = 0; index < this.productList.size(); index++) {
                Map item = (Map) productList.get(index);
                String ProId = StringUtils.h(item.get("ProId"));
                String ProTitle = StringUtils.h(item.get("ProTitle"));
                String oProPrice = StringUtils.h(item.get("oProPrice"));
                String oProNum = StringUtils.h(item.get("oProNum"));
                String oMoney1 = StringUtils.h(item.get("oMoney"));
                String barcode = StringUtils.h(item.get("barcode"));

                // Same sign rule as addProductRow: quantity 2 and money 40 under type 2001 are
                // stored as -2.0 and -40.0.
                double oProNumDouble = Math.abs(StringUtils.d(oProNum));
                double oMoneyDouble = Math.abs(StringUtils.d(oMoney1));

                if (orderType > 2000) {
                    oProNumDouble = -oProNumDouble;
                    oMoneyDouble = -oMoneyDouble;
                }

                sql = "insert into tb_order_product(cId,oId,ProId,ProTitle,oProNum,oDiscount,oMoney,oContent,oUser,oTime,oProPrice,barcode)";
                sql += " values (";
                sql += "'" + customerId + "',";
                sql += "'" + orderID + "',";
                sql += "'" + ProId + "',";
                sql += "'" + escapeSql(ProTitle) + "',";
                sql += "'" + oProNumDouble + "',";
                sql += "'0',";
                sql += "'" + oMoneyDouble + "',";
                sql += "'" + "" + "',";
                sql += "'" + "" + "',";
                sql += "'" + oTime + "',";
                sql += "'" + escapeSql(oProPrice) + "','" + escapeSql(barcode) + "'";
                sql += ")";

                // Each line takes its new row's id, so deletes after this save reach the
                // reinserted rows.
                item.put("osId", String.valueOf(DBTool.insertAndGetId(sql, "tb_order_product")));
                Log.e("", sql);
            }
            // total_num is recomputed from the lines just written.
            DBTool.executeUpdate("update tb_order set total_num=(select sum(oProNum) from tb_order_product where oId=?) where oId=?", new Object[]{orderID, orderID});

            if (this.orderType == 1002 || this.orderType == 1003 || this.orderType == 2003) {
                // 这些单据类型保存后留在当前页面
                this.setFragmentResult(500, new Intent());
            } else {
                XToastUtils.success("操作成功!");
                this.setFragmentResult(500, new Intent());
                this.popToBack();

            }
        } else {
            // Reached only when the order update or insert fails; the lines are then left as they
            // were.
            XToastUtils.error("操作失败!");
        }

    }
}
