/*
 * Settings screen for the keyboard: it loads four on/off options from the "FancyKey" preferences
 * into switches and writes each change back at once. On creation it sends the user to
 * EnableKeyboardActivity when no input method from this package is enabled, or else to
 * SetInputMethodActivity when SimpleIME is not the default, and it still builds this screen
 * underneath. It publishes itself through instance so that SetInputMethodActivity can close it. An
 * AdMob interstitial is loaded on creation, shown over the background picker when ready, and
 * reloaded after each close.
 */
package com.sybevan.newremoteforall.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.sybevan.newremoteforall.R;
import com.sybevan.newremoteforall.SimpleIME;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FancyKeyPreferenceActivity extends AppCompatActivity {
    /**
     * Set in onCreate, and cleared in onDestroy, so that SetInputMethodActivity can finish this
     * screen when the user backs out of choosing the keyboard.
     */
    public static Activity instance = null;
    Switch autocapitl;
    Switch vibrateonkeypress;
    Switch keypresssound;
    Switch showkeypreview;
    /**
     * Cached copies of the stored options; each check listener updates one of these and then
     * commits it under its key.
     */
    private boolean keypreview;
    private boolean vibratekeypress;
    private boolean soundkeypress;
    private boolean autocapital;
    private SharedPreferences sp;
    /**
     * One editor is reused for every write, and each listener puts one key and commits it
     * synchronously, so the value is stored before the next toggle.
     */
    private SharedPreferences.Editor sp_edit;

    private InterstitialAd mInterstitialAdMob;

    /**
     * Matches the package name against the text form of the enabled list, so any enabled input
     * method from this package counts. EnableKeyboardActivity makes the same check.
     */
    static boolean isInputMethodEnabled(Context context) {
        InputMethodManager imeService = ((InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE));
        return imeService.getEnabledInputMethodList().toString()
                .contains(context.getApplicationContext().getPackageName());
    }

    /**
     * Reads the system default input method, stored as a flattened package/class name, and
     * compares it with the SimpleIME component. If the setting is missing or cannot be parsed,
     * unflattenFromString gives null, equals returns false, and the keyboard counts as not
     * default.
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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_key_preference);

        instance = this;

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // Only one setup screen is started, and enabling is checked first because a keyboard must
        // be enabled before it can be the default. onCreate does not return after starting either
        // screen, so this screen is still built and stays beneath the setup screen.
        if (!isInputMethodEnabled(this)) {
            startActivity(new Intent(getApplicationContext(), EnableKeyboardActivity.class));
        }else if(!isDefaultInputMethod()){
            startActivity(new Intent(getApplicationContext(), SetInputMethodActivity.class));
        }

        // The key names and defaults below are what is stored, and
        // renaming a key drops the saved value. AutoCapital defaults to true and the others to
        // false.
        this.sp = getSharedPreferences("FancyKey", Context.MODE_PRIVATE);
        this.sp_edit = this.sp.edit();
        this.autocapitl = (Switch) findViewById(R.id.autocapital);
        this.vibrateonkeypress = (Switch) findViewById(R.id.vibratekeypress);
        this.keypresssound = (Switch) findViewById(R.id.touchsound);
        this.showkeypreview = (Switch) findViewById(R.id.keypreview);
        this.keypreview = this.sp.getBoolean("KeyPreview", false);
        this.soundkeypress = this.sp.getBoolean("SoundKeyPress", false);
        this.vibratekeypress = this.sp.getBoolean("VibrateKeyPress", false);
        this.autocapital = this.sp.getBoolean("AutoCapital", true);
        this.autocapitl.setChecked(this.autocapital);
        this.vibrateonkeypress.setChecked(this.vibratekeypress);
        this.keypresssound.setChecked(this.soundkeypress);
        this.showkeypreview.setChecked(this.keypreview);
        // Listeners are attached only after the switches are set from storage, so restoring the
        // saved state does not fire them and rewrite the same values.
        this.autocapitl.setOnCheckedChangeListener(new AutoCapitalCheckListener());
        this.vibrateonkeypress.setOnCheckedChangeListener(new VibrateCheckListener());
        this.keypresssound.setOnCheckedChangeListener(new SoundCheckListener());
        this.showkeypreview.setOnCheckedChangeListener(new KeyPreviewCheckListener());

        // The back button only closes the screen; nothing needs saving here because every toggle
        // was already committed.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FancyKeyPreferenceActivity.this.finish();
            }
        });
        findViewById(R.id.bg_select).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FancyKeyPreferenceActivity.this.startActivity(new Intent(FancyKeyPreferenceActivity.this, Bg_Select_Activity.class));
                // The picker is started first and the ad, when one is loaded, is shown over it;
                // when no ad is loaded the click only opens the picker.
                showAdmobInterstitial();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points at this object, so a newer
        // copy of the screen, created before this one is destroyed, keeps its registration.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the interstitial from the unit id in resources. Its listener acts only on close,
     * where it loads a fresh ad so the next background click has one to show.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });

        return interstitialAdMob;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing until an ad has finished loading, so an early click just opens the picker with
     * no ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * All four listeners follow the same pattern: copy the new state into the field, put it under
     * the key, commit. For example, turning the preview switch on stores KeyPreview=true, and the
     * next onCreate reads that value back.
     */
    class KeyPreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            FancyKeyPreferenceActivity.this.keypreview = isChecked;
            FancyKeyPreferenceActivity.this.sp_edit.putBoolean("KeyPreview", FancyKeyPreferenceActivity.this.keypreview);
            FancyKeyPreferenceActivity.this.sp_edit.commit();
        }
    }

    class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            FancyKeyPreferenceActivity.this.soundkeypress = isChecked;
            FancyKeyPreferenceActivity.this.sp_edit.putBoolean("SoundKeyPress", FancyKeyPreferenceActivity.this.soundkeypress);
            FancyKeyPreferenceActivity.this.sp_edit.commit();
        }
    }

    class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            FancyKeyPreferenceActivity.this.vibratekeypress = isChecked;
            FancyKeyPreferenceActivity.this.sp_edit.putBoolean("VibrateKeyPress", FancyKeyPreferenceActivity.this.vibratekeypress);
            FancyKeyPreferenceActivity.this.sp_edit.commit();
        }
    }

    class AutoCapitalCheckListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            FancyKeyPreferenceActivity.this.autocapital = isChecked;
            FancyKeyPreferenceActivity.this.sp_edit.putBoolean("AutoCapital", FancyKeyPreferenceActivity.this.autocapital);
            FancyKeyPreferenceActivity.this.sp_edit.commit();
        }
    }
}
