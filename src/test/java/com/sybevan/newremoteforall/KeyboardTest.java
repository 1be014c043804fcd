/*
 * Drives SimpleIME as the framework and a finger do: each test builds the service, creates its
 * input view, starts input on a plain EditText through Launcher and shows the window, then feeds
 * key codes through onPress, onKey and onRelease. Assertions read the field's text, the first
 * key's code to tell which page is up, and the tab host's current tab. To make the service read
 * newly stored switches, the settings test hides and reshows the window.
 */
package com.sybevan.newremoteforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.EditText;

import com.sybevan.newremoteforall.Activity.ApplicationPrefs;
import com.sybevan.newremoteforall.emoji.Nature;
import com.sybevan.newremoteforall.emoji.People;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives SimpleIME as the system and a finger do. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * Control-key codes as the layouts send them; letters and digits use their own char values.
     */
    private static final int SHIFT = -1, DELETE = -5, ENTER = -4, SYMBOLS = -9999,
            MORE_SYMBOLS = -9997, LETTERS = -9998, EMOJI = -99999, SWITCH = -101;
    private final Context context = RuntimeEnvironment.getApplication();
    private SimpleIME ime;
    private View view;
    private EditText field;

    @Before
    public void openKeyboard() throws Exception {
        ime = Robolectric.buildService(SimpleIME.class).create().get();
        view = ime.onCreateInputView();
        field = new EditText(context);
        // Launcher.startInput gives the service a real InputConnection to the field, as focusing
        // it on a device would.
        Launcher.startInput(ime, field);
        ime.onWindowShown();
    }

    /**
     * Each code is one full tap, called in the keyboard view's order: press, key, release.
     */
    private void type(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            ime.onKey(code, new int[] {code});
            ime.onRelease(code);
        }
    }

    private void type(String text) {
        // Each char is sent as its own code, so only characters with a key on the current page are
        // typed as intended.
        type(text.chars().toArray());
    }

    private String text() {
        return field.getText().toString();
    }

    private KeyboardView keys() {
        return view.findViewById(R.id.keyboard);
    }

    private TabHost tabs() {
        return view.findViewById(R.id.tabhost1);
    }

    /**
     * The first key's first code tells the page: 'q' for letters, '1' for symbols, '~' for more
     * symbols.
     */
    private int firstKey() {
        return keys().getKeyboard().getKeys().get(0).codes[0];
    }

    @Test
    public void opensWithItsTabsAndTypesAWord() {
        assertEquals(R.id.tabhost1, view.getId());
        assertEquals('q', firstKey());
        type("hello world");
        // Auto-capital raises only the letter at the start of the field, so "hello world" becomes
        // "Hello world".
        assertEquals("Hello world", text());

        for (String tab : new String[] {"FancyText", "Emoji", "abc"}) {
            tabs().setCurrentTabByTag(tab);
            assertEquals(tab, tabs().getCurrentTabTag());
        }
        // After visiting the other tabs and returning to abc, the key grid is visible again.
        assertEquals(View.VISIBLE, keys().getVisibility());
    }

    @Test
    public void aThemeIdOutsideOneToTwelveKeepsTheDefaultView() {
        // 13 is past the twelve themes, so the default tabbed view is kept.
        ApplicationPrefs.getInstance(context).setThemesId(13);
        assertEquals(R.id.tabhost1, ime.onCreateInputView().getId());
    }

    @Test
    public void typesLettersDigitsSpaceDeleteAndEnter() {
        type("hi ");
        type(SYMBOLS, '7', '8', LETTERS, DELETE, ENTER, 'y');
        // "hi " becomes "Hi "; on the symbol page 7 and 8 give "Hi 78"; back on letters, delete
        // drops the 8, enter adds a newline, and y after it is capitalised.
        assertEquals("Hi 7\nY", text());
    }

    @Test
    public void shiftLocksUpperCaseWhileAutoCapitalLastsOneLetter() {
        type("ab");
        type(SHIFT);
        type("cd");
        type(SHIFT);
        type("e");
        // a is auto-capitalised and b is not; SHIFT locks so c and d stay upper; a second SHIFT
        // releases it, so e is lower.
        assertEquals("AbCDe", text());
    }

    @Test
    public void deleteTurnsShiftOnOnlyAtTheStartOfTheFieldOrOfALine() {
        type("ab");
        type(DELETE);
        type("c");
        // "ab" becomes "Ab" and delete leaves "A"; shift stays off, so c is lower.
        assertEquals("Ac", text());
        type(DELETE, DELETE);
        type("d");
        type(ENTER);
        type("ef");
        type(DELETE, DELETE);
        type("g");
        // Two deletes empty the field, so d is capital; after enter, e is capital and f is not,
        // and two deletes that reach the line start turn shift on again for g.
        assertEquals("D\nG", text());
    }

    @Test
    public void enterRunsTheEditorsActionForGoAndSearchAndElseAddsANewline() throws Exception {
        type(ENTER);
        // The default multi-line field takes enter as a newline.
        assertEquals("\n", text());
        for (int action : new int[] {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH}) {
            // Single-line fields with GO or SEARCH get that action id once and no inserted text.
            EditText actionField = new EditText(context);
            actionField.setSingleLine();
            actionField.setImeOptions(action);
            Launcher.startInput(ime, actionField);
            List<Integer> actions = new ArrayList<>();
            actionField.setOnEditorActionListener((v, actionId, event) -> actions.add(actionId));
            type(ENTER);
            assertEquals(List.of(action), actions);
            assertEquals("", actionField.getText().toString());
        }
    }

    @Test
    public void symbolKeysSwitchBetweenTheLetterAndSymbolPages() {
        type(SYMBOLS);
        assertEquals('1', firstKey());
        type(MORE_SYMBOLS);
        assertEquals('~', firstKey());
        type(SYMBOLS);
        assertEquals('1', firstKey());
        type(LETTERS);
        assertEquals('q', firstKey());
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void switchKeyShowsTheInputMethodPicker() {
        PickerShadow.shown = 0;
        type(SWITCH);
        assertEquals(1, PickerShadow.shown);
        // SWITCH only opens the picker and types nothing.
        assertEquals("", text());
    }

    @Test
    public void fancyTextTypesLettersInTheChosenFontAndDigitsPlain() {
        tabs().setCurrentTabByTag("FancyText");
        Button fontButton = view.findViewById(R.id.dialoger);
        fontButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] fonts = shadowOf(dialog).getItems();
        assertEquals("\uD835\uDC01\uD835\uDC28\uD835\uDC25\uD835\uDC1D", fonts[0].toString()); // Bold
        shadowOf(dialog).clickOnItem(0);
        assertEquals(fonts[0].toString(), fontButton.getText().toString());

        // Letters come out in the chosen font while the dot and the digit stay plain; b, typed
        // from the abc tab, is plain too.
        type("a.");
        type(SYMBOLS, '1');
        tabs().setCurrentTabByTag("abc");
        type("b");
        tabs().setCurrentTabByTag("FancyText");
        type("c");
        assertEquals("\uD835\uDC1A.1b\uD835\uDC1C", text());
        type(DELETE);
        // Delete removes the whole last fancy character, leaving the plain b at the end.
        assertEquals("\uD835\uDC1A.1b", text());
    }

    @Test
    public void emojiTabShowsEachCategoryAndTypesAndDeletesOneEmoji() {
        // Typed first, so the emoji later follows the capital A.
        type("a");
        type(EMOJI);
        assertEquals("Emoji", tabs().getCurrentTabTag());
        // The emoji tab hides the key grid.
        assertEquals(View.GONE, keys().getVisibility());
        GridView grid = view.findViewById(R.id.emojis_pager);
        assertEquals(People.DATA[0], grid.getAdapter().getItem(0));

        ImageView nature = view.findViewById(R.id.emojis_tab_2_nature);
        // Tapping a category swaps the grid's data and shows that tab's activated icon.
        nature.performClick();
        assertEquals(Nature.DATA[0], grid.getAdapter().getItem(0));
        assertEquals(R.drawable.ic_emoji_nature_light_activated,
                shadowOf(nature.getDrawable()).getCreatedFromResId());

        // A cell's view carries the click that commits its emoji; the emoji backspace then removes
        // the whole emoji, leaving "A".
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("A" + Nature.DATA[0].getEmoji(), text());
        view.findViewById(R.id.emojis_backspace).performClick();
        assertEquals("A", text());
    }

    @Test
    public void settingsScreenSwitchesReachTheKeyboard() {
        List<Integer> sounds = new ArrayList<>();
        // Replaces the service's am field with one that records sound effects instead of playing
        // them.
        ime.am = new AudioManager(context) {
            @Override
            public void playSoundEffect(int effectType, float volume) {
                sounds.add(effectType);
            }
        };
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        // With nothing stored there is no preview, no sound and no vibration.
        assertFalse(keys().isPreviewEnabled());
        type("x");
        assertEquals(List.of(), sounds);
        assertFalse(shadowOf(vibrator).isVibrating());

        context.getSharedPreferences("FancyKey", Context.MODE_PRIVATE).edit()
                .putBoolean("KeyPreview", true).putBoolean("SoundKeyPress", true)
                .putBoolean("VibrateKeyPress", true).putBoolean("AutoCapital", false).commit();
        // Hiding and reshowing the window makes the service read the stored switches again.
        ime.onWindowHidden();
        ime.onWindowShown();
        // Delete on the field still plays the delete sound; then y plays the standard sound and
        // space the spacebar sound, and with AutoCapital off y stays lower.
        type(DELETE);
        type("y ");
        assertTrue(keys().isPreviewEnabled());
        assertEquals(List.of(AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_STANDARD,
                AudioManager.FX_KEYPRESS_SPACEBAR), sounds);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals("y ", text());
    }
}
