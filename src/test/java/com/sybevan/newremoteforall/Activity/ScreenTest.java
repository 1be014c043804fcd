package com.sybevan.newremoteforall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybevan.newremoteforall.Launcher;
import com.sybevan.newremoteforall.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives each screen as a person does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherShowsTheSplashThenTheMainMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Launcher.startActivity(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        TextView text = splash.findViewById(R.id.text);
        assertNotNull(text.getAnimation());
        assertNotNull(text.getTypeface());

        idle(4000);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
