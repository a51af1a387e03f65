/*
 * Tests the order form page and its line page through the views a user touches, checking both the
 * fields shown and the rows written to tb_order and tb_order_product. Each test opens the form
 * either directly or from an OrderPages.Opener, so the result it returns can be read. It then
 * fills fields and adds lines by picking a product, scanning a barcode or swiping an existing row,
 * and finally saves or cancels. The page field must be set before field or addLine are called, and
 * addLine expects the form to be the page on top.
 */
package com.ralletor.kypd.order;

import static com.ralletor.kypd.order.OrderPages.handBack;
import static com.ralletor.kypd.order.OrderPages.lines;
import static com.ralletor.kypd.order.OrderPages.run;
import static com.ralletor.kypd.order.OrderPages.tap;
import static com.ralletor.kypd.order.OrderPages.tapRight;
import static com.ralletor.kypd.order.OrderPages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.order.OrderAddFragment;
import com.ralletor.kypd.fragment.order.OrderDetailAddFragment;
import com.ralletor.kypd.utils.DBTool;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

    private Fragment page;

    /** Product 2 (barcode 6902, price 10) beside the seeded 产品1. */
    @Before
    public void seed() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        run("insert into product(id,pTitle,barcode,pUprice,num) values (2,'可乐','6902',10,0)");
    }

    private SuperTextView field(int id) {
        return page.getView().findViewById(id);
    }

    /** Adds a line by hand: picks the product and enters the quantity. */
    private void addLine(String productId, String num) {
        tap(page.getView().findViewById(R.id.btnProductAdd));
        // The line page opened by the add button is now on top; handBack answers the product
        // picker that tapRight opens, so the chosen product lands on this line page.
        Fragment detail = Pages.top(page.requireActivity());
        tapRight(detail.getView().findViewById(R.id.tv_ProTitle));
        handBack(page, 500, new Intent().putExtra("product_id", productId));
        ((SuperTextView) detail.getView().findViewById(R.id.tv_oProNum)).J(num);
        tap(detail.getView().findViewById(R.id.btnSave));
    }


    @Test
    public void newOrderSavesHeaderAndLinesThenReturns() {
        OrderPages.Opener opener = Pages.open(OrderPages.Opener.class, null);
        Bundle args = new Bundle();
        args.putInt("order_type", 2001);
        // Opening through the Opener rather than Pages.open lets the test read the result code the
        // form returns on save.
        opener.openPageForResult(OrderAddFragment.class, args, 5);
        Pages.idle();
        page = Pages.top(opener.requireActivity());
        tapRight(field(R.id.tv_cCompany));
        handBack(page, 500, new Intent().putExtra("customer_id", "1").putExtra("customer_name", "测试客户1"));
        ((Spinner) page.getView().findViewById(R.id.sp_oState)).setSelection(2); // 处理中
        field(R.id.tv_oCode).J("F001");
        field(R.id.tv_oContent).J("备注");
        field(R.id.tv_other1).J("一");
        field(R.id.tv_other2).J("二");
        addLine("2", "3");
        tap(page.getView().findViewById(R.id.btnProductAddScan));
        // A type 1 scan result with the known barcode 6902 adds one line of quantity 1 at price
        // 10; the next scan with 999 finds no product, so only a toast follows and no line is
        // added.
        handBack(page, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_data", "6902"));
        tap(page.getView().findViewById(R.id.btnProductAddScan));
        handBack(page, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_data", "999"));
        assertEquals("暂无该条码信息,请在货品信息里面录入该条码!", ShadowToast.getTextOfLatestToast());
        // 3 × 10 from the hand-added line plus 1 × 10 from the scan gives 40.0.
        assertEquals("40.0", field(R.id.tv_oMoney).getCenterEditValue());
        assertEquals(Arrays.asList("品名:可乐", "品名:可乐"), OrderPages.rows(page));

        tap(page.getView().findViewById(R.id.btnSave));
        assertEquals(opener, Pages.top(opener.requireActivity()));
        assertEquals(500, opener.resultCode);
        // For order type 2001 the header keeps money positive but stores quantity negative: 3 + 1
        // items become total_num -4.0.
        assertEquals("1 F001 处理中 备注 一 二 40.0 -4.0 2001", value("select cId||' '||oCode||' '||oState||' '"
                + "||oContent||' '||other1||' '||other2||' '||total_money||' '||total_num||' '||order_type from tb_order"));
        // Lines carry the negative sign too, and both have an empty barcode, hence the trailing
        // spaces from lines().
        assertEquals("2 可乐 -3.0 -30.0 , 2 可乐 -1.0 -10.0 ", lines());
    }

    @Test
    public void editedOrderKeepsBarcodesAndSavesEditsAndDeletes() {
        // An existing 2002 order with two lines, -2 of 可乐 (barcode 6902) and -1 of 产品1, whose
        // header money 30 and total_num -3 are the sums of those lines.
        run("insert into tb_order(oId,cId,oCode,order_type,total_money,total_num) values (1,1,'E1',2002,30,-3)");
        run("insert into tb_order_product(oId,ProId,ProTitle,oProNum,oMoney,oProPrice,barcode) values "
                + "(1,'2','可乐',-2,-20,10,'6902'),(1,'1','产品1',-1,-10,10,'')");
        Bundle args = new Bundle();
        args.putString("id", "1");
        args.putInt("order_type", 2002);
        page = Pages.open(OrderAddFragment.class, args);
        // An id in the arguments switches the page to edit mode, which its title shows.
        assertTrue(OrderPages.shows(page.getView(), "订单信息编辑"));
        assertEquals("30.0", field(R.id.tv_oMoney).getCenterEditValue());

        // Row 0 is 可乐: changing its quantity to 5 gives 50, and deleting row 1 (产品1, worth 10)
        // after confirming leaves 50.0 in all.
        OrderPages.swipe(page, 0, "修改");
        Fragment detail = Pages.top(page.requireActivity());
        ((SuperTextView) detail.getView().findViewById(R.id.tv_oProNum)).J("5");
        tap(detail.getView().findViewById(R.id.btnSave));
        OrderPages.swipe(page, 1, "删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("50.0", field(R.id.tv_oMoney).getCenterEditValue());
        tap(page.getView().findViewById(R.id.btnSave));

        assertEquals("E1 50.0 -5.0", value("select oCode||' '||total_money||' '||total_num from tb_order"));
        // Only the edited line is left, and it still has its barcode after the edit.
        assertEquals("2 可乐 -5.0 -50.0 6902", lines());
    }

    @Test
    public void inTypeWritesEachLineAtOnceAndStaysOpen() {
        Bundle args = new Bundle();
        // Type 1002 hides the customer row and writes every line as soon as it is added, with a
        // positive sign: 2 × 10 shows as 2.0 and 20.0.
        args.putInt("order_type", 1002);
        OrderPages.Opener opener = Pages.open(OrderPages.Opener.class, null);
        opener.openPageForResult(OrderAddFragment.class, args, 5);
        Pages.idle();
        page = Pages.top(opener.requireActivity());
        assertFalse(field(R.id.tv_cCompany).isShown());
        addLine("2", "2");
        assertEquals("2 可乐 2.0 20.0 ", lines());
        assertEquals("20.0 2.0 1002", value("select total_money||' '||total_num||' '||order_type from tb_order"));
        tap(page.getView().findViewById(R.id.btnSave));
        // For this type, saving keeps the form open rather than returning to the Opener.
        assertEquals(page, Pages.top(page.requireActivity()));
        assertFalse(page.requireActivity().isFinishing());

        // lines deleted after the save, one written then and one added since, leave the database too
        addLine("2", "1");
        // The new line (row 1) is removed; the database still holds only the first line, and the
        // header stays at 20.0 and 2.0.
        OrderPages.swipe(page, 1, "删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("2 可乐 2.0 20.0 ", lines());
        assertEquals("20.0 2.0", value("select total_money||' '||total_num from tb_order"));
        // Saving row 0 unchanged and then deleting it removes the last line, so group_concat over
        // no rows yields null.
        OrderPages.swipe(page, 0, "修改");
        tap(Pages.top(page.requireActivity()).getView().findViewById(R.id.btnSave));
        OrderPages.swipe(page, 0, "删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertNull(lines());
        tap(page.getView().findViewById(R.id.btnCancel));
        // Here it is Cancel, not save, that hands back 500.
        assertEquals(500, opener.resultCode); // the list reloads
    }

    @Test
    public void linePageNeedsNameAndQuantityAndPricesTheLine() {
        OrderPages.Opener opener = Pages.open(OrderPages.Opener.class, null);
        // An empty Bundle opens the line page for a new line.
        opener.openPageForResult(OrderDetailAddFragment.class, new Bundle(), 5);
        Pages.idle();
        page = Pages.top(opener.requireActivity());
        // Saving with no product gives the name toast. After product 2 is picked, the name is
        // filled and its edit box is disabled, so it changes only through the picker.
        tap(page.getView().findViewById(R.id.btnSave));
        assertEquals("产品名称不能为空!", ShadowToast.getTextOfLatestToast());
        tapRight(field(R.id.tv_ProTitle));
        handBack(page, 500, new Intent().putExtra("product_id", "2"));
        assertEquals("可乐", field(R.id.tv_ProTitle).getCenterEditValue());
        assertFalse(field(R.id.tv_ProTitle).getCenterEditText().isEnabled());
        field(R.id.tv_oProNum).J("");
        tap(page.getView().findViewById(R.id.btnSave));
        assertEquals("产品数量不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(page, Pages.top(opener.requireActivity()));
        // Both failed saves leave the line page on top and send no result, so data stays null.
        assertNull(opener.data);

        field(R.id.tv_oProPrice).J("2.5");
        field(R.id.tv_oProNum).J("4");
        // Losing focus on the quantity is what prices the line: 4 × 2.5 = 10.0.
        field(R.id.tv_oProNum).getCenterEditText().getOnFocusChangeListener()
                .onFocusChange(field(R.id.tv_oProNum).getCenterEditText(), false);
        assertEquals("10.0", field(R.id.tv_oMoney).getCenterEditValue());
        tap(page.getView().findViewById(R.id.btnSave));
        assertEquals(501, opener.resultCode);
        // A new line returns 501 with every value as a string, and sel_order_detail_index -1 marks
        // that no existing row is being edited.
        assertEquals("2 可乐 4 2.5 10.0 -1", opener.data.getStringExtra("product_id") + " "
                + opener.data.getStringExtra("product_name") + " " + opener.data.getStringExtra("product_num") + " "
                + opener.data.getStringExtra("product_price") + " " + opener.data.getStringExtra("product_money") + " "
                + opener.data.getStringExtra("sel_order_detail_index"));

        Bundle edit = new Bundle();
        edit.putString("sel_order_detail_index", "1");
        edit.putString("product_name", "可乐");
        // In edit mode the stored negative values come in signed and are shown positive: -3
        // becomes 3.0 and -30 becomes 30.0.
        edit.putString("product_num", "-3");
        edit.putString("product_money", "-30");
        page = Pages.open(OrderDetailAddFragment.class, edit);
        assertTrue(OrderPages.shows(page.getView(), "产品信息编辑"));
        assertEquals("3.0", field(R.id.tv_oProNum).getCenterEditValue());
        assertEquals("30.0", field(R.id.tv_oMoney).getCenterEditValue());
    }
}
