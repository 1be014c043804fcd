/*
 * Prompt screen that lets the user choose SimpleIME as the default keyboard through the system
 * picker and closes itself once that is done. Each time the window gains focus, such as after the
 * picker is dismissed, a check runs 500 ms later and finishes the screen if SimpleIME is now the
 * default. Back also closes FancyKeyPreferenceActivity through its static instance.
 */
package com.sybevan.newremoteforall.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sybevan.newremoteforall.R;
import com.sybevan.newremoteforall.SimpleIME;

public class SetInputMethodActivity extends Activity {
    public static SetInputMethodActivity instance = null;
    ImageButton setInputMethodButton;

    /**
     * Same check as in FancyKeyPreferenceActivity: a missing or unparseable setting gives null
     * from unflattenFromString, so the result is false.
     */
    private boolean isDefaultInputMethod() {
        ComponentName simpleIMEComponent = new ComponentName(getApplicationContext(), SimpleIME.class);
        ComponentName currentInputMethodComponent = ComponentName.unflattenFromString(
                Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        if (simpleIMEComponent.equals(currentInputMethodComponent)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing the settings screen too means that backing out without choosing a keyboard
        // leaves neither screen open. Any exception here is swallowed, so super.onBackPressed
        // still runs.
        try {
            if (FancyKeyPreferenceActivity.instance != null) {
                FancyKeyPreferenceActivity.instance.finish();
            }
            finish();
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_input_method);
        this.setInputMethodButton = (ImageButton) findViewById(R.id.setInputMethodButton);
        instance = this;
        this.setInputMethodButton.setOnClickListener(new InputMethodPickerClickListener());
    }

    class InputMethodPickerClickListener implements View.OnClickListener {
        public void onClick(View view) {
            InputMethodManager inputMethodManager = (InputMethodManager) SetInputMethodActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

            // If the system service is null, only a short error toast is shown and no picker
            // opens.
            if (inputMethodManager != null) {
                inputMethodManager.showInputMethodPicker();
            } else {
                Toast.makeText(SetInputMethodActivity.this.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DefaultImeCheckRunnable implements Runnable {
        public void run() {
            if (SetInputMethodActivity.this.isDefaultInputMethod()) {
                SetInputMethodActivity.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Each focus gain posts a new check, so several can be queued; each one finishes the
            // activity only if SimpleIME is the default by then.
            new Handler().postDelayed(new DefaultImeCheckRunnable(), 500);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
