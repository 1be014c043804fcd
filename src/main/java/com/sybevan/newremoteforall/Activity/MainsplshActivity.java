/*
 * Home screen with four image buttons: rate, privacy page, start and more. Start leads to
 * FancyKeyPreferenceActivity, either right away or, when an AdMob interstitial is loaded, after
 * that ad is closed, and the ad is reloaded after each close. When the device is online a Facebook
 * native ad is requested and rendered into native_ad_container once it arrives; offline,
 * banner_layout is shown instead. Back either needs a second press within two seconds or hands off
 * to BackActivity, depending on a stored "exit_json" string and on connectivity.
 */
package com.sybevan.newremoteforall.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybevan.newremoteforall.R;
import com.sybevan.newremoteforall.gcm_notification.PreferencesUtils;
import com.sybevan.newremoteforall.utils.Glob;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainsplshActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView More;
    ImageView Start;
    ImageView rate1;
    ImageView pravicy;
    boolean doubleBackToExitPressedOnce = false;
    private InterstitialAd mInterstitialAdMob;
    private boolean isLoaded;
    private String TAG = "MainSlapsh";
    LinearLayout banner_layout;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    /**
     * Preferences wrapper; onBackPressed reads the stored "exit_json" string from it.
     */
    private PreferencesUtils pref;
    /**
     * The native ad being loaded; onAdLoaded compares against it so that callbacks for any other
     * ad object are ignored.
     */
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplsh2);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        pref = PreferencesUtils.getInstance(MainsplshActivity.this);

        rate1 = (ImageView) findViewById(R.id.rate1);
        pravicy = findViewById(R.id.pravicy);
        Start = (ImageView) findViewById(R.id.Start);
        More = (ImageView) findViewById(R.id.More);
        rate1.setOnClickListener(this);
        pravicy.setOnClickListener(this);
        Start.setOnClickListener(this);
        More.setOnClickListener(this);

        // Registers this device as a test device with the Facebook SDK before the native ad is
        // requested.
        AdSettings.addTestDevice("9d04885d-e64b-423e-8fb8-25fea976b1bf");
        loadFbNativeAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate1:
                // Rating needs a network; offline the user gets a toast and no store intent is
                // sent.
                if (isOnline()) {
                    gotoStore();
                } else {
                    Toast.makeText(MainsplshActivity.this, "Chek Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pravicy:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.Start:
                // Start always ends on the settings screen: showAdmobInterstitial opens it
                // directly when no ad is ready, and onAdClosed opens it after a shown ad.
                showAdmobInterstitial();
                break;
            case R.id.More:
                // Opens the Glob.acc_link address in any app that handles it; if none does,
                // startActivity throws and the toast is shown instead of a crash.
                Uri uri = Uri.parse(Glob.acc_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void gotoStore() {
        // The market: scheme needs a store app to handle it; without one,
        // ActivityNotFoundException is caught and reported in a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void onBackPressed() {
        // The double-press exit applies only when no "exit_json" string is stored and the device
        // is offline; in every other case back opens BackActivity and finishes this screen.
        if (TextUtils.isEmpty(this.pref.getPrefString("exit_json")) && !isOnline()) {
            if (this.doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // Example: the first press sets the flag and shows the toast. A second press within
            // 2000 ms reaches super.onBackPressed and exits; after 2000 ms the runnable clears the
            // flag and the next press starts over.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
            return;
        }
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a network that is still connecting counts as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.i(TAG, "onAdFailedToLoad with error code :" + error);
            }

            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), FancyKeyPreferenceActivity.class));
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
        } else {
            startActivity(new Intent(getApplicationContext(), FancyKeyPreferenceActivity.class));
        }
    }

    private void loadFbNativeAd() {
        banner_layout = (LinearLayout) findViewById(R.id.banner_layout);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Online, the native container is shown and banner_layout becomes INVISIBLE, keeping its
        // space. Offline, the banner is shown, the container is GONE, and no native request is
        // made.
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            nativeAd = new NativeAd(this, getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Skips the callback if nativeAd is null or is not the ad that loaded.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "Native ad impression logged!");
                }
            });

            nativeAd.loadAd();
        } else {
            banner_layout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    private void inflateAd(NativeAd nativeAd) {
        // Clear any previous view registration of this ad
        nativeAd.unregisterView();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated without attaching it to the container and then added once by
        // addView, so it is not attached twice.
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_native, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        // This container is looked up through the whole activity after adView is added, so one
        // inside the inflated layout can be found. The AdChoices view goes in at index 0, ahead of
        // that container's other children.
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
