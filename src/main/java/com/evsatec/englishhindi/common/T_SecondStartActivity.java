/*
 * Start screen, opened from the skip screen and from the exit dialog. A native ad is loaded and
 * fades in, and then the start image appears. Tapping the image shows an interstitial and opens
 * T_MainHomeActivity once the ad closes. Back also goes through an interstitial and leads to
 * T_app_back_Activity, and this screen is finished in both cases. rates opens this app's store
 * listing.
 */
package com.evsatec.englishhindi.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.AdManager;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.T_app_back_Activity;
import com.evsatec.englishhindi.main.T_MainHomeActivity;

public class T_SecondStartActivity extends AppCompatActivity {

    public Animation slideAnimation, fadeInAnimation;
    public ImageView startImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_second_start_activity);
        ViewGroup show_native = findViewById(R.id.google_native);
        AdManager adManager = AdManager.getInstance(this);
        // This is the container that fadeInAnimation animates below.
        adManager.showNativeAd(show_native, AdManager.nativeAdType, "");
        startImage = findViewById(R.id.img_start);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // The native ad area fades in; startImage becomes visible only when the fade ends, and then
        // it slides in.
        show_native.setAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startImage.setVisibility(View.VISIBLE);
                startImage.setAnimation(slideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen starts only from the close callback, so navigation waits until
                // the interstitial is dismissed. finish removes this screen from the back stack.
                AdManager.getInstance(T_SecondStartActivity.this).showInterstitialAd(T_SecondStartActivity.this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(T_SecondStartActivity.this, T_MainHomeActivity.class));
                        finish();
                    }
                }, "Admob", AdManager.interstitialAdType);
            }
        });
    }

    public void rates(View view) {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. The exit screen opens only after the
        // interstitial closes, and finish keeps this screen from coming back on the next back
        // press.
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(T_SecondStartActivity.this, T_app_back_Activity.class));
                finish();
            }
        }, "Admob", AdManager.interstitialAdType);
    }
}
