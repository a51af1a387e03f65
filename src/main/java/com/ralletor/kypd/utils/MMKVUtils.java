/*
 * Wraps one shared MMKV key-value store behind static calls. init initializes MMKV with the
 * application context and caches the default instance, and getInstance fetches that default
 * instance lazily if init has not set it. put dispatches on the value's runtime type to the
 * matching encode overload. The getters fall back to the caller's default if reading throws.
 */
package com.ralletor.kypd.utils;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public final class MMKVUtils {

    private static MMKV instance = null;

    /**
     * Throws so that the class is only ever used through its static members.
     */
    private MMKVUtils () {
        throw  new UnsupportedOperationException("u can't instantiate me...");
    }
    /**
     * 初始化MMKV并获取默认实例
     */
    public static void init(Context ctx){
        MMKV.initialize(ctx.getApplicationContext());
        instance = MMKV.defaultMMKV();
    }
    public static MMKV getInstance() {
        // This lazy path still depends on MMKV.initialize having already run, which init does.
        if(instance == null) {
            instance = MMKV.defaultMMKV();
        }
        return instance;
    }

    /**
     * Returns false without writing for null or for unsupported types such as Short or List. A Set
     * is cast to Set<String> unchecked, so its elements are assumed to be strings.
     */
    public static boolean put(String key, Object data) {
        if (data instanceof Integer) {
            return getInstance().encode(key, (Integer) data);
        } else if (data instanceof Float) {
            return getInstance().encode(key, (Float) data);
        } else if (data instanceof String) {
            return getInstance().encode(key, (String) data);
        } else if (data instanceof Boolean) {
            return getInstance().encode(key, (Boolean) data);
        } else if (data instanceof Long) {
            return getInstance().encode(key, (Long) data);
        } else if (data instanceof Double) {
            return getInstance().encode(key, (Double)data);
        } else if (data instanceof Parcelable) {
            return getInstance().encode(key, (Parcelable) data);
        } else if (data instanceof byte[]) {
            return getInstance().encode(key, (byte[]) data);
        } else if (data instanceof Set) {
            return getInstance().encode(key, (Set<String>) data);
        } else {
            return false;
        }
    }

    public static boolean containsKey(String key) {
        return getInstance().containsKey(key);
    }

    /**
     * Any exception from the store is printed and the supplied default is returned instead.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean b = defaultValue;
        try {
            b =  getInstance().getBoolean(key,defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    public static String getString(String key, String defaultValue) {
        String b = defaultValue;
        try {
            b =  getInstance().getString(key,defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    public static void remove(String key){
        MMKVUtils.getInstance().remove(key).apply();
    }
}
