/*
 * Robolectric tests of the login flow: the privacy dialog on first start, and the protocol
 * checkbox that reveals the login and skip actions. They also cover the verification-code
 * countdown, the input checks on phone number and code, and the links to the protocol pages. Each
 * test builds a LoginActivity and takes its top fragment. It then checks the saved privacy flag,
 * the token and the next started activity to see where the user ended up.
 */
package com.ralletor.kypd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.LoginActivity;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.fragment.main.LoginFragment;
import com.ralletor.kypd.fragment.main.ServiceProtocolFragment;
import com.ralletor.kypd.utils.SettingUtils;
import com.ralletor.kypd.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 12: the login page and the protocol pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static LoginFragment openLogin() {
        // setup() runs the activity through to resumed. The idle lets the fragment transaction
        // finish, so the login page is on top.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Pages.idle();
        return (LoginFragment) Pages.top(activity);
    }

    private static Intent nextStarted() {
        // Takes the oldest activity start recorded by the application, or null when none was made.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(View view) {
        view.performClick();
        // a user's next tap comes later than the single-click interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loginWithValidNumberAndCodeReachesMain() {
        LoginFragment login = openLogin();
        // With no saved agreement, the page opens the privacy dialog at once. Its positive button
        // stores the agreement.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // privacy dialog
        Pages.tapDialogButton(android.R.id.button1);
        assertTrue(SettingUtils.isAgreePrivacy());
        View loginButton = login.findViewById(R.id.btn_login);
        // The login button and the title-bar skip action both stay hidden until the protocol box
        // is checked.
        assertEquals(View.GONE, loginButton.getVisibility());
        assertEquals(View.GONE, skipAction(login).getVisibility());
        login.<CheckBox>findViewById(R.id.cb_protocol).setChecked(true);
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        assertEquals(View.VISIBLE, skipAction(login).getVisibility());

        login.<EditText>findViewById(R.id.et_phone_number).setText("13812345678");
        TextView getCode = login.findViewById(R.id.btn_get_verify_code);
        // A valid number shows the code in a toast and disables the button during the countdown.
        // Advancing the main looper clock by 61 seconds runs it out and re-enables the button with
        // its original label.
        getCode.performClick();
        assertEquals("验证码1234", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        login.<EditText>findViewById(R.id.et_verify_code).setText("1234");
        // A correct code stores a token, finishes the login activity and starts MainActivity.
        tap(loginButton);
        assertTrue(TokenUtils.hasToken());
        assertTrue(login.requireActivity().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void invalidNumberOrCodeIsRefused() {
        // The agreement is stored before the activity is built, so no privacy dialog appears.
        SettingUtils.setIsAgreePrivacy(true);
        LoginFragment login = openLogin();
        assertNull(ShadowDialog.getLatestDialog());
        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_verify_code);
        phone.setText("12345");
        // A five-digit number sets an error on the field. No code toast is shown and the button
        // stays enabled.
        tap(login.findViewById(R.id.btn_get_verify_code));
        assertEquals("请输入正确的手机号码", String.valueOf(phone.getError()));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(login.findViewById(R.id.btn_get_verify_code).isEnabled());

        phone.setText("13812345678");
        code.setText("12");
        // A two-digit code is refused with a field error: no token is stored and no activity is
        // started.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入4位数字验证码", String.valueOf(code.getError()));
        assertFalse(TokenUtils.hasToken());
        assertNull(nextStarted());
    }

    @Test
    public void skipLinksAndProtocolPages() {
        SettingUtils.setIsAgreePrivacy(true);
        LoginFragment login = openLogin();
        // These two links only answer with a toast naming them.
        tap(login.findViewById(R.id.tv_other_login));
        assertEquals("其他登录方式", ShadowToast.getTextOfLatestToast());
        tap(login.findViewById(R.id.tv_forget_password));
        assertEquals("忘记密码", ShadowToast.getTextOfLatestToast());

        // Each protocol link opens the protocol page with the matching string resource as its
        // text. Back returns to the login page before the next link is tapped.
        tap(login.findViewById(R.id.tv_privacy_protocol));
        ServiceProtocolFragment page = (ServiceProtocolFragment) Pages.top(login.requireActivity());
        assertEquals(login.getString(R.string.content_privacy_protocol),
                page.<TextView>findViewById(R.id.tv_protocol_text).getText().toString());
        login.requireActivity().onBackPressed();
        Pages.idle();
        tap(login.findViewById(R.id.tv_user_protocol));
        page = (ServiceProtocolFragment) Pages.top(login.requireActivity());
        assertEquals(login.getString(R.string.content_user_protocol),
                page.<TextView>findViewById(R.id.tv_protocol_text).getText().toString());
        login.requireActivity().onBackPressed();
        Pages.idle();

        // Skipping stores a token and starts MainActivity, like a real login.
        skipAction(login).performClick();
        assertTrue(TokenUtils.hasToken());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The title bar's skip action (the bar is the first child of the page's root). */
    private static View skipAction(LoginFragment login) {
        // Only the title bar is searched for the label.
        View bar = ((android.view.ViewGroup) login.getView()).getChildAt(0);
        return Pages.find(bar, login.getString(R.string.title_jump_login));
    }

}
