/*
 * Shows the splash screen and then routes the user on. When x runs it checks whether the agreement
 * was accepted; if not, it shows the agreement dialog and records acceptance once it is confirmed.
 * enterMainOrLogin opens MainActivity when a token exists, or after a new random token is accepted
 * by TokenUtils.handleLoginSuccess, and always finishes the splash.
 */
package com.ralletor.kypd.activity;

import android.view.KeyEvent;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.RandomUtils;
import com.ralletor.kypd.utils.SettingUtils;
import com.ralletor.kypd.utils.TokenUtils;
import com.ralletor.kypd.utils.Utils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 启动页
 *
 */
public class SplashActivity extends BaseSplashActivity implements CancelAdapt {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handling runs only when KeyboardUtils.k accepts the key code.
        return KeyboardUtils.k(keyCode) && super.onKeyDown(keyCode, event);
    }

    @Override
    protected void w() {
        u(R.drawable.xui_config_bg_splash);
        y(false);
    }

    @Override
    protected void x() {
        if (SettingUtils.isAgreed()) {
            enterMainOrLogin();
        } else {
            Utils.showAgreementDialog(this, (dialog, which) -> onGuideConfirmed(dialog, which));
        }
    }
    /**
     * 新手引导已确认
     */
    private void onGuideConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Acceptance is saved before moving on, so later launches pass the SettingUtils.isAgreed
        // check in x and skip the dialog.
        SettingUtils.setAgreed(true);
        enterMainOrLogin();
    }

    /**
     * 进入主页
     */
    private void enterMainOrLogin() {
        if(TokenUtils.hasToken()){
            ActivityUtils.d(MainActivity.class);
        }else {
            // With no token yet, a random 16-character alphanumeric token is created; if
            // handleLoginSuccess returns false, no page is opened.
            String token = RandomUtils.randomAlphanumeric(16);
            if(TokenUtils.handleLoginSuccess(token)){
                ActivityUtils.d(MainActivity.class);
            }
        }
        // Runs on every path, so the splash closes even when MainActivity was not started.
        finish();
    }

    @Override
    protected long s() {
        return 500;
    }
}
