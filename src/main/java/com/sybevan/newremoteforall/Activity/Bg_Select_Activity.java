/*
 * Builds in code a scrolling column of twelve numbered tiles, one per colour in THEME_COLORS. Each
 * tile gets its own listener holding its one-based theme id; a tap saves that id through
 * ApplicationPrefs and closes the screen, so the activity itself keeps no state.
 */
package com.sybevan.newremoteforall.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybevan.newremoteforall.R;

/**
 * Lists the 12 keyboard themes, each in its background colour. Tapping one stores its id with
 * ApplicationPrefs, and SimpleIME builds its next view in that theme.
 */
public class Bg_Select_Activity extends AppCompatActivity {
    /**
     * Order matters: index i is theme id i + 1, and the tests compare the keyboard's background
     * with the colour at that index.
     */
    static final int[] THEME_COLORS = {R.color.theme1, R.color.theme2, R.color.theme3,
            R.color.theme4, R.color.theme5, R.color.theme6, R.color.theme7, R.color.theme8,
            R.color.theme9, R.color.theme10, R.color.theme11, R.color.theme12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout themes = new LinearLayout(this);
        themes.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < THEME_COLORS.length; i++) {
            TextView theme = new TextView(this);
            theme.setText(String.valueOf(i + 1));
            theme.setTextColor(Color.WHITE);
            theme.setTextSize(24);
            theme.setGravity(Gravity.CENTER);
            // 64 density-independent pixels turned into pixels; at a density of 2.0 a tile is at
            // least 128 pixels tall.
            theme.setMinHeight((int) (64 * getResources().getDisplayMetrics().density));
            theme.setBackgroundColor(getResources().getColor(THEME_COLORS[i]));
            // Ids start at 1 because the stored default of 0 must stay distinct from any tile.
            theme.setOnClickListener(new ThemeClickListener(i + 1));
            themes.addView(theme);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(themes);
        setContentView(scrollView);
    }

    /**
     * Each listener holds only its own tile's id, so tiles never share state.
     */
    class ThemeClickListener implements View.OnClickListener {
        private final int themesId;

        ThemeClickListener(int themesId) {
            this.themesId = themesId;
        }

        public void onClick(View view) {
            ApplicationPrefs.getInstance(Bg_Select_Activity.this).setThemesId(themesId);
            finish();
        }
    }
}
