/*
 * An Android input method with three tabs: a plain letter keyboard, a "FancyText" keyboard whose
 * characters are rewritten through per-font mapping tables, and an emoji grid. onCreateInputView
 * inflates the view, wires the tabs and loads the font list from the "data.txt" asset;
 * createLayoutKeyboard may then rebuild all of that from a themed layout. onKey turns key codes
 * into editor actions and text, passing each typed character through GetTextMap when FONT_STYLE
 * selects a font from the dialog. The tab listener, the font dialog and onKey share FONT_STYLE,
 * TEMP_STYLE and the caps, capsLock and autoCaps flags. Switches stored in the "FancyKey"
 * preferences control preview, sound, vibration and auto-capitalisation.
 */
package com.sybevan.newremoteforall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sybevan.newremoteforall.Activity.ApplicationPrefs;
import com.sybevan.newremoteforall.emoji.Emojicon;
import com.sybevan.newremoteforall.emoji.Nature;
import com.sybevan.newremoteforall.emoji.Objects;
import com.sybevan.newremoteforall.emoji.People;
import com.sybevan.newremoteforall.emoji.Places;
import com.sybevan.newremoteforall.emoji.Symbols;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the action listener of every Keyboard it loads, so all key presses from the
 * KeyboardView arrive in onPress and onKey below.
 */
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /**
     * Index into fontslist and fontslistname of the active fancy font; -1 means characters are
     * committed unchanged. The font dialog sets it, and the tab listener clears or restores it.
     */
    int FONT_STYLE = -1;
    /**
     * Holds the font index while the "abc" tab is showing, so that returning to "FancyText" can
     * restore it; -1 until a font has been parked here.
     */
    int TEMP_STYLE = -1;
    /**
     * Negative, so it cannot collide with a character code; pressing it opens the system input
     * method picker.
     */
    static final int KEYCODE_LANGUAGE_SWITCH = -101;
    /**
     * Whether the next letter is upper-cased; kept in step with keyboard.setShifted so the key
     * caps show the same state.
     */
    private boolean caps = false;
    ApplicationPrefs applicationPrefs;
    /**
     * Raw text of the "data.txt" asset; stays null if reading fails.
     */
    String json = null;
    JSONObject jsonObject;
    public String picturePath;
    /**
     * Each font's own name written in that font, built by GetTextMap; these strings are the items
     * of the font dialog and the button label.
     */
    ArrayList<String> fontslistname;
    /**
     * One map per font, with "fontname" holding the name and "fontvalue" holding the mapping JSON
     * as a string, in the order of the asset's "fonts" array.
     */
    ArrayList<HashMap<String, String>> fontslist;
    private Keyboard keyboard;
    private KeyboardView kv;
    /**
     * Whether onPress plays a click; re-read from "SoundKeyPress" each time the window is shown.
     */
    private boolean keysound = false;
    private int mEmojiTabLastSelectedIndex = -1;
    View rootView;
    View rv;
    private BitmapDrawable background;
    private Bitmap bmImg;
    private ImageView linear;
    /**
     * Re-reads the preview, sound and auto-capital switches each time the keyboard appears, so
     * settings changes apply without recreating the view. It uses prefs, kv and keyboard as set up
     * in onCreateInputView.
     */
    @Override
    public void onWindowShown() {
        super.onWindowShown();
        kv.setPreviewEnabled(prefs.getBoolean("KeyPreview",false));
        keysound=prefs.getBoolean("SoundKeyPress", false);
        autoCaps=prefs.getBoolean("AutoCapital", true);
        // With auto-capital on, the keyboard opens shifted, so the first letter typed is upper
        // case.
        if (autoCaps) {
            keyboard.setShifted(autoCaps);
            kv.invalidateAllKeys();
            caps = true;
        }
    }

    /**
     * Shift lock set by the shift key; while true, onKey upper-cases every letter.
     */
    private boolean capsLock = false;
    /**
     * One-shot capitalisation flag; onKey clears it after the first capitalised letter and then
     * restores it from the preference.
     */
    private boolean autoCaps = true;
    /**
     * Picks the system key sound by code: 32 (space) gives the spacebar sound, '\n' (10) the
     * return sound, Keyboard.KEYCODE_DELETE the delete sound and any other code the standard
     * sound.
     */
    private void playClick(int keyCode){
        Log.d("play",String.valueOf(keyCode));
        if(keyCode==32){
            am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR,50f);
        }
        else if(keyCode=='\n'){
            am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN,50f);
        }
        else if(keyCode==Keyboard.KEYCODE_DELETE){
            am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE,50f);
        }
        else {
            am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD,50f);
        }
    }
    /**
     * Deletes the character before the cursor: two UTF-16 units when they are a surrogate pair,
     * such as a FancyText letter or an emoji, and else one.
     */
    private void deleteBeforeCursor(InputConnection ic) {
        // At most two UTF-16 units are requested. With one unit or none before the cursor the
        // length is under 2, so one unit is deleted. With "a" followed by an emoji before the
        // cursor, the two units are a surrogate pair and both go.
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        ic.deleteSurroundingText(before.length() == 2
                && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1, 0);
    }
    /**
     * Set in onCreateInputView and again in createLayoutKeyboard; playClick depends on it being
     * set before the first press.
     */
    AudioManager am;
    /**
     * Opens the font dialog and shows the name of the chosen font.
     */
    Button fontButton;

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        onclick_count++;
    }
    /**
     * The grid shows the current emoji category; setGridEmoji replaces its adapter.
     */
    GridView emojiGrid;
    /**
     * Tabs are added in the order "abc", "FancyText", "Emoji", so tab index 2 is the emoji tab
     * that onKey selects for code -99999.
     */
    TabHost host;
    int onclick_count=1;
    /**
     * Builds the view in the default layout first, then, for theme ids 1 to 12, builds it again
     * from the matching themed layout and returns that one instead.
     */
    @Override
    public View onCreateInputView() {

        // Supplies the theme id used by the switch at the end of this method.
        applicationPrefs=ApplicationPrefs.getInstance(SimpleIME.this);
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflated without a parent; setInputView then hands it to the input method window.
       rv=inflater.inflate(R.layout.keyboard,null);
        setInputView(rv);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        rootView=rv;
        emojiGrid=(GridView) rv.findViewById(R.id.emojis_pager);
        host=(TabHost) rv.findViewById(R.id.tabhost1);
        // A TabHost found by id must be set up before tabs are added to it.
        host.setup();
        kv=(KeyboardView) rv.findViewById(R.id.keyboard);


        //Tab 1
        TabHost.TabSpec spec1=host.newTabSpec("abc");
        // Each tab's content is a child view of the layout, found by id.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("abc");
        host.addTab(spec1);

        //Tab 2
        TabHost.TabSpec spec2=host.newTabSpec("FancyText");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("FancyText");
        host.addTab(spec2);

        //Tab3
        TabHost.TabSpec spec3=host.newTabSpec("Emoji");
        spec3.setContent(R.id.tab3);
        // The emoji tab has no label text, only an icon.
        spec3.setIndicator("", getApplicationContext().getResources().getDrawable(R.drawable.ic_insert_emoji_drawable));
        host.addTab(spec3);

        //TabChange Listener
        host.setOnTabChangedListener(new TabChangedListener());
        // The settings screen keeps its switches in "FancyKey".
        prefs = getSharedPreferences("FancyKey", Context.MODE_PRIVATE);
        // Fresh list, so the names added below are not appended to names from a previous build.
        fontslistname=new ArrayList<>();
        // Starts on the letter layout fancy1, the same one the "abc" tab loads.
        keyboard = new Keyboard(this, R.xml.fancy1);
        kv.setKeyboard(keyboard);
        kv.setOnKeyboardActionListener(this);

        try {
            // The buffer size comes from available(), and the whole asset is taken in a single
            // read.
            InputStream is = getAssets().open("data.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Expects an object whose "fonts" array holds objects with a string "name" and a string
        // "mappings". A missing key or a parse error stops the loop, so the list keeps only the
        // fonts read before it.
        try {
            jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("fonts");
            fontslist=new ArrayList<>();
            for(int i=0;i<array.length();i++){
                JSONObject temp=array.getJSONObject(i);
                String name=temp.getString("name");
                String mappings=temp.getString("mappings");
                HashMap<String,String> map=new HashMap<>();
                map.put("fontname",name);
                map.put("fontvalue",mappings);
                fontslist.add(map);
                try {
                    // Writes the font's name in its own style. For example, name "ab" with
                    // mappings {"a":"Z"} gives the dialog item "Zb".
                    fontslistname.add(GetTextMap(mappings,name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The font button lives in the inflated layout, so its listener is set on every rebuild.
        fontButton=(Button) rv.findViewById(R.id.dialoger);
        fontButton.setOnClickListener(new FontDialogListener());

        // Theme ids 1 to 12 pick keyboard through keyboard11; id 1 rebuilds from the same layout
        // as above. Any other id keeps the view built above.
        switch (applicationPrefs.getThemesId()) {
            case 1:
                createLayoutKeyboard(R.layout.keyboard);
                break;
            case 2:
                createLayoutKeyboard(R.layout.keyboard1);
                break;
            case 3:
                createLayoutKeyboard(R.layout.keyboard2);
                break;
            case 4:
                createLayoutKeyboard(R.layout.keyboard3);
                break;
            case 5:
                createLayoutKeyboard(R.layout.keyboard4);
                break;
            case 6:
                createLayoutKeyboard(R.layout.keyboard5);
                break;
            case 7:
                createLayoutKeyboard(R.layout.keyboard6);
                break;
            case 8:
                createLayoutKeyboard(R.layout.keyboard7);
                break;
            case 9:
                createLayoutKeyboard(R.layout.keyboard8);
                break;
            case 10:
                createLayoutKeyboard(R.layout.keyboard9);
                break;
            case 11:
                createLayoutKeyboard(R.layout.keyboard10);
                break;
            case 12:
                createLayoutKeyboard(R.layout.keyboard11);
                break;
            default:
                break;
        }
        // createLayoutKeyboard reassigns rv, so returning it here returns the themed view
        // whenever a theme was applied. This return must stay after the switch.
        return rv;
    }

    // Rebuilds the whole input view from the given themed layout.
    private void createLayoutKeyboard(int layoutId) {
            final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rv=inflater.inflate(layoutId,null);
            // Replaces the input view that onCreateInputView has just set.
            setInputView(rv);
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            rootView=rv;
            emojiGrid=(GridView) rv.findViewById(R.id.emojis_pager);
            host=(TabHost) rv.findViewById(R.id.tabhost1);
            host.setup();
            kv=(KeyboardView) rv.findViewById(R.id.keyboard);
            //Tab 1
            TabHost.TabSpec spec1=host.newTabSpec("abc");
            spec1.setContent(R.id.tab1);
            spec1.setIndicator("abc");
            host.addTab(spec1);

            //Tab 2
            TabHost.TabSpec spec2=host.newTabSpec("FancyText");
            spec2.setContent(R.id.tab2);
            spec2.setIndicator("FancyText");
            host.addTab(spec2);

            //Tab3
            TabHost.TabSpec spec3=host.newTabSpec("Emoji");
            spec3.setContent(R.id.tab3);
            spec3.setIndicator("", getApplicationContext().getResources().getDrawable(R.drawable.ic_insert_emoji_drawable));
            host.addTab(spec3);

            //TabChange Listener
            host.setOnTabChangedListener(new TabChangedListener());
            prefs = getSharedPreferences("FancyKey", Context.MODE_PRIVATE);
            // Reset here as well, so rebuilding does not list each font twice.
            fontslistname=new ArrayList<>();
            keyboard = new Keyboard(SimpleIME.this, R.xml.fancy1);
            kv.setKeyboard(keyboard);
            kv.setOnKeyboardActionListener(SimpleIME.this);

            try {
                InputStream is = getAssets().open("data.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("fonts");
                fontslist=new ArrayList<>();
                for(int i=0;i<array.length();i++){
                    JSONObject temp=array.getJSONObject(i);
                    String name=temp.getString("name");
                    String mappings=temp.getString("mappings");
                    HashMap<String,String> map=new HashMap<>();
                    map.put("fontname",name);
                    map.put("fontvalue",mappings);
                    fontslist.add(map);
                    try {
                        fontslistname.add(GetTextMap(mappings,name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fontButton=(Button) rv.findViewById(R.id.dialoger);
            fontButton.setOnClickListener(new FontDialogListener());
    }

    /**
     * Rewrites text one UTF-16 unit at a time. Each unit found as a key in the mapping JSON is
     * replaced by its mapped value, and any other unit is copied unchanged. For example, mappings
     * {"a":"Z","b":"Y"} and text "ab!" give "ZY!". A character outside the Basic Multilingual
     * Plane is looked up as two separate halves.
     */
    public String GetTextMap(String mappingsString, String text){
        StringBuilder sb=new StringBuilder();
        JSONObject mappings = null;
        try {
            // If the mappings string does not parse, mappings stays null and the has() call below
            // throws; every caller wraps this method in a try/catch.
            mappings = new JSONObject(mappingsString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for(int i=0;i<text.length();i++){
            if(mappings.has(String.valueOf(text.charAt(i)))){
                try {
                    // The mapped value is appended through its string form, so a value may be
                    // longer than one character.
                    sb.append(mappings.get(String.valueOf(text.charAt(i))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                sb.append(String.valueOf(text.charAt(i)));
            }
        }
        return sb.toString();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // When VibrateKeyPress is on (default false), every key vibrates for 100 ms.
        if(prefs.getBoolean("VibrateKeyPress",false)){
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(100);
        }

        // The picker is shown here, and the code then still reaches the switch's default branch.
        // There it is matched again so that nothing is committed.
        if (primaryCode == KEYCODE_LANGUAGE_SWITCH) {
            InputMethodManager mgr = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.showInputMethodPicker();
            }
        }

        // Custom key code that jumps to the emoji tab, index 2.
        if(primaryCode==-99999){
            host.setCurrentTab(2);
        }
        else{switch(primaryCode){
            case Keyboard.KEYCODE_DELETE :
                deleteBeforeCursor(ic);
                // After the delete, shift comes back on when the cursor follows a newline
                // or nothing at all precedes it, as long as autocap is pending. MAX_VALUE asks for
                // all preceding text for the emptiness check.
                if (ic.getTextBeforeCursor(1, 0).equals("\n") || ic.getTextBeforeCursor(Integer.MAX_VALUE, 0).length() == 0) {
                    if (autoCaps) {
                        caps = true;
                        keyboard.setShifted(caps);
                        kv.invalidateAllKeys();
                    }
                }
                break;

            case Keyboard.KEYCODE_SHIFT:
                // Shift sets caps and capsLock together, so letters stay upper case until shift
                // is pressed again. Autocap, by contrast, lasts for one letter.
                caps = !caps;
                capsLock=caps;
                keyboard.setShifted(caps);
                kv.invalidateAllKeys();
                break;

            // Uses the editor's action bits: GO and SEARCH run the field's default action, and any
            // other action inserts a newline. Afterwards shift comes on when either the lock or
            // auto-capital is set, so a new line starts capitalised.
            case Keyboard.KEYCODE_DONE:
                int options = getCurrentInputEditorInfo().imeOptions;
                switch (options & EditorInfo.IME_MASK_ACTION){
                    case EditorInfo.IME_ACTION_GO:
                        sendDefaultEditorAction(true);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        //send SearchQuery
                        sendDefaultEditorAction(true);
                        break;
                    default:
                        ic.commitText("\n", 1);
                }
                if(capsLock) {
                    caps = true;
                    keyboard.setShifted(caps);
                    kv.invalidateAllKeys();
                }
                else if (autoCaps) {
                    caps = true;
                    keyboard.setShifted(caps);
                    kv.invalidateAllKeys();
                }
                break;

            // Custom codes swap layouts: -9999 loads the symbol keyboard, -9998 the letter
            // keyboard fancy1 and -9997 the shifted symbol keyboard. The listener is attached
            // again to the view after each swap.
            case -9999:
                keyboard = new Keyboard(this, R.xml.symobls);
                kv.setKeyboard(keyboard);
                kv.setOnKeyboardActionListener(this);
                break;

            case -9998:
                keyboard = new Keyboard(this, R.xml.fancy1);
                kv.setKeyboard(keyboard);
                kv.setOnKeyboardActionListener(this);
                break;

            case -9997:
                keyboard=new Keyboard(this,R.xml.symobls_shift);
                kv.setKeyboard(keyboard);
                kv.setOnKeyboardActionListener(this);
                break;

            default:
                char code = (char) primaryCode;
                // capsLock is the shift lock and wins over caps. The one-shot shift from autocap
                // or the DONE key turns itself off after the first letter.
                if (Character.isLetter(code) && capsLock){
                    code = Character.toUpperCase(code);
                }

                else if (Character.isLetter(code) && caps){
                    code = Character.toUpperCase(code);
                    if(autoCaps) {
                        caps=false;
                        keyboard.setShifted(caps);
                        kv.invalidateAllKeys();
                        autoCaps=false;
                    }

                }
                // Codes 48 to 57 are the digits '0' to '9'; they are committed unchanged, even
                // when a fancy font is active.
                if (primaryCode >=48 && primaryCode <=57)
                    ic.commitText(String.valueOf(code),1);
                else if(primaryCode == KEYCODE_LANGUAGE_SWITCH);
                else{
                    // With a font chosen, the single character goes through that font's mapping.
                    // For example, FONT_STYLE 0 and a mapping {"a":"Z"} commit "Z" for the a key.
                    // Any exception is printed and the key commits nothing.
                    if(FONT_STYLE>=0){
                        try {
                            ic.commitText(GetTextMap(fontslist.get(FONT_STYLE).get("fontvalue"),String.valueOf(code)),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        try {
                            ic.commitText(String.valueOf(code),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // autoCaps is restored from the AutoCapital preference at the end of every key.
                // Clearing it above only affects the rest of that one call.
                autoCaps = prefs.getBoolean("AutoCapital", true);
        } }

    }

    /**
     * KeyboardView calls this as a key goes down, so the click sounds before onKey handles the
     * key.
     */
    @Override public void onPress(int primaryCode) {
        if(keysound) {
            playClick(primaryCode);
        }
    }

    /**
     * Required by the listener interface; text keys, release and swipes have no effect in this
     * keyboard.
     */
    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Adds nothing to the service's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * The "FancyKey" store, opened in onCreateInputView; onKey and onWindowShown read it, so it
     * must be set before either runs.
     */
    SharedPreferences prefs;

    /**
     * Reacts to tab changes by swapping the Keyboard on kv or, for the emoji tab, hiding kv and
     * wiring the emoji category bar.
     */
    class TabChangedListener implements TabHost.OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // Leaving for "abc" parks the active style in TEMP_STYLE and types plain text.
            // "FancyText" puts it back unless a style is still active, as after the Emoji tab.
            // Both tabs load a fresh, unshifted Keyboard and reset caps and the shift lock to match.
            if (tabId.equals("abc")) {
                caps = false;
                capsLock = false;
                if (FONT_STYLE >= 0)
                    TEMP_STYLE = FONT_STYLE;
                FONT_STYLE = -1;
                kv.setVisibility(View.VISIBLE);
                keyboard = new Keyboard(SimpleIME.this, R.xml.fancy1);
                kv.setKeyboard(keyboard);
            }
            else if (tabId.equals("FancyText")) {
                caps = false;
                capsLock = false;
                if (FONT_STYLE < 0)
                    FONT_STYLE = TEMP_STYLE;
                kv.setVisibility(View.VISIBLE);
                keyboard = new Keyboard(SimpleIME.this, R.xml.fancy2);
                kv.setKeyboard(keyboard);
            } else {
                // The emoji tab hides the key view and finds the category icons in rootView, which
                // is the layout in use. The click listeners are attached again on each visit, and
                // the grid always opens on the People category.
                kv.setVisibility(View.GONE);
                final ImageView peopletab = (ImageView) rootView.findViewById(R.id.emojis_tab_1_people);
                final ImageView naturetab = (ImageView) rootView.findViewById(R.id.emojis_tab_2_nature);
                final ImageView objectstab = (ImageView) rootView.findViewById(R.id.emojis_tab_3_objects);
                final ImageView carstab = (ImageView) rootView.findViewById(R.id.emojis_tab_4_cars);
                final ImageView symbolstab = (ImageView) rootView.findViewById(R.id.emojis_tab_5_punctuation);
                final ImageView backspace = (ImageView) rootView.findViewById(R.id.emojis_backspace);
                backspace.setOnClickListener(new BackspaceListener());
                setGridEmoji(People.DATA);
                peopletab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each category click first resets all five icons to their plain image,
                        // then gives the chosen one its activated image, so exactly one icon looks
                        // selected. The grid then shows that category. The other four listeners
                        // follow the same pattern.
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light_activated));
                        setGridEmoji(People.DATA);
                    }
                });
                naturetab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light_activated));
                        setGridEmoji(Nature.DATA);
                    }
                });
                objectstab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light_activated));
                        setGridEmoji(Objects.DATA);
                    }
                });
                carstab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light_activated));
                        setGridEmoji(Places.DATA);
                    }
                });
                symbolstab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light));
                        carstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_places_light));
                        objectstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_objects_light));
                        naturetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_nature_light));
                        peopletab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_people_light));
                        symbolstab.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_symbols_light_activated));
                        setGridEmoji(Symbols.DATA);
                    }
                });
            }
        }

        /**
         * The emoji panel's own delete button. It uses the same surrogate-aware delete as the
         * delete key, so an emoji is removed whole.
         */
        class BackspaceListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                deleteBeforeCursor(getCurrentInputConnection());
            }
        }
    }


    /**
     * Sets a new adapter over the given array each time a category is chosen. The grid has one
     * cell per array entry, and every id is 0.
     */
    public void setGridEmoji(final Emojicon[] emoji) {
        emojiGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emoji.length;
            }

            @Override
            public Object getItem(int i) {
                return emoji[i];
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated for every cell; convertView is not reused.
                final View row = inflater.inflate(R.layout.list_row_item, null);
                final TextView emojiCons = (TextView) row.findViewById(R.id.emojiicons);
                // An entry whose emoji throws is shown with empty text, which hides its row below.
                try {
                    emojiCons.setText(emoji[i].getEmoji());
                } catch (Exception e) {
                    emojiCons.setText("");
                    e.printStackTrace();
                }
                // Empty cells are hidden and get no click listener. Any other cell commits its
                // emoji at the cursor when tapped.
                if (emojiCons.getText().equals("")) {
                    row.setVisibility(View.GONE);
                } else {
                    emojiCons.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getCurrentInputConnection().commitText(emoji[i].getEmoji(), 1);
                        }
                    });
                }
                return row;
            }
        });
    }

    /**
     * Shows the fontslistname entries in an AlertDialog. An input method service has no activity
     * window, so the dialog is attached to the input view's window token with the attached-dialog
     * type.
     */
    class FontDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final  CharSequence fnt[]=fontslistname.toArray(new CharSequence[fontslistname.size()]);
            AlertDialog.Builder builder =new AlertDialog.Builder(SimpleIME.this);
            builder.setTitle("Make your selection");
            builder.setItems(fnt, new FontItemClickListener());
            AlertDialog alertDialog=builder.create();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.token=rv.getWindowToken();
            wlp.type=WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(wlp);
            // Inverts the dialog window's normal focus relation to the input method.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.show();
        }

        /**
         * The clicked position becomes FONT_STYLE. onKey uses it as an index into fontslist, and
         * the button is relabelled with the font's styled name.
         */
        class FontItemClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               FONT_STYLE=i;
               fontButton.setText(fontslistname.get(i));
            }
        }
    }
}
