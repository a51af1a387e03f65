/*
 * Initialises XUI, XUtil and MMKVUtils with the application, in that order, when the process
 * starts and before any activity is created.
 */
package com.ralletor.kypd;

import android.app.Application;

import com.ralletor.kypd.utils.MMKVUtils;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * 应用入口：初始化首屏所需的组件
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);
        XUtil.init(this);
        MMKVUtils.init(this);
    }
}
