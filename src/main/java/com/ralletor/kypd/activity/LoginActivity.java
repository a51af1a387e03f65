/*
 * Hosts the login screen: on creation it opens LoginFragment as its only page, handing it the
 * extras of the launching Intent, and keeps a normal non-fullscreen window.
 */
package com.ralletor.kypd.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.fragment.main.LoginFragment;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.h(this,false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment receives exactly the extras this activity was started with, so whatever the
        // caller put in the Intent reaches the login page unchanged.
        openPage(LoginFragment.class, getIntent().getExtras());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handling runs only when KeyboardUtils.k accepts the key code; otherwise
        // the event is reported as not handled.
        return KeyboardUtils.k(keyCode) && super.onKeyDown(keyCode, event);
    }
}
