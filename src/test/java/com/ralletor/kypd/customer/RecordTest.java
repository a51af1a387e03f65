/*
 * Robolectric tests of the follow-up record screens: the paged list with its search and filters,
 * the details page with delete, the add form with its customer picker and date and time dialogs,
 * and the long-press menus. Each test opens a page through Pages and drives it with real view
 * clicks. It lets the main looper run with Pages.idle, then checks both the views and the rows in
 * the database through DBTool. The helpers below find list rows, SuperTextView fields, spinners
 * and dialog rows, so each test reads as a series of user steps.
 */
package com.ralletor.kypd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.customer.RecordAddFragment;
import com.ralletor.kypd.fragment.customer.RecordFragment;
import com.ralletor.kypd.fragment.customer.RecordInfoFragment;
import com.ralletor.kypd.utils.DBTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** 测试客户1 (cId 1, seeded) gets one record, 甲公司 (cId 2) eleven: twelve records in all. */
    @Before
    public void seed() {
        // Seeding needs the database open first. The eleven records of cId 2 share one time
        // string, and the cId 1 record has a later one, which is why the list tests expect that
        // record first.
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        DBTool.executeUpdate("insert into client(cCompany) values ('甲公司')");
        for (int i = 1; i <= 11; i++) {
            DBTool.executeUpdate("insert into record(cId,rType,rState,rLinkman,rContent,rTime) values (2,'电话','待开发','王',"
                    + "'回访" + i + "','2024-01-01 10:00:00')");
        }
        DBTool.executeUpdate("insert into record(cId,rType,rState,rContent,rTime) values (1,'上门','有意向','报价单','2024-02-01')");
    }

    /**
     * The filter is joined into the SQL as text, so callers pass a literal condition. count("1=1")
     * is the total number of records, and the result comes back as a string such as "11".
     */
    private static String count(String where) {
        return DBTool.queryString("select count(1) from record where " + where);
    }

    /** Opens the list as the home grid does (key title_name) or for one customer (key customer_id). */
    private static RecordFragment openList(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return Pages.open(RecordFragment.class, args);
    }

    private static Fragment top(Fragment page) {
        Pages.idle();
        return Pages.top(page.getActivity());
    }

    private static int rows(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.listView)).getCount();
    }

    /** The row a user taps at this position of the list, scrolled into view. */
    private static View row(Fragment page, int position) {
        ListView list = page.getView().findViewById(R.id.listView);
        // setSelection alone builds no child views here. The exact 1080 by 1920 measure and layout
        // make the ListView create rows around the selected position. The returned child is
        // indexed from the first visible position, so position 11 after scrolling maps to its
        // on-screen child rather than to child 11.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String edit(Fragment page, int superTextViewId) {
        return ((SuperTextView) page.getView().findViewById(superTextViewId)).getCenterEditValue();
    }

    private static void tapRightText(Fragment page, int superTextViewId) {
        // Reaches into the SuperTextView's third child group and clicks that group's second child,
        // which these tests use as the right-hand action text of the row. This depends on the
        // widget's child layout.
        ViewGroup view = page.getView().findViewById(superTextViewId);
        ((ViewGroup) view.getChildAt(2)).getChildAt(1).performClick();
        Pages.idle();
    }

    private static void choose(Fragment page, int spinnerId, String value) {
        Spinner spinner = page.getView().findViewById(spinnerId);
        // Every matching item is selected, with no break, so the last match wins. If nothing
        // matches, the selection is left as it was. The idle after the loop lets the selection
        // callback and the list reload run.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        Pages.idle();
    }

    /** Taps the view showing this text (a title-bar action, a row of the simple-list dialog). */
    private static boolean tapText(View root, String label) {
        // Depth-first search that stops at the first TextView whose text equals the label. The
        // click goes to the parent when the parent has click listeners, since a title-bar action
        // or a dialog row can keep its listener on a container around the text.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            View target = root.getParent() instanceof View && ((View) root.getParent()).hasOnClickListeners()
                    ? (View) root.getParent() : root;
            target.performClick();
            Pages.idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tapDialogRow(String label) {
        Dialog menu = ShadowDialog.getLatestDialog();
        View content = menu.getWindow().getDecorView();
        // The dialog's decor view is measured at full width and at most screen height, then laid
        // out to its measured size, before its rows are searched.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        assertTrue(tapText(content, label));
        assertFalse(menu.isShowing()); // a choice closes the menu
    }

    @Test
    public void listPagesSearchesFiltersAndKeepsToOneCustomer() {
        RecordFragment page = openList("title_name", "跟单");
        View notFound = page.getView().findViewById(R.id.tvNotFound);
        // The first page holds ten of the twelve records, with the cId 1 record on top. Pulling up
        // to load more appends the other two.
        assertEquals(10, rows(page));
        assertEquals(View.GONE, notFound.getVisibility());
        View first = row(page, 0);
        assertEquals("测试客户1", text(first, R.id.tv1));
        assertEquals("报价单", text(first, R.id.tv2));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        assertEquals(12, rows(page));

        ((TextView) page.getView().findViewById(R.id.et_query)).setText("甲公司");
        page.getView().findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        // Eleven records match the company search, but only a page of ten is shown. The content
        // search matches just the cId 1 record.
        assertEquals(10, rows(page));
        ((TextView) page.getView().findViewById(R.id.et_query)).setText("报价");
        page.getView().findViewById(R.id.btn_seach).performClick();
        Pages.idle();
        assertEquals(1, rows(page));
        ((TextView) page.getView().findViewById(R.id.et_query)).setText("");
        choose(page, R.id.sp_rState, "有意向");
        assertEquals(1, rows(page));
        choose(page, R.id.sp_rType, "电话");
        assertEquals(0, rows(page));
        assertEquals(View.VISIBLE, notFound.getVisibility());

        // Opened with a customer id, the list shows only that customer's record.
        RecordFragment one = openList("customer_id", "1");
        assertEquals(1, rows(one));
        assertEquals("报价单", text(row(one, 0), R.id.tv2));
    }

    @Test
    public void rowOpensDetailsWhoseDeleteRemovesTheRecordAfterConfirm() {
        RecordFragment page = openList("title_name", "跟单");
        // Row 1 is expected to be the cId 2 record with content 回访11, the last one inserted among
        // eleven with equal times.
        row(page, 1).performClick();
        RecordInfoFragment info = (RecordInfoFragment) top(page);
        assertEquals("甲公司", edit(info, R.id.tv_cCompany));
        assertEquals("回访11", edit(info, R.id.tv_rContent));
        assertEquals("电话", edit(info, R.id.tv_rType));
        assertEquals("待开发", edit(info, R.id.tv_rState));
        assertEquals("王", edit(info, R.id.tv_rLinkman));
        assertEquals("2024-01-01 10:00:00", edit(info, R.id.tv_rTime));

        // button2 is the dialog's negative button and keeps the record. button1 is the positive
        // button and deletes it.
        info.getView().findViewById(R.id.btnDel).performClick();
        Pages.tapDialogButton(android.R.id.button2);
        assertEquals("1", count("rContent='回访11'"));
        info.getView().findViewById(R.id.btnDel).performClick();
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("0", count("rContent='回访11'"));
        // Only the record goes: eleven remain and the client row is kept. The list is back on top
        // with its first page reloaded, and the next record of the same customer has moved up to
        // row 1.
        assertEquals("11", count("1=1"));
        assertEquals("甲公司", DBTool.queryString("select cCompany from client where cId=2"));
        assertTrue(top(page) instanceof RecordFragment);
        assertEquals(10, rows(page));
        assertEquals("回访10", text(row(page, 1), R.id.tv2));
    }

    /** Opens the row's details, comes back with 返回 and reloads the list with an empty search. */
    private static void openRowThenReload(RecordFragment page, int position) {
        row(page, position).performClick();
        top(page).getView().findViewById(R.id.btnCancel).performClick();
        // The search button with an empty query reloads the list from its first page. This shows
        // whether the round trip through the details page changed which customers the list covers.
        page.getView().findViewById(R.id.btn_seach).performClick();
        Pages.idle();
    }

    @Test
    public void openingARowLeavesTheListToItsOwnCustomers() {
        RecordFragment all = openList("title_name", "跟单");
        openRowThenReload(all, 1); // a record of 甲公司
        // After visiting a cId 2 record, the full list still starts with the cId 1 record and
        // still reaches all twelve, so the details page did not narrow it to that customer.
        assertEquals("测试客户1", text(row(all, 0), R.id.tv1));
        ((SmartRefreshLayout) all.getView().findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        assertEquals(12, rows(all));

        RecordFragment one = openList("customer_id", "1");
        // The customer-scoped list keeps to its one record after the same round trip.
        openRowThenReload(one, 0);
        assertEquals(1, rows(one));
    }

    @Test
    public void addPicksCustomerTypeStateAndNextTimeThenListReloads() {
        RecordFragment page = openList("title_name", "跟单");
        assertTrue(tapText(page.getView(), "新增"));
        RecordAddFragment add = (RecordAddFragment) top(page);
        // The right text of the company row opens the customer list as a picker. Tapping the
        // wanted company returns to the same add page with the name filled in.
        tapRightText(add, R.id.tv_cCompany);
        CustomerFragment picker = (CustomerFragment) top(page);
        for (int i = 0; i < rows(picker); i++) {
            if ("甲公司".equals(text(row(picker, i), R.id.tv1))) {
                row(picker, i).performClick();
                break;
            }
        }
        assertTrue(top(page) == add);
        assertEquals("甲公司", edit(add, R.id.tv_cCompany));
        choose(add, R.id.sp_rType, "微信");
        choose(add, R.id.sp_rState, "开发中");
        ((SuperTextView) add.getView().findViewById(R.id.tv_rLinkman)).getCenterEditText().setText("李经理");
        // The next-time row opens a date dialog and, once that is confirmed, a time dialog.
        // DatePickerDialog months are zero-based, so month 0 shows as 01 in the field. 9:30 is
        // written zero-padded with seconds, as 09:30:00.
        tapRightText(add, R.id.tv_rNextTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pages.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pages.idle();
        assertEquals("2025-01-15 09:30:00", edit(add, R.id.tv_rNextTime));
        ((MultiLineEditText) add.getView().findViewById(R.id.tv_rContent)).setText("约了下周见面");
        add.getView().findViewById(R.id.btnSave).performClick();

        // queryMap gives column values back as strings, so cId is compared as "2".
        Map saved = DBTool.queryMap("select * from record where rContent='约了下周见面'");
        assertEquals("2", saved.get("cId"));
        assertEquals("微信", saved.get("rType"));
        assertEquals("开发中", saved.get("rState"));
        assertEquals("李经理", saved.get("rLinkman"));
        assertEquals("2025-01-15 09:30:00", saved.get("rNextTime"));
        // After saving, the add page closes and the reloaded list shows the new record at row 0.
        assertTrue(top(page) instanceof RecordFragment);
        assertEquals("约了下周见面", text(row(page, 0), R.id.tv2));
    }

    @Test
    public void addFromCustomerLongPressShowsTheCustomerAndNeedsContent() {
        CustomerFragment customers = Pages.open(CustomerFragment.class, null);
        // Row 0 of the customer list is expected to be the client added in the seed.
        assertEquals("甲公司", text(row(customers, 0), R.id.tv1));
        // A long press opens a menu dialog. Its 新增跟单 row opens the add form with that customer
        // already chosen.
        row(customers, 0).performLongClick();
        Pages.idle();
        tapDialogRow("新增跟单");
        RecordAddFragment add = (RecordAddFragment) top(customers);
        assertEquals("甲公司", edit(add, R.id.tv_cCompany));
        // Saving with empty content only shows the toast. The record count stays at twelve and the
        // add page stays on top.
        add.getView().findViewById(R.id.btnSave).performClick();
        Pages.idle();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals("12", count("1=1"));
        assertTrue(top(add) == add);
    }

    @Test
    public void longPressDeleteAfterLoadMoreDeletesThatRecordNotTheCustomer() {
        RecordFragment page = openList("title_name", "跟单");
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout)).pullUpToLoadMore();
        // After loading more, row 11 is the last of the twelve, the first record inserted for cId
        // 2.
        assertEquals("回访1", text(row(page, 11), R.id.tv2));
        row(page, 11).performLongClick();
        Pages.idle();
        // The menu's 删除 row asks for confirmation, and button1 confirms it.
        tapDialogRow("删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals("0", count("rContent='回访1'"));
        // Eleven records remain, both clients are kept, and the list reloads to its first page of
        // ten.
        assertEquals("11", count("1=1"));
        assertEquals("2", DBTool.queryString("select count(1) from client"));
        assertEquals(10, rows(page));
    }
}
