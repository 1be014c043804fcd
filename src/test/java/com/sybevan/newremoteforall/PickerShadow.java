/*
 * Robolectric shadow that turns InputMethodManager.showInputMethodPicker into a counter increment,
 * so a test can check how often the picker was asked for.
 */
package com.sybevan.newremoteforall;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Counts the input method pickers shown, which Robolectric's InputMethodManager drops. */
@Implements(InputMethodManager.class)
public class PickerShadow extends ShadowInputMethodManager {
    /**
     * Static and never reset here, so a test should clear it first or compare against its starting
     * value.
     */
    public static int shown = 0;

    @Implementation
    protected void showInputMethodPicker() {
        shown++;
    }
}
