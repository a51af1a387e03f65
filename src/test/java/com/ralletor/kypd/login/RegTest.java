/*
 * Robolectric tests of the registration page and of the trial check that guards the home grid's
 * entries. Their state lives in the kypd shared preferences: RegCode holds the stored registration
 * code and insd the install date that starts the trial. The tests write those keys directly, build
 * the activities, and read the started intents to see whether a page opened.
 */
package com.ralletor.kypd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.activity.RegActivity;
import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.fragment.customer.CustomerFragment;
import com.ralletor.kypd.utils.Logic;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Issue 12: the registration page and the 30-day trial gate of the home grid. */
@RunWith(RobolectricTestRunner.class)
public class RegTest {

    private static SharedPreferences prefs() {
        // commit() writes synchronously, so the values are in place before an activity built
        // afterwards reads them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("kypd", Context.MODE_PRIVATE);
    }

    private static Intent nextPageStart() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the permission request
        }
        return next;
    }

    /** Taps the home grid's 客户 entry. */
    private static void tapCustomerEntry(MainActivity main) {
        Pages.homeEntry(main.findViewById(R.id.recyclerView), "客户").performClick();
        Pages.idle();
    }

    @Test
    public void registrationShowsCodesAndRefusesEmptyAndWrongCodes() {
        // The stored code must be shown back in the code field when the page opens.
        prefs().edit().putString("RegCode", "0A0B0C").commit();
        RegActivity.prefHelper = null; // a static helper of an earlier test's application
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // The machine-code field shows the id that Logic.buildDeviceId derives for this activity.
        // The info text includes Logic.appKey and the version.
        assertEquals(Logic.buildDeviceId(reg), reg.<EditText>findViewById(R.id.txtMachineCode).getText().toString());
        String text = reg.<TextView>findViewById(R.id.txtShow).getText().toString();
        assertTrue(text.contains(Logic.appKey) && text.contains("V1.0"));
        EditText code = reg.findViewById(R.id.txtRegCode);
        assertEquals("0A0B0C", code.getText().toString());

        // A code of only spaces counts as empty. A wrong code shows the failure toast, leaves the
        // stored code unchanged and keeps the page open.
        code.setText("  ");
        reg.findViewById(R.id.btnReg).performClick();
        assertEquals("请输入注册码!", ShadowToast.getTextOfLatestToast());
        code.setText("1234ABCD");
        reg.findViewById(R.id.btnReg).performClick();
        assertEquals("注册失败!", ShadowToast.getTextOfLatestToast());
        assertEquals("0A0B0C", prefs().getString("RegCode", ""));
        assertFalse(reg.isFinishing());

        View web = reg.findViewById(R.id.webview);
        // The pay button toggles the web view between visible and gone.
        reg.findViewById(R.id.btnScanPay).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        reg.findViewById(R.id.btnScanPay).performClick();
        assertEquals(View.GONE, web.getVisibility());
        // This button starts an ACTION_VIEW intent whose URI ends with Logic.appKey. Cancel
        // finishes the page.
        reg.findViewById(R.id.btnQQ).performClick();
        Intent qq = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + Logic.appKey, qq.getDataString());
        reg.findViewById(R.id.btnCancel).performClick();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void trialLetsHomeEntryThroughWithinThirtyDays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pages.idle();
        tapCustomerEntry(main); // a fresh install stores today as its install date
        assertEquals(LocalDate.now().toString(), prefs().getString("insd", ""));
        // The first tap also opens the customer page, named by the KEY_PAGE extra.
        assertEquals(CustomerFragment.class.getName(), nextPageStart().getStringExtra(XPageActivity.KEY_PAGE));

        // Thirty days after install still counts as trial, so the page opens inside BaseActivity
        // and no dialog is shown.
        prefs().edit().putString("insd", LocalDate.now().minusDays(30).toString()).commit();
        tapCustomerEntry(main);
        Intent page = nextPageStart();
        assertEquals(BaseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CustomerFragment.class.getName(), page.getStringExtra(XPageActivity.KEY_PAGE));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void trialShowsDialogAfterThirtyDays() {
        // Thirty-one days puts the install past the trial: no page starts and a dialog asks the
        // user to register.
        prefs().edit().putString("insd", LocalDate.now().minusDays(31).toString()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pages.idle();
        tapCustomerEntry(main);
        assertNull(nextPageStart());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("对不起,注册后才能使用该功能!", message.getText().toString());

        Pages.tapDialogButton(android.R.id.button1); // 注册
        // The dialog's positive button starts RegActivity.
        assertEquals(RegActivity.class.getName(), nextPageStart().getComponent().getClassName());
    }
}
