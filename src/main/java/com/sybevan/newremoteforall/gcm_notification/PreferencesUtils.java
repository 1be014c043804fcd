/*
 * Gives one handle per application context on its own preferences file and reads stored strings
 * from it by key; nothing here writes them.
 */
package com.sybevan.newremoteforall.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the strings kept for push messages, such as "exit_json".
 */
public class PreferencesUtils {
    private static PreferencesUtils instance = null;
    private final Context context;
    private final SharedPreferences sp;

    private PreferencesUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("PreferencesUtils", Context.MODE_PRIVATE);
    }

    /**
     * Same rule as ApplicationPrefs: the handle is replaced when the application context changes.
     */
    public static synchronized PreferencesUtils getInstance(Context context) {
        // One instance for the application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferencesUtils(context.getApplicationContext());
        }
        return instance;
    }

    public String getPrefString(String key) {
        // An absent key reads as an empty string, never null.
        return sp.getString(key, "");
    }
}
