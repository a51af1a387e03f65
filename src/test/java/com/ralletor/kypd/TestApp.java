/*
 * Puts a fixed ANDROID_ID into the secure settings before calling App's onCreate, so App's startup
 * already finds one when it runs.
 */
package com.ralletor.kypd;

import android.provider.Settings;

/**
 * Robolectric's stand-in for the device under App: a real device has an ANDROID_ID, Robolectric's
 * has none. Robolectric uses this class in place of App for every test and for StartApp.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        super.onCreate();
    }
}
