/*
 * Runs each screen under Robolectric and checks what a user sees and where each tap leads. Helpers
 * advance time on the paused main looper, pop the next activity the shadow application recorded,
 * take the network away, and set which keyboards the device has enabled and as default. Each test
 * builds its screens fresh, but stored preferences and PickerShadow's class-level counter carry
 * over between calls, so tests set or zero what they later read.
 */
package com.sybevan.newremoteforall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.sybevan.newremoteforall.Launcher;
import com.sybevan.newremoteforall.PickerShadow;
import com.sybevan.newremoteforall.R;
import com.sybevan.newremoteforall.SimpleIME;
import com.sybevan.newremoteforall.utils.Glob;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Drives each screen as a person does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock and runs every posted runnable that falls due, such as the
     * splash timer or the 500 ms focus checks.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the oldest recorded started intent, or null once none remain; each call consumes one,
     * so a test that only needs to skip an intent calls this and discards the result.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Compares names because the recorded component holds the class name, not the class.
     */
    private void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    private void setOffline() {
        // A null active network is what the screens take as being offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Whether this keyboard is enabled, and the default input method, as a device has them. */
    private void setDevice(boolean enabled, String defaultInputMethod) {
        // A list holding this package's SimpleIME makes the keyboard count as enabled; an empty
        // list makes it not.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                enabled ? List.of(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(),
                        "keyboard", FancyKeyPreferenceActivity.class.getName())) : List.of());
        // The tests use this package's "/.SimpleIME" to mean this keyboard is chosen and
        // "other.keyboard/.Ime" to mean another one is.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                defaultInputMethod);
    }

    @Test
    public void launcherShowsTheSplashThenTheMainMenu() throws Exception {
        // Opens the activity that the launch intent names, as the home screen would.
        Activity splash = Launcher.startActivity(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TextView text = splash.findViewById(R.id.text);
        assertNotNull(text.getAnimation());
        assertNotNull(text.getTypeface());

        // Nothing has opened after 4000 ms and the menu has opened by 5000 ms, so the splash delay
        // ends within that last second.
        idle(4000);
        assertNull(nextStarted());
        idle(1000);
        assertStarted(MainsplshActivity.class);
        assertTrue(splash.isFinishing());

        // Back during the splash leaves the app, and nothing opens once the time is up.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // Destroying before the timer is due must cancel it; the idle afterwards proves nothing
        // opens.
        left.pause().stop().destroy();
        idle(5000);
        assertNull(nextStarted());
    }

    @Test
    public void mainMenuButtonsOpenTheirScreensAndShowTheNativeAdOnline() {
        MainsplshActivity menu = Robolectric.setupActivity(MainsplshActivity.class);
        // With a network the native ad shows and the banner is held invisible; the offline test
        // checks the reverse.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.banner_layout).getVisibility());

        menu.findViewById(R.id.rate1).performClick();
        // Rate opens the store's details page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        menu.findViewById(R.id.pravicy).performClick();
        assertStarted(WebActivity.class);
        menu.findViewById(R.id.Start).performClick();
        assertStarted(FancyKeyPreferenceActivity.class);
        menu.findViewById(R.id.More).performClick();
        assertEquals(Glob.acc_link, nextStarted().getDataString());

        // From here startActivity throws when no activity handles the intent, as on a device
        // without the store app, so both buttons fall back to a toast.
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.rate1).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Reset so the next check reads the More button's own toast, not the one Rate left.
        ShadowToast.reset();
        menu.findViewById(R.id.More).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainMenuOfflineShowsTheBannerAndRateOnlyToasts() {
        setOffline();
        MainsplshActivity menu = Robolectric.setupActivity(MainsplshActivity.class);
        assertEquals(View.GONE, menu.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.banner_layout).getVisibility());
        menu.findViewById(R.id.rate1).performClick();
        // Offline, Rate starts nothing and only shows a toast.
        assertNull(nextStarted());
        assertEquals("Chek Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMainMenuOfflineExitsOnlyOnASecondPressWithinTwoSeconds() {
        setOffline();
        MainsplshActivity menu = Robolectric.setupActivity(MainsplshActivity.class);
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The second press comes at exactly 2000 ms, which counts as a new first press and only
        // re-arms; the third, 1000 ms later, falls inside the window and finishes the menu without
        // opening anything.
        idle(2000);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        idle(1000);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void backOnTheMainMenuOnlineOpensTheExitScreen() {
        MainsplshActivity menu = Robolectric.setupActivity(MainsplshActivity.class);
        // Online, back goes to the exit screen instead of using the double-press rule.
        menu.onBackPressed();
        assertStarted(BackActivity.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitScreenYesClosesTheAppAndNoReturnsToTheMenu() {
        BackActivity exit = Robolectric.setupActivity(BackActivity.class);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(nextStarted());

        // A fresh activity, because the first one is already finishing.
        exit = Robolectric.setupActivity(BackActivity.class);
        exit.findViewById(R.id.no).performClick();
        assertStarted(MainsplshActivity.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheShippedPage() throws Exception {
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        // WebActivity sets the WebView itself as its content, so it is the content frame's only
        // child.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Strips the asset prefix and opens the same file through the asset manager, to prove the
        // page exists and is not empty.
        assertTrue(app.getAssets().open(url.substring("file:///android_asset/".length())).available() > 0);
    }

    @Test
    public void settingsShowAndStoreTheSwitchesAndOpenTheBackground() {
        // Enabled and default, so the settings screen redirects nowhere.
        setDevice(true, app.getPackageName() + "/.SimpleIME");
        // Only the preview is stored; AutoCapital still shows on while vibrate and sound show off,
        // so their unstored defaults differ.
        app.getSharedPreferences("FancyKey", Context.MODE_PRIVATE).edit().putBoolean("KeyPreview", true)
                .commit();
        FancyKeyPreferenceActivity settings = Robolectric.setupActivity(FancyKeyPreferenceActivity.class);
        assertNull(nextStarted());
        Switch preview = settings.findViewById(R.id.keypreview);
        Switch autoCapital = settings.findViewById(R.id.autocapital);
        Switch vibrate = settings.findViewById(R.id.vibratekeypress);
        Switch sound = settings.findViewById(R.id.touchsound);
        assertTrue(preview.isChecked() && autoCapital.isChecked());
        assertFalse(vibrate.isChecked() || sound.isChecked());

        // Each click flips one switch, after which the file holds exactly these four keys with the
        // flipped values.
        preview.performClick();
        autoCapital.performClick();
        vibrate.performClick();
        sound.performClick();
        assertEquals(Map.of("KeyPreview", false, "AutoCapital", false,
                        "VibrateKeyPress", true, "SoundKeyPress", true),
                app.getSharedPreferences("FancyKey", Context.MODE_PRIVATE).getAll());

        settings.findViewById(R.id.bg_select).performClick();
        assertStarted(Bg_Select_Activity.class);
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsSendTheUserToEnableTheKeyboardThenToChooseIt() {
        // Not enabled leads to the enable screen; enabled but with another default leads to the
        // choose screen.
        setDevice(false, "other.keyboard/.Ime");
        Robolectric.setupActivity(FancyKeyPreferenceActivity.class);
        assertStarted(EnableKeyboardActivity.class);
        setDevice(true, "other.keyboard/.Ime");
        Robolectric.setupActivity(FancyKeyPreferenceActivity.class);
        assertStarted(SetInputMethodActivity.class);
    }

    @Test
    public void enableKeyboardOpensTheSystemSettingsAndClosesOnceEnabled() {
        setDevice(false, "other.keyboard/.Ime");
        Activity settings = Robolectric.setupActivity(FancyKeyPreferenceActivity.class);
        EnableKeyboardActivity enable = Robolectric.setupActivity(EnableKeyboardActivity.class);
        // Discards the redirect the settings screen queued, so the next read is the button's own
        // intent.
        nextStarted();
        enable.findViewById(R.id.enableKeyboardButton).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());

        // While still disabled, the delayed check leaves the screen open; once the keyboard is
        // enabled, the same focus-and-wait sequence closes it.
        enable.onWindowFocusChanged(true);
        idle(500);
        assertFalse(enable.isFinishing());
        setDevice(true, "other.keyboard/.Ime");
        enable.onWindowFocusChanged(true);
        idle(500);
        assertTrue(enable.isFinishing());

        enable = Robolectric.setupActivity(EnableKeyboardActivity.class);
        enable.onBackPressed();
        // Back on the enable screen must also close the settings screen recorded earlier.
        assertTrue(enable.isFinishing() && settings.isFinishing());
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void chooseKeyboardShowsThePickerAndClosesOnceDefault() {
        setDevice(true, "other.keyboard/.Ime");
        Activity settings = Robolectric.setupActivity(FancyKeyPreferenceActivity.class);
        SetInputMethodActivity choose = Robolectric.setupActivity(SetInputMethodActivity.class);
        // Zeroed because the class-level counter carries over from earlier calls.
        PickerShadow.shown = 0;
        choose.findViewById(R.id.setInputMethodButton).performClick();
        assertEquals(1, PickerShadow.shown);

        choose.onWindowFocusChanged(true);
        idle(500);
        assertFalse(choose.isFinishing());
        // Making this keyboard the default is what lets the delayed check close the screen.
        setDevice(true, app.getPackageName() + "/.SimpleIME");
        choose.onWindowFocusChanged(true);
        idle(500);
        assertTrue(choose.isFinishing());

        choose = Robolectric.setupActivity(SetInputMethodActivity.class);
        choose.onBackPressed();
        assertTrue(choose.isFinishing() && settings.isFinishing());
    }

    @Test
    public void backgroundChoiceIsStoredAndThemesTheNextKeyboard() {
        // Every theme id from 1 to 12 in turn, each through a fresh selection screen.
        for (int theme = 1; theme <= 12; theme++) {
            Bg_Select_Activity select = Robolectric.setupActivity(Bg_Select_Activity.class);
            // Content frame, then ScrollView, then the column of tiles; the tile index is the
            // theme id minus one.
            ViewGroup themes = (ViewGroup) ((ScrollView) ((ViewGroup) select.findViewById(
                    android.R.id.content)).getChildAt(0)).getChildAt(0);
            themes.getChildAt(theme - 1).performClick();
            assertTrue(select.isFinishing());
            assertEquals(theme, ApplicationPrefs.getInstance(app).getThemesId());

            // A new service reads the stored id when it creates its input view.
            View keyboard = Robolectric.buildService(SimpleIME.class).create().get().onCreateInputView();
            // Theme 1 keeps the tabbed default view; ids 2 to 12 give a view whose background is
            // that theme's colour and which holds the key grid.
            if (theme == 1) {
                assertEquals(R.id.tabhost1, keyboard.getId());
            } else {
                assertEquals(app.getColor(Bg_Select_Activity.THEME_COLORS[theme - 1]),
                        ((ColorDrawable) keyboard.getBackground()).getColor());
                assertNotNull(keyboard.findViewById(R.id.keyboard));
            }
        }
    }
}
