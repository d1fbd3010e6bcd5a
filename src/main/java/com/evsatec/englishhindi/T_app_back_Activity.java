/*
 * Exit screen: shows a three-column grid of other apps read from stored JSON, and on back press a
 * dialog with a native ad and three image buttons. onCreate parses the "MORE_APP_EXIT" array from
 * the "ad_pref" preferences into MoreAppData objects. It maps each entry to a LanguageItem whose
 * link is a Play Store page for its package, and hands the list to LanguageAdapter. In the dialog,
 * yes shows an interstitial and moves on to T_AppLastActivity after it closes, rate opens this
 * app's store page, and no starts T_SecondStartActivity.
 */
package com.evsatec.englishhindi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.AdManager;
import app.ads.core.MoreAppData;
import app.language.LanguageAdapter;
import app.language.LanguageItem;

import com.evsatec.englishhindi.common.T_AppLastActivity;
import com.evsatec.englishhindi.common.T_SecondStartActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T_app_back_Activity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Filled in onCreate and given to the grid's adapter.
     */
    public ArrayList<LanguageItem> more_apps = new ArrayList<>();

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(T_app_back_Activity.this);
        dialog.setContentView(R.layout.t_activity_dialog);
        // The ad goes into the dialog's own container, so it is requested again each time a back
        // press builds a new dialog.
        ViewGroup show_native = dialog.findViewById(R.id.google_native);
        AdManager adManager = AdManager.getInstance(T_app_back_Activity.this);
        adManager.showNativeAd(show_native, AdManager.nativeAdType, "");
        ImageView yes = dialog.findViewById(R.id.yes);
        ImageView rate1 = dialog.findViewById(R.id.rate1);
        ImageView btn_no = dialog.findViewById(R.id.no);
        yes.setOnClickListener(view -> {
            // T_AppLastActivity starts only from the interstitial's close callback, and this
            // activity finishes with it.
            AdManager.getInstance(T_app_back_Activity.this).showInterstitialAd(T_app_back_Activity.this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(T_app_back_Activity.this, T_AppLastActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    finish();


                }
            }, "Admob", AdManager.interstitialAdType);


        });
        rate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Mansi123", "rateraterateraterateraterate: ");
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        });


        btn_no.setOnClickListener(view -> {
            try {
                // Opens the start screen, but the dialog is not dismissed here and this activity
                // is not finished.
                startActivity(new Intent(T_app_back_Activity.this, T_SecondStartActivity.class));
            } catch (ActivityNotFoundException e) {
            }

        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_app_back);
        recyclerView = findViewById(R.id.recyclerView);

        ViewGroup small_ad = findViewById(R.id.google_small_native);
        AdManager adManager = AdManager.getInstance(this);
        adManager.showSmallNativeAd(small_ad, AdManager.nativeAdType);
        ArrayList<MoreAppData> allAppDataArrayList = new ArrayList<>();
        // The preferences are read through AdManager's static appContext rather than through this
        // activity.
        SharedPreferences sharedPreferences = AdManager.appContext.getSharedPreferences("ad_pref", MODE_PRIVATE);
        try {
            // An absent key gives "", which makes the JSONArray constructor throw; the catch then
            // leaves the list empty and the grid shows nothing. A missing field in any object also
            // throws, and only the entries parsed before it are kept.
            JSONArray jsonArray1 = new JSONArray(sharedPreferences.getString("MORE_APP_EXIT", ""));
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
            Log.e("exit_more_data", "onCreate: " + allAppDataArrayList.get(i).appId + "    " + allAppDataArrayList.get(i).logoUrl + "    " + allAppDataArrayList.get(i).appName + "    " + allAppDataArrayList.get(i).packageName);

            LanguageItem languageItem = new LanguageItem();
            languageItem.title = allAppDataArrayList.get(i).appName;
            languageItem.imageUrl = allAppDataArrayList.get(i).logoUrl;
            // Only the name, logo URL and package are carried over. The package name is appended
            // to the Play Store details URL prefix.
            languageItem.link = "https://play.google.com/store/apps/details?id=" + allAppDataArrayList.get(i).packageName;
            more_apps.add(languageItem);

        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        LanguageAdapter languageAdapter = new LanguageAdapter(more_apps, this);
        recyclerView.setAdapter(languageAdapter);
    }
}
