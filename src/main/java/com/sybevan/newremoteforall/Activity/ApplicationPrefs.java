/*
 * Keeps one shared-preferences handle per application context and reads and writes a single
 * integer theme id in it; Bg_Select_Activity writes the id and the keyboard reads it when it
 * builds its view.
 */
package com.sybevan.newremoteforall.Activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the keyboard theme chosen on Bg_Select_Activity. 0 means none was chosen.
 */
public class ApplicationPrefs {
    private static ApplicationPrefs instance = null;
    private final Context context;
    private final SharedPreferences sp;

    private ApplicationPrefs(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("ApplicationPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The handle is rebuilt whenever the stored context is not the caller's application context,
     * so a new application never reads through an old handle.
     */
    public static synchronized ApplicationPrefs getInstance(Context context) {
        // One instance for the application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApplicationPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public int getThemesId() {
        return sp.getInt("ThemesId", 0);
    }

    public void setThemesId(int themesId) {
        // commit writes synchronously, so the id is stored before the call returns and a read
        // right after sees it.
        sp.edit().putInt("ThemesId", themesId).commit();
    }
}
