/*
 * Boots the app under Robolectric with native graphics: it sets a default input method, opens the
 * activity named by the launch intent, idles the main looper five seconds so the splash's delayed
 * start is recorded, then builds the screen that intent names. It prints every visible text and
 * content description and saves a PNG of that screen, then types the "word" system property,
 * default "hello", into an EditText through SimpleIME and saves the keyboard. The static
 * startActivity and startInput helpers also serve ScreenTest and KeyboardTest.
 */
package com.sybevan.newremoteforall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does, with Robolectric in the phone's place: the launcher activity, past
 * the splash to the screen it opens, then the keyboard typing a word into a field. Prints what
 * both show and saves a picture of each under target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device always has a default input method; Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.SimpleIME");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = startActivity(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The splash's shadow returns the intent it started; building that intent's activity does
        // what the system would do on delivery.
        Activity screen = startActivity(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        save(screen.getWindow().getDecorView(), "target/screen.png");

        // Passing -Dword=... replaces the typed word.
        String word = System.getProperty("word", "hello");
        SimpleIME ime = Robolectric.buildService(SimpleIME.class).create().get();
        View keyboard = ime.onCreateInputView();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        startInput(ime, field);
        ime.onWindowShown();
        for (char c : word.toCharArray()) {
            ime.onPress(c);
            ime.onKey(c, new int[] {c});
            ime.onRelease(c);
        }
        System.out.println("Typed: " + field.getText());
        save(keyboard, "target/keyboard.png");
    }

    public static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // Resolves the class from the intent's component name; a non-Activity class makes
        // asSubclass throw ClassCastException, and an intent without a component throws
        // NullPointerException.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts input on the field as the system does when the field takes focus. */
    public static void startInput(SimpleIME ime, EditText field) throws Exception {
        EditorInfo info = new EditorInfo();
        // Creating the connection fills the EditorInfo with the field's input type and IME
        // options, so it must come before the start call.
        InputConnection connection = field.onCreateInputConnection(info);
        // doStartInput is not public; reflection calls it as the framework would, with false
        // marking a fresh start rather than a restart.
        Method doStartInput = InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, info, false);
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with text prints it, otherwise a non-null content description is printed in
        // brackets; children are walked either way.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // A view never laid out, such as the keyboard, which is not attached to a window, has
        // width 0, so it is measured at exactly 480 pixels wide with free height and laid out at
        // that size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Width and height must both be positive here or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target/ must exist;
        // try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
