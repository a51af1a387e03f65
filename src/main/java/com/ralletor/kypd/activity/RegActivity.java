/*
 * Puts the app behind a registration code tied to the device. checkRegistration compares a stored
 * code with the device id, records the first-run date, and once an unregistered install is past
 * Logic.expireDays it shows a blocking dialog and returns -1. The activity shows the device id and
 * any saved code, toggles a payment WebView, opens a contact link, and saves a code that decodes
 * to the machine code. The static context and preference helper set by the static entry points are
 * reused by onCreate.
 */
package com.ralletor.kypd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.FileHelper;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegActivity extends Activity {

    EditText machineCodeInput; //机器码
    EditText regCodeInput; //注册码
    /**
     * Set by checkRegistration and startRegistration; the dialog's register button uses it to
     * start this activity.
     */
    public static Context appContext;
    /**
     * Shared with onCreate, which makes its own helper only when neither static entry point has
     * run in this process.
     */
    public static SharedPreferencesHelper prefHelper = null;
    public static FileHelper fileHelper = null;
    WebView webView;

    /**
     * Starts false, so the first tap of btnScanPay shows the WebView and the next hides it.
     */
    public boolean payVisible = false;

    //检查注册码并决定是否启动注册或弹出支付界面
    //返回0表示正常，返回-1表示未注册且已到期
    public static int checkRegistration(Context context) {
        appContext = context;
        prefHelper = new SharedPreferencesHelper(appContext, Logic.prefix);
        String regKey = prefHelper.getString("RegCode"); //读取注册码
        String installDate = prefHelper.getString("insd"); //读取安装日期

        fileHelper = new FileHelper(appContext);
        String devId = Logic.buildDeviceId(appContext);
        // Counts as registered only when a code is stored and Logic.decodeHexString of it equals
        // this device's Logic.buildDeviceId value; an empty stored code is never decoded.
        boolean regSuc = false;
        //1 首先读取prefHelper(即配置文件)的注册码
        if (!Logic.isEmpty(regKey) && devId.equals(Logic.decodeHexString(regKey)))
            regSuc = true;
        //2 如果已注册则直接返回正常
        //3 如果未注册则检查该软件的安装日期是否到过期时间，如果日期到期则弹出要求注册的提示
        int flag = 0;

        // The same yyyy-MM-dd pattern is used to store the install date and to parse it back
        // below, so the saved value always round-trips.
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // On the first run no install date exists yet, so today is saved and the trial starts now.
        if (Logic.isEmpty(installDate)) {
            prefHelper.putString("insd", curDate);
            installDate = curDate;
        }
        String lastLaunch = fileHelper.readFile(curDate);
        Logic.parseIntOrDefault(lastLaunch, 1);

        try {
            Date nowDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (!regSuc) { //对于未注册的多行检测
                int days = Logic.daysBetween(sdf.parse(installDate), nowDate);
                // The comparison is strict: a day count equal to Logic.expireDays still passes,
                // and only the next day returns -1.
                if (days > Logic.expireDays) {
                    flag = -1;
                    // The dialog cannot be dismissed without a button, but it does not block this
                    // method: -1 is returned right after it is shown.
                    AlertDialog alertDialog = new AlertDialog.Builder(appContext)
                            .setTitle("温馨提示")
                            .setMessage("对不起,注册后才能使用该功能!")
                            .setCancelable(false)
                            .setPositiveButton("注册", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent gotoReg = new Intent(appContext, RegActivity.class);
                                    appContext.startActivity(gotoReg);
                                }
                            })
                            .setNegativeButton("不,谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create();
                    alertDialog.show();
                    ((AlertDialog)alertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);//设置按钮的颜色。
                    ((AlertDialog)alertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
                    flag = -1;
                }
            }

        } catch (Exception err) {
            // If the stored install date cannot be parsed, the exception ends up here and the
            // method returns 0.
            err.printStackTrace();
        }
        return flag;
    }

    //调用注册
    public static void startRegistration(Context context) {
        // Sets the same statics as checkRegistration, so onCreate reuses this preference helper.
        appContext = context;
        prefHelper = new SharedPreferencesHelper(appContext, Logic.prefix);
        Intent gotoReg = new Intent(appContext, RegActivity.class);
        appContext.startActivity(gotoReg);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        TextView txtShow = (TextView)findViewById(R.id.txtShow);
        // Shows the contact number from Logic.appKey and the app version from
        // Logic.getVersionName.
        txtShow.setText(("注册即可永久无限次使用,支付后联系QQ客服"+Logic.appKey+"获取注册码! 版本:V"+Logic.getVersionName(this)));

        //读取存储的注册码
        if (prefHelper == null) prefHelper = new SharedPreferencesHelper(this, Logic.prefix);
        machineCodeInput = (EditText)findViewById(R.id.txtMachineCode);
        // The machine code is the device id, the value a registration code must decode to.
        machineCodeInput.setText(Logic.buildDeviceId(this));
        regCodeInput = (EditText)findViewById(R.id.txtRegCode);
        regCodeInput.requestFocus();
        String regKey = prefHelper.getString("RegCode"); //读取注册码
        // Shows any code saved earlier so the user can see or edit it.
        regCodeInput.setText(regKey);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on so the payment page can run its scripts in this WebView.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setBlockNetworkImage(false);
        webView.loadUrl("http://www.vendor.example/pay.htm");
        // SimpleWebViewClient keeps links followed from the payment page inside this WebView.
        webView.setWebViewClient(new SimpleWebViewClient());

        Button btnScanPay = (Button)findViewById(R.id.btnScanPay);
        btnScanPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payVisible = !payVisible;
                if (payVisible) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
        });
        Button btnQQ = (Button)findViewById(R.id.btnQQ);
        btnQQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds a chat URI with Logic.appKey as the uin parameter and hands it to
                // whichever app handles that scheme.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+Logic.appKey;//uin是发送过去的qq号码
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //注册按钮
        Button btnReg = (Button)findViewById(R.id.btnReg);
        btnReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty code is rejected before decoding; otherwise the code must decode
                // through Logic.decodeHexString to the machine code shown, the same test
                // checkRegistration applies to the stored value.
                String reg = regCodeInput.getText().toString().trim();
                String mac_id = machineCodeInput.getText().toString().trim();
                if ("".equals(reg)) {
                    Toast.makeText(RegActivity.this, "请输入注册码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mac_id.equals(Logic.decodeHexString(reg))) {
                    Toast.makeText(RegActivity.this, "注册失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved under RegCode, the key checkRegistration reads on later launches.
                prefHelper.putString("RegCode", regCodeInput.getText().toString().trim());
                Toast.makeText(RegActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private class SimpleWebViewClient extends WebViewClient {
        /**
         * Loads every clicked URL in this same view and returns true to mark the navigation as
         * handled.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
