/*
 * Skip screen: shows a three-column grid of other apps from the stored "MORE_APP_SPLASH" JSON,
 * preloads interstitial ads, asks for permission to write to external storage, and leads to
 * T_SecondStartActivity. The grid is built the same way as on the exit screen. Interstitials are
 * created and loaded into the AdManager instance's fields, gated by AdManager's static status
 * flags and ad unit ids. Tapping the skip image shows an interstitial and moves on once it closes;
 * back just finishes.
 */
package com.evsatec.englishhindi.common;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.evsatec.englishhindi.R;

import app.ads.core.AdManager;
import app.ads.core.AdmobInterstitialListener;
import app.ads.core.FacebookInterstitialListener;
import app.ads.core.MoreAppData;
import app.language.LanguageAdapter;
import app.language.LanguageItem;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T_SkipActivity extends AppCompatActivity {

    public ImageView skipImage;
    public RecyclerView recyclerView;
    public ArrayList<LanguageItem> apps = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_skip_activity);

        recyclerView = findViewById(R.id.recyclerView);
        ViewGroup small_ad = findViewById(R.id.google_small_native);
        AdManager adManager = AdManager.getInstance(T_SkipActivity.this);
        adManager.showSmallNativeAd(small_ad, AdManager.nativeAdType);
        ArrayList<MoreAppData> allAppDataArrayList = new ArrayList<>();
        SharedPreferences sharedPreferences = AdManager.appContext.getSharedPreferences("ad_pref", MODE_PRIVATE);
        try {
            // A missing key gives "" and a JSONException, so the list stays empty. An object that
            // lacks any of the five fields stops the loop, and the earlier entries are kept.
            JSONArray jsonArray1 = new JSONArray(sharedPreferences.getString("MORE_APP_SPLASH", ""));
            for (int j = 0; j < jsonArray1.length(); j++) {
                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                allAppDataArrayList.add(new MoreAppData(jsonObject1.getString("app_id"),
                        jsonObject1.getString("app_name"),
                        jsonObject1.getString("app_packageName"),
                        jsonObject1.getString("app_logo"),
                        jsonObject1.getString("app_status")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < allAppDataArrayList.size(); i++) {
            Log.e("splash_more_data", "onCreate: " + allAppDataArrayList.get(i).appId + "    " + allAppDataArrayList.get(i).logoUrl + "    " + allAppDataArrayList.get(i).appName + "    " + allAppDataArrayList.get(i).packageName);

            LanguageItem languageItem = new LanguageItem();
            languageItem.title = allAppDataArrayList.get(i).appName;
            languageItem.imageUrl = allAppDataArrayList.get(i).logoUrl;
            // Only the name, logo URL and package are used. The package name is appended to the
            // Play Store details URL prefix.
            languageItem.link = "https://play.google.com/store/apps/details?id=" + allAppDataArrayList.get(i).packageName;
            apps.add(languageItem);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        LanguageAdapter adapter = new LanguageAdapter(apps, this);
        recyclerView.setAdapter(adapter);

        AdManager interstitialAdManager = AdManager.getInstance(this);
        String admobInterstitialId = AdManager.admobInterstitialId;
        String facebookInterstitialId = AdManager.facebookInterstitialId;

        // An adStatus of 0 turns off both loads. Otherwise each network loads on its own when its
        // status is 1 and its id is non-empty. For example, adStatus 1, admobStatus 1,
        // facebookStatus 0 and a set AdMob id loads only the AdMob ad; with both statuses at 1,
        // both load.
        if (AdManager.adStatus != 0) {
            if (AdManager.admobStatus == 1) {
                if (!admobInterstitialId.isEmpty()) {
                    // The ad object is stored on the manager rather than in a local variable, so
                    // the manager keeps a reference to it after this method returns.
                    interstitialAdManager.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                    interstitialAdManager.admobInterstitial.setAdUnitId(admobInterstitialId);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAdManager.admobInterstitial.loadAd(adRequest);
                    interstitialAdManager.admobInterstitial.setAdListener(new AdmobInterstitialListener(interstitialAdManager));
                }
            }
            if (AdManager.facebookStatus == 1) {
                if (!facebookInterstitialId.isEmpty()) {
                    // The Facebook listener is attached through the load config built here, not
                    // set on the ad afterwards.
                    interstitialAdManager.facebookInterstitial = new InterstitialAd(this, facebookInterstitialId);

                    InterstitialAd interstitialAd = interstitialAdManager.facebookInterstitial;
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                            .withAdListener(new FacebookInterstitialListener(interstitialAdManager))
                            .build());
                }
            }
        }

        skipImage = findViewById(R.id.img_skip);
        // Runtime permission checks exist only from Android M onward. Below that, the permission
        // is granted from the manifest at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one onRequestPermissionsResult matches on.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
        skipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // T_SecondStartActivity starts only after the interstitial closes, and finish
                // drops this screen from the back stack.
                AdManager.getInstance(T_SkipActivity.this).showInterstitialAd(T_SkipActivity.this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(T_SkipActivity.this, T_SecondStartActivity.class));
                        finish();
                    }
                }, "Admob", AdManager.interstitialAdType);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // an interrupted request delivers no results
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A grant (0 is PERMISSION_GRANTED) has already returned above. A denial asks again
            // only while the system would still show the request, not after "don't ask again".
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen without showing an ad, unlike the skip button.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1010 closes the screen; any other result or code is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            finish();
        }
    }
}
