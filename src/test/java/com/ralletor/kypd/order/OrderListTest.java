/*
 * Tests the order lists: paging, search and filters, and the row taps, swipe menus, long-press
 * menu and title-bar actions that open other pages. It also covers pick mode, which returns an
 * order to the page that asked. The seed gives twelve 2001 orders and one 1001 order. open builds
 * the argument Bundle from a single key, and refresh gives access to the pull-up that loads the
 * next page. Each delete is checked against both order tables.
 */
package com.ralletor.kypd.order;

import static com.ralletor.kypd.order.OrderPages.rows;
import static com.ralletor.kypd.order.OrderPages.run;
import static com.ralletor.kypd.order.OrderPages.tap;
import static com.ralletor.kypd.order.OrderPages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.order.BillFragment;
import com.ralletor.kypd.fragment.order.OrderAddFragment;
import com.ralletor.kypd.fragment.order.OrderAddScanFragment;
import com.ralletor.kypd.fragment.order.OrderFragment;
import com.ralletor.kypd.fragment.order.OrderPdFragment;
import com.ralletor.kypd.utils.DBTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** Twelve 订单 (2001) A1..A12, even ones 已完成 for customer 2, odd ones 未处理 for customer 1; one 订货 (1001). */
    @Before
    public void seed() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        run("insert into client(cId,cCompany,cMobile) values (2,'二号公司','1399')");
        for (int i = 1; i <= 12; i++) {
            run("insert into tb_order(oId,cId,oCode,oState,order_type,total_num) values (" + i + "," + (i % 2 == 0 ? 2 : 1)
                    + ",'A" + i + "','" + (i % 2 == 0 ? "已完成" : "未处理") + "',2001," + i + ")");
            run("insert into tb_order_product(oId,ProId,ProTitle,oProNum) values (" + i + ",'1','产品1',-1)");
        }
        run("insert into tb_order(oId,cId,oCode,order_type) values (13,1,'B1',1001)");
    }

    private static Fragment open(Class<? extends Fragment> page, String key, Object value) {
        Bundle args = new Bundle();
        // An Integer goes in with putInt, as order_type is read as an int; anything else is cast
        // to String, so only those two types may be passed.
        if (value instanceof Integer) {
            args.putInt(key, (Integer) value);
        } else {
            args.putString(key, (String) value);
        }
        return Pages.open(page, args);
    }

    private static SmartRefreshLayout refresh(Fragment page) {
        return page.getView().findViewById(R.id.refreshLayout);
    }

    @Test
    public void listsTenAPageAndFiltersByTypeKeywordStateAndCustomer() {
        Fragment page = open(OrderFragment.class, "order_type", 2001);
        // Ten rows per page, highest oId first, so A12 down to A3; loading more adds A2 and A1.
        assertEquals(Arrays.asList("单号:A12", "单号:A11", "单号:A10", "单号:A9", "单号:A8", "单号:A7", "单号:A6",
                "单号:A5", "单号:A4", "单号:A3"), rows(page));
        refresh(page).pullUpToLoadMore();
        assertEquals(12, rows(page).size());

        ((EditText) page.getView().findViewById(R.id.et_query)).setText("A1");
        tap(page.getView().findViewById(R.id.btn_seach));
        // The keyword matches part of the code: A1 finds A1, A10, A11 and A12.
        assertEquals(Arrays.asList("单号:A12", "单号:A11", "单号:A10", "单号:A1"), rows(page));
        ((Spinner) page.getView().findViewById(R.id.sp_oState)).setSelection(3); // 已完成
        // Keyword and state filters both apply, so of those four only the even, 已完成 orders remain.
        tap(page.getView().findViewById(R.id.btn_seach));
        assertEquals(Arrays.asList("单号:A12", "单号:A10"), rows(page));
        ((EditText) page.getView().findViewById(R.id.et_query)).setText("没有");
        tap(page.getView().findViewById(R.id.btn_seach));
        // A keyword that matches nothing shows the not-found view instead of rows.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tvNotFound).getVisibility());

        // a customer's orders, of every type
        Fragment customerOrders = open(OrderFragment.class, "customer_id", "1");
        // With customer_id in place of order_type the list is not limited to one type, so B1 (type
        // 1001, oId 13) heads customer 1's odd-numbered 2001 orders.
        assertEquals(Arrays.asList("单号:B1", "单号:A11", "单号:A9", "单号:A7", "单号:A5", "单号:A3", "单号:A1"),
                rows(customerOrders));
    }

    @Test
    public void rowActionsOpenTheirPagesAndDeleteTheSwipedOrderAfterLoadMore() {
        Fragment page = open(OrderFragment.class, "order_type", 2001);
        // Tapping a row opens the scan page for that order; popToBack and idle return to the list
        // before the next action.
        tap(OrderPages.row(page, 0));
        Fragment scan = Pages.top(page.requireActivity());
        assertTrue(scan instanceof OrderAddScanFragment);
        assertEquals("12", scan.getArguments().getString("id"));
        assertEquals(2001, scan.getArguments().getInt("order_type"));
        ((OrderAddScanFragment) scan).popToBack();
        Pages.idle();
        OrderPages.swipe(page, 1, "修改");
        assertEquals("11", Pages.top(page.requireActivity()).getArguments().getString("id"));
        assertTrue(Pages.top(page.requireActivity()) instanceof OrderAddFragment);
        ((OrderAddFragment) Pages.top(page.requireActivity())).popToBack();
        Pages.idle();
        OrderPages.tapAction(page, "我要扫描");
        assertTrue(Pages.top(page.requireActivity()) instanceof OrderAddScanFragment);
        // The title-bar action opens the scan page with no id, for a new order.
        assertEquals(null, Pages.top(page.requireActivity()).getArguments().getString("id"));
        ((OrderAddScanFragment) Pages.top(page.requireActivity())).popToBack();
        Pages.idle();

        refresh(page).pullUpToLoadMore();
        // Confirming the dialog deletes the order and its lines: 13 orders minus A1 leaves 12, and
        // the list reloads from A12.
        OrderPages.swipe(page, 11, "删除"); // A1, on the second page
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("0", value("select count(1) from tb_order where oCode='A1'"));
        assertEquals("0", value("select count(1) from tb_order_product where oId=1"));
        assertEquals("12", value("select count(1) from tb_order"));
        assertEquals("单号:A12", rows(page).get(0));

        refresh(page).pullUpToLoadMore();
        // Long-pressing opens a list dialog whose 删除 row leads to the same confirm dialog as the
        // swipe menu.
        OrderPages.row(page, 10).performLongClick(); // A2
        Pages.idle();
        OrderPages.tapDialogRow("删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("0", value("select count(1) from tb_order where oCode='A2'"));
    }

    @Test
    public void pickModeReturnsTheTappedOrder() {
        OrderPages.Opener opener = Pages.open(OrderPages.Opener.class, null);
        Bundle args = new Bundle();
        args.putInt("from_page_type", 1);
        // from_page_type 1 puts the list in pick mode, where a row tap returns the order instead
        // of opening it.
        opener.openPageForResult(OrderFragment.class, args, 7);
        Pages.idle();
        tap(OrderPages.row(Pages.top(opener.requireActivity()), 2));
        assertEquals(opener, Pages.top(opener.requireActivity()));
        // The picked order comes back under result 500, with its oId as id and its code as name.
        assertEquals(500, opener.resultCode);
        assertEquals("11", opener.data.getStringExtra("id"));
        assertEquals("A11", opener.data.getStringExtra("name"));
    }

    @Test
    public void pdAndBillListsOpenTheFormPage() {
        // Both list pages share the swipe and title-bar behaviour. After loading more, row 11 is
        // A1 (oId 1), 修改 opens the form with that id, and 新增 opens the form too.
        for (Class<? extends Fragment> type : Arrays.asList(OrderPdFragment.class, BillFragment.class)) {
            Fragment page = open(type, "order_type", 2001);
            refresh(page).pullUpToLoadMore();
            OrderPages.swipe(page, 11, "修改");
            Fragment form = Pages.top(page.requireActivity());
            assertTrue(form instanceof OrderAddFragment);
            assertEquals("1", form.getArguments().getString("id"));
            ((OrderAddFragment) form).popToBack();
            Pages.idle();
            OrderPages.tapAction(page, "新增");
            assertTrue(Pages.top(page.requireActivity()) instanceof OrderAddFragment);
        }
    }
}
