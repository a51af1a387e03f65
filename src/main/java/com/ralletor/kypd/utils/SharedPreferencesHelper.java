/*
 * Wraps one private SharedPreferences file, opened in the constructor, for string reads and
 * writes; helpers built with the same name share the same file.
 */
package com.ralletor.kypd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values in one named SharedPreferences file.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /** Stores the value at once (written before this returns). */
    public void putString(String key, String value) {
        // commit writes on the calling thread, so this blocks until the file is saved.
        preferences.edit().putString(key, value).commit();
    }
}
