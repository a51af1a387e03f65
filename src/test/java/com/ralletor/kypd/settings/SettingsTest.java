/*
 * Robolectric tests of the settings menu, logout, the parameter page and the dictionary pages. The
 * parameter page saves its sort choices both to sys_param rows and to the static Logic fields that
 * the list pages read. Dictionary entries live in sys_dict and also feed the customer page's type
 * spinner. The helpers find views by their type, lay lists out so that rows exist, read the latest
 * dialog's message and discard earlier recorded activity starts.
 */
package com.ralletor.kypd.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.LoginActivity;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.fragment.main.LoginFragment;
import com.ralletor.kypd.fragment.main.ParamFragment;
import com.ralletor.kypd.fragment.main.SettingsFragment;
import com.ralletor.kypd.fragment.main.SysDictFragment;
import com.ralletor.kypd.fragment.main.SysDictListAddFragment;
import com.ralletor.kypd.fragment.main.SysDictListFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.TokenUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 11: the settings page, the parameters page and the dictionaries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsMenuOpensPagesAndToasts() {
        SettingsFragment settings = Pages.open(SettingsFragment.class, null);
        // The push entry only shows a toast.
        settings.findViewById(R.id.menu_push).performClick();
        assertEquals("推送", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.menu_sys_dict).performClick();
        Pages.idle();
        assertTrue(Pages.top(settings.requireActivity()) instanceof SysDictFragment);
        // Back closes the dictionary page, so the next menu entry is clicked from the settings
        // page.
        settings.requireActivity().onBackPressed();
        Pages.idle();

        settings.findViewById(R.id.menu_change_account).performClick();
        Pages.idle();
        assertEquals("默认账号", ShadowToast.getTextOfLatestToast());
        assertTrue(Pages.top(settings.requireActivity()) instanceof ParamFragment);
    }

    @Test
    public void logoutAsksThenClosesActivitiesAndOpensLogin() {
        // MainActivity is started first so that the test can check that logout finishes it as
        // well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TokenUtils.handleLoginSuccess("token-of-the-user");
        SettingsFragment settings = Pages.open(SettingsFragment.class, null);
        // Discards the starts made so far, so that the next recorded start is the one the logout
        // makes.
        drainStarts();
        settings.findViewById(R.id.menu_logout).performClick();
        Pages.idle();
        assertEquals("是否确认退出账号？", message());
        // Confirming finishes both activities, clears the token and starts LoginActivity.
        Pages.tapDialogButton(android.R.id.button1);

        assertTrue(main.isFinishing());
        assertTrue(settings.requireActivity().isFinishing());
        assertFalse(TokenUtils.hasToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed to build the login screen, which must show LoginFragment
        // on top.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Pages.idle();
        assertTrue(Pages.top(login) instanceof LoginFragment);
    }

    @Test
    public void sortsAreSavedAndTheCustomerListUsesThem() {
        ParamFragment param = Pages.open(ParamFragment.class, null);
        DBTool.executeUpdate("insert into client(cCompany) values ('A公司')");
        DBTool.executeUpdate("insert into client(cCompany) values ('B公司')");
        ((Spinner) param.findViewById(R.id.sp_customer_sort)).setSelection(2); // 客户名称
        ((Spinner) param.findViewById(R.id.sp_product_sort)).setSelection(3);
        param.findViewById(R.id.btnSave).performClick();
        Pages.idle();

        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        // A successful save closes the parameter page's activity.
        assertTrue(param.requireActivity().isFinishing());
        assertEquals("2", param("customer_sort"));
        assertEquals("3", param("product_sort"));
        assertEquals(2, Logic.customerSort);
        // The statics are updated along with the stored rows, so pages opened afterwards use the
        // new modes.
        assertEquals(3, Logic.productSort);

        CustomerFragment customers = Pages.open(CustomerFragment.class, null);
        AbsListView list = customers.findViewById(R.id.listView);
        // Ordered by name, A公司 comes before B公司.
        assertEquals("A公司", ((Map<?, ?>) list.getItemAtPosition(0)).get("cCompany"));
        assertEquals("B公司", ((Map<?, ?>) list.getItemAtPosition(1)).get("cCompany"));
    }

    @Test
    public void openingAndSavingKeepsBothStoredSorts() {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // customer_sort is updated because its row already exists. product_sort is inserted so
        // that both modes have a stored value.
        DBTool.executeUpdate("update sys_param set param_value='4' where param_name='customer_sort'");
        DBTool.executeUpdate("insert into sys_param(param_name,param_value) values ('product_sort','3')");
        ParamFragment param = Pages.open(ParamFragment.class, null);
        // The spinners open on the stored modes: 4 and 3.
        assertEquals(4, ((Spinner) param.findViewById(R.id.sp_customer_sort)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) param.findViewById(R.id.sp_product_sort)).getSelectedItemPosition());

        param.findViewById(R.id.btnSave).performClick();
        assertEquals("4", param("customer_sort"));
        assertEquals("3", param("product_sort"));
        // Saving overwrites product_sort in place instead of adding a second row.
        assertEquals("1", DBTool.queryString("select count(1) from sys_param where param_name='product_sort'"));
    }

    @Test
    public void dictionaryEntryIsAddedRenamedAndDeleted() {
        SysDictFragment kinds = Pages.open(SysDictFragment.class, null);
        AbsListView kindList = kinds.findViewById(R.id.listView);
        // There are seven dictionary kinds. Kind 0 has six entries.
        assertEquals(7, kindList.getCount());
        row(kindList, 0).performClick(); // 客户类型
        Pages.idle();
        SysDictListFragment entries = (SysDictListFragment) Pages.top(kinds.requireActivity());
        assertEquals(6, entries.<AbsListView>findViewById(R.id.listView).getCount());

        // title action 新增
        Pages.find(entries.getView(), "新增").performClick();
        Pages.idle();
        // The new entry goes to the end at index 6. It is stored under dict_type cType with name
        // and value both set to the typed text.
        save(kinds, "重点客户");
        assertEquals("重点客户", names(entries).get(6));
        assertEquals("1", DBTool.queryString("select count(1) from sys_dict where dict_type='cType' "
                + "and dict_name='重点客户' and dict_value='重点客户'"));
        CustomerFragment customers = Pages.open(CustomerFragment.class, null);
        Spinner types = customers.findViewById(R.id.sp_cType);
        // The customer page's type spinner picks up the new entry, at adapter index 7.
        assertEquals("重点客户", types.getAdapter().getItem(7));

        // long-press 修改
        longPressAndChoose(entries, 6, 1);
        SysDictListAddFragment edit = (SysDictListAddFragment) Pages.top(kinds.requireActivity());
        assertEquals("重点客户", edit.<SuperTextView>findViewById(R.id.tv_name).getCenterEditValue());
        save(kinds, "大客户");
        assertEquals("大客户", names(entries).get(6));

        // long-press 删除
        longPressAndChoose(entries, 6, 2);
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, names(entries).size());
        assertFalse(names(entries).contains("大客户"));
    }

    private static void save(Fragment owner, String name) {
        SysDictListAddFragment add = (SysDictListAddFragment) Pages.top(owner.requireActivity());
        // Types into the first EditText inside the tv_name view.
        EditText edit = find(add.findViewById(R.id.tv_name), EditText.class);
        edit.setText(name);
        add.findViewById(R.id.btnSave).performClick();
        Pages.idle();
    }

    private static void longPressAndChoose(SysDictListFragment entries, int position, int choice) {
        row(entries.findViewById(R.id.listView), position).performLongClick();
        Pages.idle();
        // The long-press menu is the latest dialog. Its list must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        RecyclerView rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // choice is the adapter position of the menu row.
        rows.findViewHolderForAdapterPosition(choice).itemView.performClick();
        Pages.idle();
    }

    private static List<String> names(SysDictListFragment entries) {
        AbsListView list = entries.findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the adapter's items rather than child views, so every entry counts, laid out
            // or not.
            names.add(String.valueOf(((Map<?, ?>) list.getItemAtPosition(i)).get("name")));
        }
        return names;
    }

    /** The list's row at the position, laid out as on a screen. */
    private static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // ListView child indexes start at the first visible row, so the position is shifted by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String param(String name) {
        return DBTool.queryString("select param_value from sys_param where param_name='" + name + "'");
    }

    private static String message() {
        // The latest dialog's android.R.id.message view holds its question.
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return String.valueOf(text.getText());
    }

    private static void drainStarts() {
        // Pops every start recorded so far until none remain.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts made before the job under test
        }
    }


    private static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself first, then its children depth-first. It returns the first match,
        // or null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
