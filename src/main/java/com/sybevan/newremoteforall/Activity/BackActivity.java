/*
 * Shows a yes/no exit screen: yes finishes every activity of the app's affinity, while no opens
 * MainsplshActivity again and closes this screen.
 */
package com.sybevan.newremoteforall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sybevan.newremoteforall.R;

/**
 * The exit screen: yes closes the app, no returns to the main menu.
 */
public class BackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity closes this activity and those below it with the same affinity,
                // which leaves the app.
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(BackActivity.this, MainsplshActivity.class));
                // Finishing after the start keeps this screen off the back stack.
                finish();
            }
        });
    }
}
