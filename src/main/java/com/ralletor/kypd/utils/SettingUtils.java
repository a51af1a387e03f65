/*
 * Reads and writes two consent flags under fixed MMKV keys; each getter falls back to false, so
 * both read as not agreed until a setter has stored true.
 */
package com.ralletor.kypd.utils;

/**
 * The user's consent flags, kept through MMKVUtils (MMKVUtils.init must have run).
 */
public final class SettingUtils {

    /**
     * Renaming either key makes answers stored under the old name read as false.
     */
    private static final String KEY_IS_AGREED = "key_is_agreed";
    private static final String KEY_AGREE_PRIVACY = "key_agree_privacy";

    private SettingUtils() {
    }

    /** Whether the user agreed to the service agreement on first start. */
    public static boolean isAgreed() {
        return MMKVUtils.getBoolean(KEY_IS_AGREED, false);
    }

    public static void setAgreed(boolean isAgreed) {
        MMKVUtils.put(KEY_IS_AGREED, isAgreed);
    }

    /** Whether the user accepted the privacy policy on the login page. */
    public static boolean isAgreePrivacy() {
        return MMKVUtils.getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setIsAgreePrivacy(boolean isAgreePrivacy) {
        MMKVUtils.put(KEY_AGREE_PRIVACY, isAgreePrivacy);
    }
}
