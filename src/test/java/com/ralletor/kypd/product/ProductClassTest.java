/*
 * Robolectric tests of the product class pages: browsing and drilling into a two-level class tree,
 * searching, loading more pages, the long-press add, edit and delete menu, and use as a picker.
 * Classes are product_class rows whose pClassFid holds the parent's id, or "0" at the top level.
 * The helpers read and write that table directly, and the seed class 默认大类 exists before any
 * insert. The tap, dialog-row, title-bar and typing helpers are shared from ProductTest.
 */
package com.ralletor.kypd.product;

import static com.ralletor.kypd.product.ProductTest.tap;
import static com.ralletor.kypd.product.ProductTest.tapDialogRow;
import static com.ralletor.kypd.product.ProductTest.titleBar;
import static com.ralletor.kypd.product.ProductTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.main.ProductClassAddFragment;
import com.ralletor.kypd.fragment.main.ProductClassFragment;
import com.ralletor.kypd.fragment.main.ProductFragment;
import com.ralletor.kypd.utils.DBTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductClassTest {

    private static String idOf(String name) {
        // Returns "" when no class has the name, which the rename and delete checks rely on.
        return DBTool.queryString("select id from product_class where pClassname='" + name + "'");
    }

    private static String parentOf(String name) {
        return DBTool.queryString("select pClassFid from product_class where pClassname='" + name + "'");
    }

    /**
     * parentId is the parent's id as text. "0" makes a top-level class.
     */
    private static void addClass(String parentId, String name) {
        DBTool.executeUpdate("insert into product_class(pClassFid,pClassname) values ('" + parentId + "','" + name + "')");
    }

    private static List<String> names(ListView list) {
        // A 40000 px height lets the ListView create a child for every row, not just the first
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv1)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, String name) {
        // An unknown name gives index -1, and getChildAt then returns null, so the caller fails on
        // its click.
        return list.getChildAt(names(list).indexOf(name));
    }

    private static ProductClassFragment top(XPageFragment page) {
        // Casts whatever page is on top. If the top page is not a class list, it fails with
        // ClassCastException.
        return (ProductClassFragment) Pages.top(page.requireActivity());
    }

    private static void saveClass(XPageFragment page, String name) {
        // Expects the add form to be the top page, which a preceding 新增 or 修改 opens.
        ProductClassAddFragment add = (ProductClassAddFragment) Pages.top(page.requireActivity());
        type(add, R.id.tv_name, name);
        add.findViewById(R.id.btnSave).performClick();
        Pages.idle();
    }

    @Test
    public void browseDrillSearchAndAddAtTheLevelShown() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        addClass("0", "饮料");
        addClass(idOf("饮料"), "可乐");
        ProductFragment products = Pages.open(ProductFragment.class, null);
        tap(titleBar(products), "[分类管理]");
        ProductClassFragment classes = top(products);
        ListView list = classes.findViewById(R.id.listView);
        // 饮料 was added with parent "0", so it sits beside the seed. 可乐 is its child and does not
        // appear at this level.
        assertEquals("[饮料, 默认大类]", names(list).toString());

        // Clicking a class opens another class page that lists that class's children.
        row(list, "饮料").performClick();
        Pages.idle();
        ProductClassFragment drinks = top(products);
        assertEquals("[可乐]", names(drinks.findViewById(R.id.listView)).toString());
        // into 可乐 and back: the page still lists 饮料's children
        row(drinks.findViewById(R.id.listView), "可乐").performClick();
        // Opening 可乐 and pressing back returns to the 饮料 page. The search then re-runs its query,
        // which must still be scoped to 饮料.
        Pages.idle();
        products.requireActivity().onBackPressed();
        drinks.findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        assertEquals("[可乐]", names(drinks.findViewById(R.id.listView)).toString());
        tap(titleBar(drinks), "新增");
        // A class added from a drilled-in page takes that page's class as its parent, and the list
        // reloads to show it.
        saveClass(drinks, "果汁");
        assertEquals(idOf("饮料"), parentOf("果汁"));
        assertEquals("[可乐, 果汁]", names(drinks.findViewById(R.id.listView)).toString());

        // back on the top level, a new class from the title bar lands there
        products.requireActivity().onBackPressed();
        // Back on the top-level page, 新增 stores parent "0".
        Pages.idle();
        tap(titleBar(classes), "新增");
        saveClass(classes, "零食");
        assertEquals("0", parentOf("零食"));
        ((MaterialEditText) classes.findViewById(R.id.et_query)).setText("食");
        // The search narrows the top level to names containing "食".
        classes.findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        assertEquals("[零食]", names(classes.findViewById(R.id.listView)).toString());
    }

    @Test
    public void longPressAfterLoadMoreAddsEditsAndDeletes() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // Adds C01 to C14. Together with the seed there are 15 classes, which need a load-more to
        // be shown in full.
        for (int i = 1; i <= 14; i++) {
            addClass("0", String.format("C%02d", i));
        }
        ProductClassFragment classes = Pages.open(ProductClassFragment.class, null);
        ((SmartRefreshLayout) classes.findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        ListView list = classes.findViewById(R.id.listView);
        assertEquals(15, names(list).size());

        // C12 is only present after the load-more. A 新增 chosen from its menu makes the new class
        // C12's child.
        row(list, "C12").performLongClick();
        tapDialogRow("新增");
        saveClass(classes, "C12a");
        assertEquals(idOf("C12"), parentOf("C12a"));

        ((SmartRefreshLayout) classes.findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        row(list = classes.findViewById(R.id.listView), "C13").performLongClick();
        tapDialogRow("修改");
        // 修改 renames in place: the parent stays "0" and the old name is gone.
        saveClass(classes, "C13b");
        assertEquals("0", parentOf("C13b"));
        assertEquals("", idOf("C13"));

        row(list = classes.findViewById(R.id.listView), "C02").performLongClick();
        tapDialogRow("删除");
        // button2 cancels the delete, so C02 still has an id.
        Pages.tapDialogButton(android.R.id.button2);
        assertTrue(!idOf("C02").isEmpty());
        row(list, "C02").performLongClick();
        tapDialogRow("删除");
        // button1 confirms: the row leaves the table and the reloaded list.
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("", idOf("C02"));
        assertTrue(!names(classes.findViewById(R.id.listView)).contains("C02"));
    }

    /** Opens the class page as a picker and keeps what it hands back. */
    public static class PickHost extends XPageFragment {
        Intent picked;

        @Override
        protected void initViews() {
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            picked = data;
        }
    }

    @Test
    public void pickerReturnsIdAndName() {
        PickHost host = Pages.open(PickHost.class, null);
        // The database is opened before the class page is opened, so its first query sees the
        // seed.
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        // from_page_type 1 opens the class page in picker mode, and 7 is the request code passed
        // back with the result.
        args.putInt("from_page_type", 1);
        host.openPageForResult(ProductClassFragment.class, args, 7);
        Pages.idle();
        row(top(host).findViewById(R.id.listView), "默认大类").performClick();
        Pages.idle();
        // A picked row returns both its id and its name as string extras.
        assertEquals(idOf("默认大类") + " 默认大类", host.picked.getStringExtra("id") + " " + host.picked.getStringExtra("name"));
    }
}
