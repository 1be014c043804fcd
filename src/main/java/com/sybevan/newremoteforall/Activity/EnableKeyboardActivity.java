/*
 * Sends the user to the system input-method settings and, each time this window regains focus,
 * checks whether the keyboard is now enabled, closing itself once it is. It relies on
 * FancyKeyPreferenceActivity's static instance and its isInputMethodEnabled check, and backing out
 * closes that settings screen too.
 */
package com.sybevan.newremoteforall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.sybevan.newremoteforall.R;

/**
 * Prompts the user to enable this keyboard in the system settings, and closes itself once it is.
 */
public class EnableKeyboardActivity extends Activity {

    /**
     * Backing out also closes FancyKeyPreferenceActivity, as SetInputMethodActivity does.
     */
    @Override
    public void onBackPressed() {
        // Guarded because the static field is null when no settings screen has been recorded.
        if (FancyKeyPreferenceActivity.instance != null) {
            FancyKeyPreferenceActivity.instance.finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_keyboard);
        findViewById(R.id.enableKeyboardButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
    }

    /**
     * The system settings take window focus. When focus comes back, the enabled list is rechecked
     * 500 ms later.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The delayed check runs on the thread that made the Handler; every regained focus
            // queues a check of its own.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (FancyKeyPreferenceActivity.isInputMethodEnabled(EnableKeyboardActivity.this)) {
                        finish();
                    }
                }
            }, 500);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
