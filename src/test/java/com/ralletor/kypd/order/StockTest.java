/*
 * Robolectric tests of the stock page. Each test seeds the database through DBTool, and some post
 * documents through the scan entry page; the test then reads the stock list back as
 * "name|quantity|class|money" strings and compares them. The helpers lay lists out at a fixed size
 * so the RecyclerView binds its row views before they are read. Every UI action is followed by
 * Pages.idle so queued work finishes before an assertion runs.
 */
package com.ralletor.kypd.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.ralletor.kypd.Frames;
import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.main.ProductAddFragment;
import com.ralletor.kypd.fragment.order.OrderAddScanFragment;
import com.ralletor.kypd.fragment.order.StockFragment;
import com.ralletor.kypd.utils.DBTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockTest {

    /** Products 产品1 (the seeded one, 默认大类/默认小类) and 可乐 (饮料), with barcodes and prices. */
    private static void twoProducts() {
        // The database must be open before the statements below run against it. The update gives
        // the seeded 产品1 barcode 1001 and price 2, so its money later comes out as quantity × 2.
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // pClassFid '0' puts 饮料 at the top level, so it appears as a choice in the stock page's
        // class spinner.
        DBTool.executeUpdate("insert into product_class(pClassFid,pClassname) values('0','饮料')");
        DBTool.executeUpdate("update product set barcode='1001',pUprice=2 where pTitle='产品1'");
        // 可乐 gets price 3, barcode 1002 and an empty small class, so its money comes out as
        // quantity × 3.
        DBTool.executeUpdate("insert into product(pBigClass,pSmallClass,pTitle,pUprice,num,barcode) values('饮料','','可乐',3,0,'1002')");
    }

    /** One document of the type on the scan entry page: each barcode scanned, its quantity typed, then 保存. */
    private static void scanOrder(int orderType, String... codeAndNum) throws Exception {
        // The order type picks the document kind. In the tests, 10 scanned under 1002 less 4 under
        // 2003 leaves a quantity of 6.
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        Fragment order = Pages.open(OrderAddScanFragment.class, args);
        // codeAndNum alternates barcode and quantity. An odd count would fail at codeAndNum[i +
        // 1]. Each pair is saved on its own, with an idle afterwards, before the next scan starts.
        for (int i = 0; i < codeAndNum.length; i += 2) {
            // The page object returned by Frames.tapScan for the barcode field is handed to
            // Frames.show, together with the barcode string as a CODE_128 result.
            Frames.show(Frames.tapScan(order, R.id.tv_barcode), BarcodeFormat.CODE_128, codeAndNum[i]);
            ((SuperTextView) order.getView().findViewById(R.id.tv_num)).J(codeAndNum[i + 1]);
            order.getView().findViewById(R.id.btnSave).performClick();
            Pages.idle();
        }
    }

    /** The rows the stock list shows: name|quantity|class|money. */
    private static List<String> rows(Fragment page) {
        // Until it is measured and laid out, the RecyclerView has no children and getChildCount is
        // 0. A 5000 px height leaves room for every row these tests expect, which is at most 11.
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        // Only children that are attached are read, so the result is the set of rows that fit in
        // the laid-out area.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) {
                // Each row joins four text views with "|". An empty class still adds its
                // separator, as in "P111|数量:2||金额:2".
                text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static void select(Fragment page, int spinnerId, int position) {
        ((Spinner) page.getView().findViewById(spinnerId)).setSelection(position);
        // Idling lets the reload triggered by the spinner's selection finish before the caller
        // reads the rows.
        Pages.idle();
    }

    @Test
    public void summaryAfterInAndOutOrdersFilteredByClass() throws Exception {
        twoProducts();
        // Trace: 产品1 gets 10 in and 4 out, so quantity 6 at price 2 gives 金额:12. 可乐 gets 5 at
        // price 3, which gives 金额:15.
        scanOrder(1002, "1001", "10", "1002", "5");
        scanOrder(2003, "1001", "4");

        Fragment stock = Pages.open(StockFragment.class, null);
        assertEquals(Arrays.asList("产品1|数量:6|默认大类|金额:12", "可乐|数量:5|饮料|金额:15"), rows(stock));

        ((TextView) stock.getView().findViewById(R.id.et_query)).setText("可");
        // The search button applies the typed text. "可" matches only 可乐.
        stock.getView().findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        assertEquals(Arrays.asList("可乐|数量:5|饮料|金额:15"), rows(stock));
        ((TextView) stock.getView().findViewById(R.id.et_query)).setText("");
        // Position 2 of the class spinner leaves only 可乐, the 饮料 product.
        select(stock, R.id.sp_product_class, 2);
        assertEquals(Arrays.asList("可乐|数量:5|饮料|金额:15"), rows(stock));
        select(stock, R.id.sp_product_class, 1);
        // Class position 1 together with sub-class position 1 leaves only 产品1 under 默认大类.
        select(stock, R.id.sp_product_class2, 1);
        assertEquals(Arrays.asList("产品1|数量:6|默认大类|金额:12"), rows(stock));
        select(stock, R.id.sp_product_class, 0); // back to every class
        assertEquals(2, rows(stock).size());
    }

    @Test
    public void emptyResultShowsNotFound() {
        // No documents have been posted, so the stock list holds no product.
        Fragment stock = Pages.open(StockFragment.class, null);
        select(stock, R.id.sp_product_class, 1);
        assertEquals(0, rows(stock).size());
        // An empty result shows tvNotFound instead of rows.
        assertEquals(View.VISIBLE, stock.getView().findViewById(R.id.tvNotFound).getVisibility());
        ((SmartRefreshLayout) stock.getView().findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesCountProductsNotLines() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // Writes 11 products, P101 to P111, each with two lines of 3.0 and -1.0. That is 22 lines
        // in all, and each product nets quantity 2 and money 2 because oMoney copies the quantity.
        for (int p = 1; p <= 11; p++) {
            for (String num : new String[]{"3.0", "-1.0"}) {
                DBTool.executeUpdate("insert into tb_order_product(cId,oId,ProId,ProTitle,oProNum,oDiscount,oMoney,oContent,oUser,oTime,oProPrice,barcode)"
                        + " values ('','1','" + (100 + p) + "','P" + (100 + p) + "','" + num + "','0','" + num + "','','','2026-01-01 00:00:00','1','')");
            }
        }
        Fragment stock = Pages.open(StockFragment.class, null);
        SmartRefreshLayout refresh = stock.getView().findViewById(R.id.refreshLayout);
        // The first page holds 10 rows. These are products, not lines: 22 lines collapse to 11
        // summed rows.
        assertEquals(10, rows(stock).size());
        refresh.pullUpToLoadMore();
        // Loading more adds the eleventh product at index 10. Its empty class shows as an empty
        // field.
        assertEquals("P111|数量:2||金额:2", rows(stock).get(10));
        refresh.pullUpToLoadMore();
        // A further load finds nothing left and shows the all-loaded toast.
        assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
    }

    private static void tapMenu(String label) {
        // Takes the most recently shown dialog, which is the long-press menu.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = findRecycler(dialog.getWindow().getDecorView());
        // Lays the menu's list out so that its rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row's second child holds the label. contentEquals compares it with the
            // CharSequence directly. Every matching row is clicked; if none matches, nothing is
            // clicked and the check below fails.
            if (label.contentEquals(((TextView) ((ViewGroup) row).getChildAt(1)).getText())) {
                row.performClick();
            }
        }
        Pages.idle();
        assertFalse(dialog.isShowing()); // a choice closes the menu
    }

    /**
     * Walks the views depth-first and returns the first RecyclerView, in child order. It returns
     * null when there is none, and tapMenu would then fail on the null.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void longPressMenuEditsAndDeletesTheRowsProduct() throws Exception {
        twoProducts();
        scanOrder(1002, "1001", "10");
        Fragment stock = Pages.open(StockFragment.class, null);
        RecyclerView list = stock.getView().findViewById(R.id.recycler_view);
        // Called only for its layout, so that getChildAt(0) below returns a row.
        rows(stock);

        list.getChildAt(0).performLongClick();
        tapMenu("修改");
        // Choosing 修改 opens the product form for the long-pressed row, and it becomes the top
        // page.
        Fragment form = Pages.top(stock.getActivity());
        assertTrue(form instanceof ProductAddFragment);
        assertEquals("产品1", ((SuperTextView) form.getView().findViewById(R.id.tv_pTitle)).getCenterEditValue());
        // Class position 2 is 饮料. After saving, the stock row shows the new class, and 10 at price
        // 2 gives 金额:20.
        select(form, R.id.sp_product_class, 2);
        form.getView().findViewById(R.id.btnSave).performClick();
        Pages.idle();
        assertEquals(Arrays.asList("产品1|数量:10|饮料|金额:20"), rows(stock));

        list.getChildAt(0).performLongClick();
        tapMenu("删除");
        // button1 is the dialog's positive button. Confirming removes the product row from the
        // table.
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("0", DBTool.queryString("select count(1) from product where pTitle='产品1'"));
    }
}
