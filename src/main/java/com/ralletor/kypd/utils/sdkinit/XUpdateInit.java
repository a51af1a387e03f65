/*
 * Answers an update check without contacting anything: each call logs that no newer version
 * exists, and only callers asking for the tip also see a toast.
 */
package com.ralletor.kypd.utils.sdkinit;

import android.content.Context;
import android.util.Log;

import com.ralletor.kypd.utils.XToastUtils;

/**
 * 版本更新检查。No update server is reachable from here (XUpdate stands in as "no update"):
 * the check always finds the installed version to be the newest.
 */
public final class XUpdateInit {
    private static final String TAG = "XUpdateInit";

    private XUpdateInit() {
    }

    /**
     * @param needErrorTip whether to tell the user when there is nothing to update
     */
    public static void checkUpdate(Context context, boolean needErrorTip) {
        Log.i(TAG, "update check: no newer version");
        // With needErrorTip false the check is silent apart from the log line.
        if (needErrorTip) {
            XToastUtils.toast("已是最新版本");
        }
    }
}
