/*
 * Tests the scanning order page: choosing a customer, scanning barcodes and locations, picking
 * products, editing and deleting lines, and attaching pictures. Each result is checked on screen
 * and in tb_order, tb_order_product and product stock. The capture and picker pages are never
 * driven; scanned and handBack set the result of whichever page is on top and close it. open sets
 * page, which field and addScanned use, so it must run first.
 */
package com.ralletor.kypd.order;

import static com.ralletor.kypd.order.OrderPages.handBack;
import static com.ralletor.kypd.order.OrderPages.lines;
import static com.ralletor.kypd.order.OrderPages.run;
import static com.ralletor.kypd.order.OrderPages.tap;
import static com.ralletor.kypd.order.OrderPages.tapRight;
import static com.ralletor.kypd.order.OrderPages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.main.CustomCaptureFragment;
import com.ralletor.kypd.fragment.main.ProductFragment;
import com.ralletor.kypd.fragment.order.OrderAddScanFragment;
import com.ralletor.kypd.fragment.order.OrderDetailAddFragment;
import com.ralletor.kypd.fragment.order.OrderFragment;
import com.ralletor.kypd.utils.DBTool;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderScanTest {

    private OrderAddScanFragment page;

    /** Product 2 (barcode 6902, price 10) beside the seeded 产品1. */
    @Before
    public void seed() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        run("insert into product(id,pTitle,barcode,pUprice,num) values (2,'可乐','6902',10,0)");
    }

    /**
     * A null id starts a new order; an oId string opens that order with its saved lines.
     */
    private void open(int orderType, String id) {
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        args.putString("id", id);
        page = Pages.open(OrderAddScanFragment.class, args);
    }

    private SuperTextView field(int id) {
        return page.getView().findViewById(id);
    }

    /** The scan page returns the code it read. */
    private void scanned(String code) {
        // Confirms that the previous tap really opened the capture page before its result is
        // supplied.
        assertTrue(Pages.top(page.requireActivity()) instanceof CustomCaptureFragment);
        // result_type 1 with result_data is taken as a successful read of that code.
        handBack(page, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_data", code));
    }

    /** Scans the barcode, sets the quantity and adds the product as a line. */
    private void addScanned(String code, String num) {
        tapRight(field(R.id.tv_barcode));
        scanned(code);
        field(R.id.tv_num).J(num);
        tap(page.getView().findViewById(R.id.btnSave));
    }

    private static String orderRow() {
        return value("select cId||' '||order_type||' '||total_money||' '||total_num from tb_order");
    }


    @Test
    public void inTypeLinesFromScanAndPickMoveTotalsAndStockUp() {
        open(1001, null);
        tapRight(field(R.id.tv_cCompany));
        assertTrue(Pages.top(page.requireActivity()) instanceof CustomerFragment);
        handBack(page, 500, new Intent().putExtra("customer_id", "1").putExtra("customer_name", "测试客户1"));

        tap(page.getView().findViewById(R.id.btnProductAddScan));
        scanned("690001"); // unknown: becomes a product named by its code
        assertEquals("690001", field(R.id.tv_barcode).getCenterEditValue());
        assertEquals("", field(R.id.tv_location).getCenterEditValue());
        field(R.id.tv_num).J("3");
        // Saving a line keeps the scan page open and shows a success toast.
        tap(page.getView().findViewById(R.id.btnSave));
        assertEquals(page, Pages.top(page.requireActivity()));
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());

        // The quantity row's right text opens the product list. The picked product's extras fill
        // the line, and the customer chosen earlier survives the round trip.
        tapRight(field(R.id.tv_num));
        assertTrue(Pages.top(page.requireActivity()) instanceof ProductFragment);
        handBack(page, 500, new Intent().putExtra("product_id", "2").putExtra("product_name", "可乐")
                .putExtra("product_price", "10").putExtra("barcode", "6902").putExtra("num", "0"));
        assertEquals("测试客户1", field(R.id.tv_cCompany).getCenterEditValue());
        field(R.id.tv_num).J("2");
        tap(page.getView().findViewById(R.id.btnSave));

        // Type 1001 stores positive quantities: 3 + 2 = 5.0. Money is 3 × 0 for the new product
        // plus 2 × 10 = 20.0.
        assertEquals("1 1001 20.0 5.0", orderRow());
        assertEquals("3 690001 3.0 0.0 690001, 2 可乐 2.0 20.0 6902", lines());
        // The unknown barcode became product 3, titled by its code, and stock rose by each line's
        // quantity: 0 + 2 for 可乐.
        assertEquals("690001 3.0", value("select pTitle||' '||num from product where barcode='690001'"));
        assertEquals("2.0", value("select num||'' from product where id=2"));
        assertEquals(Arrays.asList("品名:690001", "品名:可乐"), OrderPages.rows(page));
    }

    @Test
    public void outTypeLinesCountOnceAndMoveStockDown() {
        Bundle args = new Bundle();
        args.putInt("order_type", 2002);
        Fragment list = Pages.open(OrderFragment.class, args);
        // Opened from the list so that leaving the page can be seen refreshing it.
        OrderPages.tapAction(list, "我要扫描");
        page = (OrderAddScanFragment) Pages.top(list.requireActivity());
        tapRight(field(R.id.tv_location));
        scanned("A-01");
        assertEquals("A-01", field(R.id.tv_location).getCenterEditValue());
        // Two scans of the same code make two lines: 5 × 10 = 50.0 money and -5.0 quantity for
        // type 2002, with stock going from 0 to -5.
        addScanned("6902", "2");
        assertEquals(page, Pages.top(page.requireActivity()));
        addScanned("6902", "3");
        // No customer was chosen, so cId contributes nothing before the first space.
        assertEquals(" 2002 50.0 -5.0", orderRow());
        assertEquals("-5.0", value("select num||'' from product where id=2"));
        assertEquals("50.0", field(R.id.tv_oMoney).getCenterEditValue());
        tap(page.getView().findViewById(R.id.btnCancel));
        // Cancel returns to the list, which now shows the order under the code it was given.
        assertEquals(Arrays.asList("单号:" + value("select oCode from tb_order")), OrderPages.rows(list));

        // 出库 writes each line at once and is listed too once the page is left
        args.putInt("order_type", 2003);
        list = Pages.open(OrderFragment.class, args);
        OrderPages.tapAction(list, "我要扫描");
        page = (OrderAddScanFragment) Pages.top(list.requireActivity());
        // A single line is enough for a 2003 order to exist and be listed once the page is
        // cancelled.
        addScanned("6902", "1");
        tap(page.getView().findViewById(R.id.btnCancel));
        assertEquals(1, OrderPages.rows(list).size());
    }

    @Test
    public void linesEditedAddedByHandAndDeletedReachTheDatabase() {
        open(2002, null);
        addScanned("6902", "2");
        addScanned("6902", "3");

        // Row 0 is the 2-piece line, and the line page shows its quantity without the sign. Saving
        // 4 rewrites it at once: -40.0, totals 40 + 30 = 70.0 and -7.0, stock -7.
        OrderPages.swipe(page, 0, "修改");
        OrderDetailAddFragment detail = (OrderDetailAddFragment) Pages.top(page.requireActivity());
        SuperTextView num = detail.getView().findViewById(R.id.tv_oProNum);
        assertEquals("2.0", num.getCenterEditValue());
        num.J("4");
        tap(detail.getView().findViewById(R.id.btnSave));
        assertEquals("2 可乐 -4.0 -40.0 6902, 2 可乐 -3.0 -30.0 6902", lines());
        assertEquals(" 2002 70.0 -7.0", orderRow());
        assertEquals("-7.0", value("select num||'' from product where id=2"));

        tap(page.getView().findViewById(R.id.btnProductAdd));
        detail = (OrderDetailAddFragment) Pages.top(page.requireActivity());
        tapRight(detail.getView().findViewById(R.id.tv_ProTitle));
        handBack(page, 500, new Intent().putExtra("product_id", "1"));
        // Saving product 1 with the line page's own quantity and price stores -1.0 and 0.0 and no
        // barcode.
        tap(detail.getView().findViewById(R.id.btnSave));
        assertEquals("2 可乐 -4.0 -40.0 6902, 2 可乐 -3.0 -30.0 6902, 1 产品1 -1.0 0.0 ", lines());

        // Deleting the -3 line removes its row and gives its quantity back: totals become 40.0 and
        // -4 - 1 = -5.0, and stock goes from -7 + 3 to -4.
        OrderPages.swipe(page, 1, "删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("2 可乐 -4.0 -40.0 6902, 1 产品1 -1.0 0.0 ", lines());
        assertEquals(" 2002 40.0 -5.0", orderRow());
        assertEquals("-4.0", value("select num||'' from product where id=2"));

        // Reopening by oId reloads both remaining lines and the money from the database.
        open(2002, value("select oId from tb_order"));
        assertEquals(Arrays.asList("品名:可乐", "品名:产品1"), OrderPages.rows(page));
        assertEquals("40.0", field(R.id.tv_oMoney).getCenterEditValue());
    }

    @Test
    public void picturesAreCopiedUnderNamesOfTheirOwn() throws Exception {
        open(2001, null);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view_img);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        // Cell 0 of the picture grid adds pictures; the grid is laid out by hand so that the cell
        // exists.
        tap(grid.getChildAt(0)); // the add cell
        ShadowActivity activity = shadowOf(page.requireActivity());
        Intent picker = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Two files come back in one ClipData, the way a multi-select picker returns them.
        ClipData picked = ClipData.newRawUri("", picture("a"));
        picked.addItem(new ClipData.Item(picture("b")));
        Intent result = new Intent();
        result.setClipData(picked);
        activity.receiveResult(picker, Activity.RESULT_OK, result);
        Pages.idle();

        addScanned("6902", "1");
        String img1 = value("select img1 from tb_order");
        String img2 = value("select img2 from tb_order");
        // Each picked file is copied to a path of its own, stored in img1 and img2, whose bytes
        // match the sources a and b.
        assertNotEquals(img1, img2);
        assertEquals("a", new String(Files.readAllBytes(new File(img1).toPath())));
        assertEquals("b", new String(Files.readAllBytes(new File(img2).toPath())));
    }

    private static Uri picture(String content) throws Exception {
        // Writes a temp file with known contents and returns its file URI, so the copies can be
        // compared byte for byte.
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), content.getBytes());
        return Uri.fromFile(file);
    }
}
