/*
 * Robolectric tests of the product list, the product form, the product picker used by an order
 * line, and Product2Fragment. seedProducts adds a class tree and 12 products to the seed 产品1,
 * which makes 13 products. Several tests set the static Logic.productSort, which the pages read
 * for their order, so resetMode restores it after each test. The package-visible helpers, which
 * lay out lists, tap views by their text and read spinner items, are also used by
 * ProductClassTest.
 */
package com.ralletor.kypd.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.main.Product2Fragment;
import com.ralletor.kypd.fragment.main.ProductAddFragment;
import com.ralletor.kypd.fragment.main.ProductFragment;
import com.ralletor.kypd.fragment.order.OrderDetailAddFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xpage.base.XPageFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @After
    public void resetMode() {
        // productSort is static, so a mode set in one test would carry over to the next. This runs
        // after every test, including failed ones.
        Logic.productSort = 2;
    }

    /** Adds classes 饮料 > 可乐, 果汁 and products P01..P10 (可乐), P11, P12 (果汁), after the seed 产品1. */
    private static void seedProducts() {
        DBTool.executeUpdate("insert into product_class(pClassFid,pClassname) values ('0','饮料')");
        String drinks = DBTool.queryString("select id from product_class where pClassname='饮料'");
        DBTool.executeUpdate("insert into product_class(pClassFid,pClassname) values ('" + drinks + "','可乐')");
        DBTool.executeUpdate("insert into product_class(pClassFid,pClassname) values ('" + drinks + "','果汁')");
        // Example for i = 3: P03, barcode 6903, price 3.5, num 3. Products up to i = 10 fall under
        // 可乐 and the rest under 果汁, so P11 has barcode 6911 and num 11.
        for (int i = 1; i <= 12; i++) {
            DBTool.executeUpdate(String.format("insert into product(pBigClass,pSmallClass,pTitle,barcode,pUprice,unit,pItemA,num)"
                    + " values ('饮料','%s','P%02d','69%02d','%d.5','瓶','500ml','%d')", i <= 10 ? "可乐" : "果汁", i, i, i, i));
        }
    }

    /**
     * Opens the database and seeds it before the page, so that the page's first load already sees
     * the 13 products.
     */
    private static <T extends Fragment> T openSeeded(Class<T> page) {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        seedProducts();
        return Pages.open(page, null);
    }

    static List<String> titles(RecyclerView list) {
        // The tall exact size makes the RecyclerView bind a child for every loaded row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv1)).getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, String title) {
        // An unknown title gives index -1 and a null row.
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** Taps the view showing text under root (a title-bar action, a dialog row). */
    static void tap(View root, String text) {
        // Pages.find returns the view that shows the text, or null.
        View view = Pages.find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // The text view itself often has no listener, so the code climbs to the nearest ancestor
        // that has one, such as a row or a title-bar action. If no ancestor has a listener, the
        // climb ends in an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Pages.idle();
    }


    static void tapDialogRow(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        View content = menu.getWindow().getDecorView();
        // AT_MOST lets the dialog content take its natural height, up to 1920 px, before it is
        // laid out so that its rows can be found.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        tap(content, text);
        assertFalse(menu.isShowing()); // a choice closes the menu
    }

    static String spinnerTexts(Spinner spinner) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // Items may be maps, in which case their "name" is shown, or plain values. They are
            // joined with spaces and trimmed, as in "产品小类 可乐 果汁".
            texts.append(item instanceof Map ? ((Map<?, ?>) item).get("name") : item).append(' ');
        }
        return texts.toString().trim();
    }

    private static int count(String sql) {
        // Expects the query to yield a number; anything else throws NumberFormatException.
        return Integer.parseInt(DBTool.queryString(sql));
    }

    @Test
    public void listPagesFiltersAndSorts() {
        // In mode 3 the order traces as 产品1, then P12 down to P01. So index 9 is P04, and index
        // 12, reached after a load-more, is P01.
        Logic.productSort = 3;
        ProductFragment page = openSeeded(ProductFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> shown = titles(list);
        assertEquals(10, shown.size());
        assertEquals("品名:产品1", shown.get(0));
        assertEquals("品名:P04", shown.get(9));
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        refresh.pullUpToLoadMore();
        assertEquals("品名:P01", titles(list).get(12));
        refresh.pullUpToLoadMore();
        assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());

        ((MaterialEditText) page.findViewById(R.id.et_query)).setText("P1");
        page.findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        // The "P1" search keeps the same descending order.
        assertEquals("[品名:P12, 品名:P11, 品名:P10]", titles(list).toString());

        ((MaterialEditText) page.findViewById(R.id.et_query)).setText("");
        Spinner classes = page.findViewById(R.id.sp_product_class);
        Spinner subClasses = page.findViewById(R.id.sp_product_class2);
        // Class position 2 is 饮料. Its sub-class spinner fills with 可乐 and 果汁, and the list shows a
        // first page of 10 of its 12 products.
        classes.setSelection(2);
        Pages.idle();
        assertEquals("产品小类 可乐 果汁", spinnerTexts(subClasses));
        assertEquals(10, titles(list).size());
        // Sub-class 果汁 leaves P12 and P11.
        subClasses.setSelection(2);
        Pages.idle();
        assertEquals("[品名:P12, 品名:P11]", titles(list).toString());
        TextView notFound = page.findViewById(R.id.tvNotFound);
        assertEquals(View.GONE, notFound.getVisibility());
        ((MaterialEditText) page.findViewById(R.id.et_query)).setText("P01");
        page.findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        assertTrue(titles(list).isEmpty());
        assertEquals(View.VISIBLE, notFound.getVisibility());
        // Clearing the class drops both class filters, but the "P01" query still applies.
        classes.setSelection(0); // back to every class
        Pages.idle();
        assertEquals("[品名:P01]", titles(list).toString());
    }

    /** The page's title bar: the first child of its root. */
    static View titleBar(Fragment page) {
        // Assumes the page's root is a ViewGroup whose first child is the title bar.
        return ((ViewGroup) page.getView()).getChildAt(0);
    }

    static void type(XPageFragment page, int id, String text) {
        ((SuperTextView) page.findViewById(id)).J(text);
    }

    @Test
    public void addFromTitleActionStoresClassesByNameAndReloads() {
        Logic.productSort = 0;
        ProductFragment list = openSeeded(ProductFragment.class);
        tap(titleBar(list), "[新增]");
        ProductAddFragment add = (ProductAddFragment) Pages.top(list.requireActivity());
        type(add, R.id.tv_pTitle, "A1");
        type(add, R.id.tv_pUprice, "3.5");
        type(add, R.id.tv_barcode, "6901");
        type(add, R.id.tv_unit, "箱");
        Spinner big = add.findViewById(R.id.sp_product_class);
        Spinner small = add.findViewById(R.id.sp_product_class2);
        // Choosing 饮料 refills the small-class spinner under a 请选择 placeholder. Choosing position 0
        // again empties it back to only the placeholder.
        big.setSelection(2);
        Pages.idle();
        assertEquals("请选择 可乐 果汁", spinnerTexts(small));
        big.setSelection(0); // back to no class
        Pages.idle();
        assertEquals("请选择", spinnerTexts(small));
        big.setSelection(2);
        Pages.idle();
        small.setSelection(2);
        add.findViewById(R.id.btnSave).performClick();
        Pages.idle();
        // The classes are stored by their names, not by ids. num is stored as 0 because the form
        // never set it.
        Map<?, ?> row = DBTool.queryMap("select * from product where pTitle='A1'");
        assertEquals("饮料|果汁|3.5|6901|箱|0", row.get("pBigClass") + "|" + row.get("pSmallClass") + "|"
                + row.get("pUprice") + "|" + row.get("barcode") + "|" + row.get("unit") + "|" + row.get("num"));
        // A successful save closes the form and the list reloads, now including A1.
        assertTrue(Pages.top(list.requireActivity()) instanceof ProductFragment);
        assertTrue(titles(list.findViewById(R.id.recycler_view)).contains("品名:A1"));
    }

    @Test
    public void editFromLongPressDialogUpdatesTheRow() {
        Logic.productSort = 3;
        ProductFragment list = openSeeded(ProductFragment.class);
        // A price set straight in the table checks that the form shows the stored value "12345.67"
        // as it is.
        DBTool.executeUpdate("update product set pUprice=12345.67 where pTitle='P11'");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        row(rows, "品名:P11").performLongClick();
        Pages.idle();
        tapDialogRow("修改");
        ProductAddFragment edit = (ProductAddFragment) Pages.top(list.requireActivity());
        assertEquals("P11", ((SuperTextView) edit.findViewById(R.id.tv_pTitle)).getCenterEditValue());
        assertEquals("12345.67", ((SuperTextView) edit.findViewById(R.id.tv_pUprice)).getCenterEditValue());
        // The stored small-class name 果汁 preselects the matching spinner item.
        assertEquals("果汁", ((Map<?, ?>) ((Spinner) edit.findViewById(R.id.sp_product_class2)).getSelectedItem()).get("name"));
        type(edit, R.id.tv_pTitle, "P11b");
        edit.findViewById(R.id.btnSave).performClick();
        Pages.idle();
        // The row is looked up by barcode because its title changed. The classes and num 11 (read
        // back as 11.0) survive the edit.
        assertEquals("P11b|饮料|果汁|11.0", DBTool.queryString("select pTitle||'|'||pBigClass||'|'||pSmallClass||'|'||num from product where barcode='6911'"));
        assertTrue(titles(rows).contains("品名:P11b"));
    }

    @Test
    public void swipeDeleteAsksFirst() {
        ProductFragment list = openSeeded(ProductFragment.class);
        SwipeRecyclerView rows = list.findViewById(R.id.recycler_view);
        // Lays out the rows so that position 1 has a view whose swipe menu can be opened.
        titles(rows);
        rows.smoothOpenRightMenu(1);
        tap(rows.getChildAt(1).findViewById(R.id.swipe_right), "删除");
        // button2 cancels, so all 13 products remain.
        Pages.tapDialogButton(android.R.id.button2);
        assertEquals(13, count("select count(1) from product"));
        rows.smoothOpenRightMenu(1);
        tap(rows.getChildAt(1).findViewById(R.id.swipe_right), "删除");
        // button1 confirms. P02 leaves the table and the list, which leaves 12 products.
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals(0, count("select count(1) from product where pTitle='P02'"));
        assertEquals(12, count("select count(1) from product"));
        assertFalse(titles(rows).contains("品名:P02"));
    }

    @Test
    public void pickerReturnsTheTappedProductToTheOrderLine() {
        OrderDetailAddFragment line = openSeeded(OrderDetailAddFragment.class);
        SuperTextView product = line.findViewById(R.id.tv_ProTitle);
        ((ViewGroup) product.getChildAt(2)).getChildAt(1).performClick();
        Pages.idle();
        ProductFragment picker = (ProductFragment) Pages.top(line.requireActivity());
        // Tapping a row in picker mode closes the picker and fills the order line.
        row(picker.findViewById(R.id.recycler_view), "品名:P07").performClick();
        Pages.idle();
        assertTrue(Pages.top(line.requireActivity()) instanceof OrderDetailAddFragment);
        assertEquals("P07", product.getCenterEditValue());
        // The price comes from the picked product: P07 was seeded at 7.5.
        assertEquals("7.5", ((SuperTextView) line.findViewById(R.id.tv_oProPrice)).getCenterEditValue());
    }

    @Test
    public void titleMustBeGivenAndUnique() {
        ProductAddFragment add = openSeeded(ProductAddFragment.class);
        // An empty title is refused before any insert.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("产品名称不能为空!", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_pTitle, "P03");
        // P03 already exists, so the duplicate title is refused. The count stays at 13 and the
        // form stays on top.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("产品名称不能重复!", ShadowToast.getTextOfLatestToast());
        assertEquals(13, count("select count(1) from product"));
        assertTrue(Pages.top(add.requireActivity()) == add);
    }

    @Test
    public void product2ShowsFirstPageInModeOrder() {
        // Expected first rows for modes 0 to 3, from the same 13 products. A new page is opened
        // for each mode after it is set.
        String[] firsts = {"品名:P12", "品名:产品1", "品名:P01", "品名:产品1"};
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        seedProducts();
        for (int mode = 0; mode < 4; mode++) {
            Logic.productSort = mode;
            Product2Fragment page = Pages.open(Product2Fragment.class, null);
            List<String> shown = titles(page.findViewById(R.id.recycler_view));
            assertEquals(10, shown.size());
            assertEquals(firsts[mode], shown.get(0));
        }
    }
}
