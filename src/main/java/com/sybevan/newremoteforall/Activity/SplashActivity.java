package com.sybevan.newremoteforall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sybevan.newremoteforall.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows blinking text for SPLASH_TIME_OUT ms, then opens MainsplshActivity.
 */
public class SplashActivity extends Activity {
    /**
     * The time is in milliseconds. The interstitial starts loading in onCreate, so it has up to 5
     * s to be ready. If it isn't, it is skipped.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private TextView text;
    private InterstitialAd mInterstitialAdMob;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        text = (TextView) findViewById(R.id.text);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        text.startAnimation(anim);
        // The font must exist in assets. createFromAsset throws if it is missing.
        Typeface font5 = Typeface.createFromAsset(getAssets(), "font5.ttf");
        text.setTypeface(font5);

        // Showing splash screen with a timer

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(SplashActivity.this, MainsplshActivity.class);
                // MainsplshActivity starts before the ad so that the ad covers it and closing the ad
                // reveals it. Calling finish keeps the splash out of the back stack.
                startActivity(i);
                showAdmobInterstitial();
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /** Leaving the splash before the time is up, by back, cancels the timer. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // This reload runs after the splash has already been finished.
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

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
