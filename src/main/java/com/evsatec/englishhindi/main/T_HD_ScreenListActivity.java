/*
 * Shows a two-column grid of six theme backgrounds, with a small native ad above it. The drawable
 * IDs are handed to a BackgroundAdapter that reports selections back to this activity. A span
 * lookup sizes cells by the adapter's view type. Leaving the screen, whether by Back or the
 * toolbar up button, waits for an interstitial ad to close before finishing.
 */
package com.evsatec.englishhindi.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.core.AdManager;

import app.gallery.BackgroundAdapter;

import com.evsatec.englishhindi.R;

import java.util.ArrayList;

public class T_HD_ScreenListActivity extends AppCompatActivity implements BackgroundAdapter.BackgroundSelectListener {
    public GridLayoutManager gridLayoutManager;
    public BackgroundAdapter themeAdapter;
    public ArrayList<Integer> themeIds;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_hd_activity_screen_list);
        // The small native ad is loaded into its placeholder view before the list is built.
        AdManager.getInstance(T_HD_ScreenListActivity.this).showSmallNativeAd(findViewById(R.id.google_small_native), AdManager.nativeAdType);
        RecyclerView rvScreen = findViewById(R.id.rvScreen);
        themeIds = new ArrayList<>();
        // The order added here is the order the adapter receives and the grid shows.
        themeIds.add(R.drawable.theme1);
        themeIds.add(R.drawable.theme2);
        themeIds.add(R.drawable.theme3);
        themeIds.add(R.drawable.theme4);
        themeIds.add(R.drawable.theme5);
        themeIds.add(R.drawable.theme6);

        themeAdapter = new BackgroundAdapter(this, this, themeIds);
        // Two columns in vertical order, so a full-row item returns span 2 from the lookup below.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 spans the full row, view type 2 takes one column
                switch (themeAdapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        // Any view type other than 1 or 2 returns -1.
                        return -1;
                }
            }
        });
        rvScreen.setLayoutManager(gridLayoutManager);
        rvScreen.setAdapter(themeAdapter);
    }

    @Override
    public void onBackPressed() {
        // finish runs only from onAdClosed, so the screen stays open until the interstitial is
        // dismissed.
        AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        }, "Admob", AdManager.interstitialAdType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes through the same ad-gated back path, and the event is then still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
