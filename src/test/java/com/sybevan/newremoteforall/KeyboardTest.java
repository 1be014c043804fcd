package com.sybevan.newremoteforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drives SimpleIME as the system and a finger do. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private SimpleIME ime;
    private View view;
    private EditText field;

    @Before
    public void openKeyboard() throws Exception {
        ime = Robolectric.buildService(SimpleIME.class).create().get();
        view = ime.onCreateInputView();
        field = Launcher.startInput(ime, new EditorInfo());
        ime.onWindowShown();
    }

    private void type(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            ime.onKey(code, new int[] {code});
            ime.onRelease(code);
        }
    }

    private void type(String text) {
        type(text.chars().toArray());
    }

    @Test
    public void opensWithItsTabsAndTypesAWord() {
        type("hello world");
        assertEquals("Hello world", field.getText().toString());

        TabHost host = view.findViewById(R.id.tabhost1);
        for (String tab : new String[] {"abc", "FancyText", "Emoji"}) {
            host.setCurrentTabByTag(tab);
            assertEquals(tab, host.getCurrentTabTag());
        }
        host.setCurrentTabByTag("abc");
        KeyboardView keys = view.findViewById(R.id.keyboard);
        assertNotNull(keys.getKeyboard());
        assertEquals(View.VISIBLE, keys.getVisibility());
    }
}
