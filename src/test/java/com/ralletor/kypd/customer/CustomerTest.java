/*
 * Drives the customer pages through their views against the app's real database. Rows are inserted
 * with plain SQL, pages are opened with Pages.open or from the home grid, and checks read the
 * ListView rows, spinners, toasts, dialogs and the client table. Views are measured at 1080 by
 * 1920 before rows are read, since ListView only has children after layout, and every tap is
 * followed by a looper idle. Logic.customerSort is static, so it is reset after each test to keep
 * one test's sort out of the next.
 */
package com.ralletor.kypd.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.fragment.customer.CustomerAddFragment;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.customer.CustomerInfoFragment;
import com.ralletor.kypd.fragment.customer.RecordAddFragment;
import com.ralletor.kypd.fragment.customer.RecordFragment;
import com.ralletor.kypd.fragment.order.OrderFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Customers: the list, the picker, the long-press menu, the form with pictures, the details. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @After
    public void resetSort() {
        Logic.customerSort = 0;
    }

    // ---- helpers ----

    /** Adds a client row (the database has its own seeded "测试客户1", cId 1). */
    private static void client(String company, String mobile, String type, String start, String img1) {
        // Values go into the SQL inside single quotes, so they must hold no single quote; the
        // insert must report success.
        assertTrue(DBTool.executeUpdate("insert into client(cCompany,cMobile,cType,cStart,img1) values ('"
                + company + "','" + mobile + "','" + type + "','" + start + "','" + img1 + "')"));
    }

    private static Map row(String company) {
        return DBTool.queryMap("select * from client where cCompany='" + company + "'");
    }

    private static int clients() {
        // count(1) comes back as text and is parsed; the seeded customer counts, so an untouched
        // table gives 1.
        return Integer.parseInt(DBTool.queryString("select count(1) from client"));
    }

    private static void layout(View view) {
        // EXACTLY specs force the root to 1080 by 1920 pixels, so the list lays out the rows that
        // fit and getChildAt can reach them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Idles first, so a page just pushed or popped is in place before the content frame is read.
     */
    private static Fragment top(Fragment page) {
        Pages.idle();
        return Pages.top(page.getActivity());
    }

    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.listView);
    }

    /** The companies the list shows, in order, from the top row. */
    private static List<String> shown(Fragment page) {
        // Only rows laid out as children are read, so this gives the visible rows, not the
        // adapter's whole count.
        layout(page.getView());
        ListView list = list(page);
        List<String> companies = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            companies.add(((TextView) list.getChildAt(i).findViewById(R.id.tv1)).getText().toString());
        }
        return companies;
    }

    /** The list row at this position, scrolled into view. */
    private static View rowAt(Fragment page, int position) {
        ListView list = list(page);
        // setSelection scrolls the position into view and the next layout applies it; the child
        // index is the position minus the first visible one, e.g. position 22 with row 18 first
        // visible is child 4.
        list.setSelection(position);
        layout(page.getView());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the view showing this text (or the clickable view holding it). */
    private static void tap(View root, String text) {
        View view = Pages.find(root, text);
        // Climbs from the view holding the text to the nearest ancestor with a click listener; if
        // no view up the tree has one, the loop fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Pages.idle();
    }


    /** Long-presses a list row and taps an entry of the menu it shows. */
    private static void menu(Fragment page, int position, String action) {
        // performLongClick returns true only when a listener handled it, which shows the row has a
        // menu.
        assertTrue(rowAt(page, position).performLongClick());
        Pages.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View menu = dialog.getWindow().getDecorView();
        // The menu's window is laid out by hand, so its entries exist as child views before the
        // text is searched.
        layout(menu);
        tap(menu, action);
        assertFalse(dialog.isShowing()); // a choice closes the menu
    }

    private static String field(Fragment page, int id) {
        return ((SuperTextView) page.getView().findViewById(id)).getCenterEditValue();
    }

    private static void type(Fragment page, int id, String text) {
        ((SuperTextView) page.getView().findViewById(id)).J(text);
    }

    /**
     * Selects the last entry equal to value; a value not in the spinner leaves the selection as it
     * was.
     */
    private static void choose(Fragment page, int spinnerId, String value) {
        Spinner spinner = page.getView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Idles so any work the new selection posted has run before the caller checks.
        Pages.idle();
    }

    private static String selected(Fragment page, int spinnerId) {
        return ((Spinner) page.getView().findViewById(spinnerId)).getSelectedItem().toString();
    }

    /**
     * Writes text in place of image bytes; the tests only compare file contents, so the content
     * marks which copy is which.
     */
    private static File image(String name, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    private static String content(Object path) throws IOException {
        return new String(Files.readAllBytes(new File(path.toString()).toPath()));
    }

    /** Taps the form's add-picture cell and picks these files in Android's image picker. */
    private static void pickPictures(Fragment form, File... files) {
        RecyclerView grid = form.getView().findViewById(R.id.recycler_view);
        layout(form.getView());
        // The last cell of the picture grid is the add cell; clicking it asks for content through
        // an activity for result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity activity = shadowOf(form.getActivity());
        Intent request = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent data = new Intent();
        // Several files go into one ClipData, the way a multi-select picker returns them; the
        // first one seeds it with an empty label.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        data.setClipData(clip);
        // Hands the result back to the fragment that asked, as if the picker had returned
        // RESULT_OK.
        activity.receiveResult(request, Activity.RESULT_OK, data);
        Pages.idle();
    }

    // ---- jobs ----

    @Test
    public void homeEntryListsSortedAndFiltersBySearchTypeAndLevel() {
        // Opened here because rows are inserted before any page opens the database.
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // The sort comes from sys_param in this test and is set before the list page reads it.
        DBTool.executeUpdate("update sys_param set param_value='2' where param_name='customer_sort'");
        client("乙公司", "13911110000", "有意向", "VIP1", "");
        client("甲公司", "13922220000", "有意向", "VIP2", "");
        client("丙工厂", "13800001111", "已合作", "VIP1", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pages.idle();
        Pages.homeEntry(main.findViewById(R.id.recyclerView), "客户").performClick();
        Pages.idle();
        // The tap may queue starts without a component first; they are skipped until the
        // container's intent comes up.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started.getComponent() == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Fragment page = Pages.top(Robolectric.buildActivity(BaseActivity.class, started).setup().get());
        Pages.idle();
        assertTrue(page instanceof CustomerFragment);

        // customer_sort 2: by company name
        assertEquals(List.of("丙工厂", "乙公司", "测试客户1", "甲公司"), shown(page));
        Spinner types = page.getView().findViewById(R.id.sp_cType);
        assertEquals("客户类型", types.getItemAtPosition(0));
        assertEquals(7, types.getCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.sp_cSource).getVisibility());

        ((TextView) page.getView().findViewById(R.id.et_query)).setText("139");
        // The query text is applied only by the 搜索 tap; 139 keeps the two rows whose mobile holds
        // it.
        tap(page.getView(), "搜索");
        assertEquals(List.of("乙公司", "甲公司"), shown(page));
        // Filters combine: query 139 with VIP2 keeps 甲公司, and adding type 已合作 leaves nothing,
        // which shows tvNotFound.
        choose(page, R.id.sp_cStart, "VIP2");
        assertEquals(List.of("甲公司"), shown(page));
        choose(page, R.id.sp_cType, "已合作");
        assertEquals(List.of(), shown(page));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tvNotFound).getVisibility());
        ((TextView) page.getView().findViewById(R.id.et_query)).setText("工厂");
        // Choosing the 客户级别 prompt clears the level filter, so only the query 工厂 and type 已合作
        // apply.
        choose(page, R.id.sp_cStart, "客户级别");
        assertEquals(List.of("丙工厂"), shown(page));
        assertEquals(View.GONE, page.getView().findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    public void loadsTenAPageThenLongPressAfterLoadMoreAddsARecordForThatRow() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // Twenty-five rows, 公司10 to 公司34, plus the seeded one make 26.
        for (int i = 10; i < 35; i++) {
            client("公司" + i, "1380000" + i, "", "", "");
        }
        Fragment page = Pages.open(CustomerFragment.class, null);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // A page holds ten rows, and the first row is 公司34, the last inserted.
        assertEquals(10, list(page).getCount());
        assertEquals("公司34", shown(page).get(0));
        // Two loads add 10 and then 6 rows: 10 + 10 + 6 = 26.
        refresh.pullUpToLoadMore();
        refresh.pullUpToLoadMore();
        assertEquals(26, list(page).getCount());
        // A third load finds nothing, shows the all-loaded toast and leaves the count at 26.
        refresh.pullUpToLoadMore();
        assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(26, list(page).getCount());

        // row 22 of the list, 公司12, lies past the size of the last page loaded (6 rows)
        menu(page, 22, "新增跟单");
        Fragment record = top(page);
        assertTrue(record instanceof RecordAddFragment);
        assertEquals("公司12", field(record, R.id.tv_cCompany));
        ((TextView) record.getView().findViewById(R.id.tv_rContent)).setText("回访");
        tap(record.getView(), "保存");
        // The record's cId must be that of the row long-pressed, 公司12, not one of a row on the
        // last page loaded.
        assertEquals(row("公司12").get("cId"),
                DBTool.queryString("select cId from record where rContent='回访'"));
        // the result 500 reloads the list from its first page
        assertTrue(top(page) == page);
        assertEquals(10, list(page).getCount());
    }

    @Test
    public void pickerModeReturnsTheTappedCustomerToTheRecordForm() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        client("甲公司", "139", "", "", "");
        Fragment form = Pages.open(RecordAddFragment.class, null);
        // The 选择 text is looked up inside the company field, so the form's other texts cannot
        // match.
        tap(form.getView().findViewById(R.id.tv_cCompany), "选择");
        Fragment picker = top(form);
        assertTrue(picker instanceof CustomerFragment);
        // In picker mode a row tap closes the list and hands the company back instead of opening
        // details.
        rowAt(picker, 0).performClick();
        assertTrue(top(form) == form);
        assertEquals("甲公司", field(form, R.id.tv_cCompany));
        ((TextView) form.getView().findViewById(R.id.tv_rContent)).setText("初次拜访");
        tap(form.getView(), "保存");
        assertEquals(row("甲公司").get("cId"),
                DBTool.queryString("select cId from record where rContent='初次拜访'"));
    }

    @Test
    public void titleActionAddsACustomerWithEightPictures() throws IOException {
        Fragment page = Pages.open(CustomerFragment.class, null);
        // 新增 is the title bar's action; top then reads the page it pushed.
        tap(page.getView(), "新增");
        Fragment form = top(page);
        assertTrue(form instanceof CustomerAddFragment);
        type(form, R.id.tv_cCompany, "O'Neil 贸易");
        type(form, R.id.tv_cMobile, "13512345678");
        type(form, R.id.tv_cOther6, "备用6");
        choose(form, R.id.sp_cType, "有意向");
        choose(form, R.id.sp_cStart, "VIP3");
        File[] pictures = new File[8];
        for (int i = 0; i < 8; i++) {
            // Each file's text, picture 1 to picture 8, lets the saved copies be matched back to
            // their order.
            pictures[i] = image(i + ".jpg", "picture " + (i + 1));
        }
        pickPictures(form, pictures);
        RecyclerView grid = form.getView().findViewById(R.id.recycler_view);
        assertEquals(8, grid.getAdapter().getItemCount()); // no add cell past eight pictures
        tap(form.getView(), "保存");

        // row quotes its argument into SQL, so the apostrophe is doubled to match the saved O'Neil
        // 贸易.
        Map added = row("O''Neil 贸易");
        assertEquals("13512345678", added.get("cMobile"));
        assertEquals("备用6", added.get("cOther6"));
        assertEquals("有意向", added.get("cType"));
        assertEquals("VIP3", added.get("cStart"));
        // A source spinner left untouched is saved as an empty string.
        assertEquals("", added.get("cSource"));
        // each picture is copied apart under external storage's kypd folder
        File folder = new File(Environment.getExternalStorageDirectory(), "kypd");
        for (int i = 1; i <= 8; i++) {
            File copy = new File(added.get("img" + i).toString());
            assertEquals(folder, copy.getParentFile());
            // img i must hold picture i, so the copies kept both content and order.
            assertEquals("picture " + i, content(copy));
        }
        // back on the list, reloaded: the new customer is on top
        assertTrue(top(page) == page);
        assertEquals("O'Neil 贸易", shown(page).get(0));
    }

    @Test
    public void longPressEditLoadsTheFormAndUpdatesTheRow() throws IOException {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // img1 points at a file in the cache folder, outside the kypd folder.
        client("甲公司", "139", "有意向", "VIP2", image("old.jpg", "old").getPath());
        Fragment page = Pages.open(CustomerFragment.class, null);
        menu(page, 0, "修改客户");
        Fragment form = top(page);
        assertTrue(form instanceof CustomerAddFragment);
        assertEquals("甲公司", field(form, R.id.tv_cCompany));
        assertEquals("有意向", selected(form, R.id.sp_cType));
        assertEquals("VIP2", selected(form, R.id.sp_cStart));
        // With no source stored, the spinner stays on its 请选择 prompt.
        assertEquals("请选择", selected(form, R.id.sp_cSource));
        // Picking one picture while one is present appends it as img2; img1 keeps the old file.
        pickPictures(form, image("new.jpg", "new"));

        type(form, R.id.tv_cMobile, "13700000000");
        choose(form, R.id.sp_cStart, "VIP5");
        tap(form.getView(), "保存");
        Map edited = row("甲公司");
        assertEquals("13700000000", edited.get("cMobile"));
        assertEquals("VIP5", edited.get("cStart"));
        assertEquals("old", content(edited.get("img1")));
        assertEquals("new", content(edited.get("img2")));
        // Editing updates in place: the seeded row and 甲公司 still make 2.
        assertEquals(2, clients());
        // The list row shows the new mobile, so saving also reloaded the list.
        assertEquals("13700000000", ((TextView) rowAt(page, 0).findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void saveRefusesAnEmptyOrTakenCompany() {
        Fragment form = Pages.open(CustomerAddFragment.class, null);
        type(form, R.id.tv_cMobile, "135");
        // An empty name is refused first; the duplicate check is reached only once a name is
        // typed.
        tap(form.getView(), "保存");
        assertEquals("客户名称不能为空!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tv_cCompany, "测试客户1");
        tap(form.getView(), "保存");
        assertEquals("客户名称不能重复!", ShadowToast.getTextOfLatestToast());
        // Neither attempt inserts, and the form stays on top.
        assertEquals(1, clients());
        assertTrue(top(form) == form);
    }

    @Test
    public void tapOpensReadOnlyDetailsThatDialPreviewAndOpenTheCustomersPages() throws IOException {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        client("甲公司", "13911112222", "有意向", "VIP2", image("a.jpg", "a").getPath());
        Fragment list = Pages.open(CustomerFragment.class, null);
        rowAt(list, 0).performClick();
        Fragment info = top(list);
        assertTrue(info instanceof CustomerInfoFragment);
        assertEquals("甲公司", field(info, R.id.tv_cCompany));
        assertEquals("VIP2", field(info, R.id.tv_cStart));
        SuperTextView mobile = info.getView().findViewById(R.id.tv_cMobile);
        // Details are read-only: the field's edit text is disabled.
        assertFalse(mobile.getCenterEditText().isEnabled());

        // The dial intent is only queued, not run; its data is tel: followed by the stored mobile.
        tap(mobile, "拨打");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());
        RecyclerView pictures = info.getView().findViewById(R.id.recycler_view);
        layout(info.getView());
        assertEquals(1, pictures.getChildCount());
        // Tapping a picture shows a preview dialog, dismissed so later taps reach the page.
        pictures.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        String id = row("甲公司").get("cId").toString();
        String[] buttons = {"订单", "跟单列表", "新增跟单"};
        Class<?>[] opened = {OrderFragment.class, RecordFragment.class, RecordAddFragment.class};
        // Each button opens its page with the customer's cId and company as arguments; back
        // returns to the details before the next button.
        for (int i = 0; i < buttons.length; i++) {
            tap(info.getView(), buttons[i]);
            Fragment next = top(info);
            assertEquals(opened[i], next.getClass());
            assertEquals(id, next.getArguments().getString("customer_id"));
            assertEquals("甲公司", next.getArguments().getString("customer_name"));
            next.getActivity().onBackPressed();
            Pages.idle();
        }
        // the edit page's result reloads the details
        tap(info.getView(), "编辑");
        Fragment form = top(info);
        type(form, R.id.tv_cMobile, "13700000000");
        tap(form.getView(), "保存");
        // Saving the edit pops back to the details, which reload the new mobile and still show the
        // one picture.
        assertTrue(top(info) == info);
        assertEquals("13700000000", field(info, R.id.tv_cMobile));
        layout(info.getView());
        assertEquals(1, pictures.getChildCount());
        tap(info.getView(), "返回");
        assertTrue(top(list) == list);
    }

    @Test
    public void deletesAfterConfirmFromTheMenuAndFromTheDetails() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        client("甲公司", "139", "", "", "");
        Fragment page = Pages.open(CustomerFragment.class, null);
        // The menu's 新增客户 opens an empty form, and back closes it again.
        menu(page, 0, "新增客户");
        assertTrue(top(page) instanceof CustomerAddFragment);
        top(page).getActivity().onBackPressed();
        menu(page, 0, "跟单列表");
        Fragment records = top(page);
        assertTrue(records instanceof RecordFragment);
        assertEquals(row("甲公司").get("cId"), records.getArguments().getString("customer_id"));
        records.getActivity().onBackPressed();

        menu(page, 0, "删除客户");
        // button2 cancels, so nothing is deleted and 2 remain; button1 then confirms and removes
        // 甲公司.
        Pages.tapDialogButton(android.R.id.button2);
        assertEquals(2, clients());
        menu(page, 0, "删除客户");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals(1, clients());
        assertEquals(List.of("测试客户1"), shown(page));

        rowAt(page, 0).performClick();
        Fragment info = top(page);
        // Deleting from the details, once confirmed, returns to the list, now empty with
        // tvNotFound shown.
        tap(info.getView(), "删除");
        Pages.tapDialogButton(android.R.id.button1);
        assertEquals(0, clients());
        assertTrue(top(page) == page);
        assertEquals(List.of(), shown(page));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    public void eachSortOrderOfTheParameterOrdersTheList() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        client("乙", "", "有意向", "", "");
        client("甲", "", "已合作", "", "");
        client("丙", "", "初步接触", "", "");
        // The seeded row has cId 1, so cIds 1 to 4 are 测试客户1, 乙, 甲 and 丙, each given its own
        // cLastUpdated.
        String[] updated = {"2024-02", "2024-04", "2024-01", "2024-03"};
        for (int i = 0; i < 4; i++) {
            DBTool.executeUpdate("update client set cLastUpdated='" + updated[i] + "' where cId=" + (i + 1));
        }
        // Expected order for customerSort 0 to 5, by index: 0 is cId descending, 1 is cId
        // ascending, 2 is by name as in the first test, and 4 and 5 match cLastUpdated descending
        // and ascending.
        List<List<String>> orders = List.of(List.of("丙", "甲", "乙", "测试客户1"),
                List.of("测试客户1", "乙", "甲", "丙"), List.of("丙", "乙", "测试客户1", "甲"),
                List.of("丙", "甲", "测试客户1", "乙"), List.of("乙", "丙", "测试客户1", "甲"),
                List.of("甲", "测试客户1", "丙", "乙"));
        Fragment page = Pages.open(CustomerFragment.class, null);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        for (int sort = 0; sort <= 5; sort++) {
            // customerSort is set directly, and the pull-down refresh makes the list query again
            // with it.
            Logic.customerSort = sort;
            refresh.pullDownToRefresh();
            assertEquals("sort " + sort, orders.get(sort), shown(page));
        }
    }
}
