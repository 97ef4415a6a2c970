/*
 * Singleton wrapper over the application's SharedPreferences file named app, offering typed put
 * and get calls by key; writes go through apply, so memory is updated at once and disk
 * asynchronously.
 */
package com.dalnezo.house.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnezo.house.HousingApplication;

public class PrefsHelper {
    private static final PrefsHelper INSTANCE = new PrefsHelper();
    /**
     * Resolved when the class loads, so HousingApplication.appContext must already be set before
     * PrefsHelper is first touched.
     */
    private static SharedPreferences prefs = HousingApplication.appContext.getSharedPreferences("app", Context.MODE_APPEND);
    private PrefsHelper() {

    }
    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * putString
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
    /**
     * putInt
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * getInt
     */
    public int getInt(String key) {
        // Missing keys read as 0 here, and as an empty string or false in the other getters.
        return prefs.getInt(key, 0);
    }


    /**
     * get String
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }


    /**
     * putBoolean
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * getBoolean
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }


}
