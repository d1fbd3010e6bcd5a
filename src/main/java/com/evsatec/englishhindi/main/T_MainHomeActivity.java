/*
 * Serves as the home screen, with a native ad and two fading image buttons. The gallery button
 * opens the projector screen and the theme button opens the theme list for result. Each button
 * shows an interstitial first and starts the next screen only after the ad closes. Back also waits
 * for an interstitial, then opens T_SecondStartActivity and finishes.
 */
package com.evsatec.englishhindi.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.AdManager;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.common.T_SecondStartActivity;

public class T_MainHomeActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView galleryButton;
    public ImageView themeButton;
    public Animation fadeAnimation;

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                // Back leads to T_SecondStartActivity rather than out of the app, and finish
                // removes this screen from the stack.
                startActivity(new Intent(T_MainHomeActivity.this, T_SecondStartActivity.class));
                finish();
            }
        }, "Admob", AdManager.interstitialAdType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_main_home_activity);


        // The native ad is loaded into its placeholder, with an empty string as the last argument.
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.google_native), AdManager.nativeAdType, "");
        galleryButton = findViewById(R.id.img_gallery);
        themeButton = findViewById(R.id.img_theme);
        // One Animation instance is attached to both buttons, so they fade in together.
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        galleryButton.setVisibility(View.VISIBLE);
        themeButton.setVisibility(View.VISIBLE);
        galleryButton.setAnimation(fadeAnimation);
        themeButton.setAnimation(fadeAnimation);
        // This activity is the click listener for both buttons, and onClick dispatches on the view
        // ID.
        galleryButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.img_gallery) {

            AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // This screen is not finished, so it stays beneath the projector screen, which
                    // returns to it with CLEAR_TOP.
                    startActivity(new Intent(T_MainHomeActivity.this, T_ProjectorActivity.class));
                }
            }, "Admob", AdManager.interstitialAdType);
        }
        else if (id == R.id.img_theme) {

            AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // The theme list is started for a result with request code 1010.
                    startActivityForResult(new Intent(T_MainHomeActivity.this, T_HD_ScreenListActivity.class), 1010);
                }
            }, "Admob", AdManager.interstitialAdType);
        }


    }


}
