/*
 * Keeps the login token in MMKV under one key: handleLoginSuccess stores it, hasToken checks that
 * a non-empty one is there, and logout removes it before calling ActivityUtils.d with
 * LoginActivity.
 */
package com.ralletor.kypd.utils;

import com.ralletor.kypd.activity.LoginActivity;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * The login token, kept through MMKVUtils (MMKVUtils.init must have run).
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "com.ralletor.kypd.utils.KEY_TOKEN";

    private TokenUtils() {
    }

    public static boolean hasToken() {
        return !Logic.isEmpty(MMKVUtils.getString(KEY_TOKEN, ""));
    }

    /** Stores the token; an empty token is refused and gives false. */
    public static boolean handleLoginSuccess(String token) {
        if (Logic.isEmpty(token)) {
            return false;
        }
        // Returns MMKVUtils.put's own result, so a failed write also gives false.
        return MMKVUtils.put(KEY_TOKEN, token);
    }

    /** Forgets the token and opens the login page. */
    public static void logout() {
        MMKVUtils.remove(KEY_TOKEN);
        ActivityUtils.d(LoginActivity.class);
    }
}
