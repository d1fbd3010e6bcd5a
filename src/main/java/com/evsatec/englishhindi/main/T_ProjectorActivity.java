/*
 * Drives a projector-style screen. A background image steps through six drawables with previous
 * and next buttons, starting at the index stored under "isBackground". An AsyncTask collects every
 * external video path from MediaStore and then builds two VideoListAdapters over that same list,
 * one with mode 0 for the projector list and one with mode 1 for the video list. The projector
 * list ignores touches and follows the video list through a scroll listener and a layout listener.
 * Back either closes the video panels and releases both player fragments, or goes through an
 * interstitial to the home screen.
 */
package com.evsatec.englishhindi.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.core.AdManager;

import app.gallery.VideoListAdapter;
import app.mediaquery.MediaQueryHelper;
import app.videofragment.VideoPlayerFragment;

import com.evsatec.englishhindi.R;

import java.util.ArrayList;

public class T_ProjectorActivity extends AppCompatActivity implements View.OnClickListener, VideoListAdapter.VideoSelectionListener {

    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;


    public LinearLayout videoPanelTwo;
    public LinearLayout videoPanelOne;

    public ImageView previousButton;
    public ImageView nextButton;

    public ImageView screenImage;
    public ImageView lightImage;

    public RecyclerView videoRecycler, projectorRecycler;
    public VideoListAdapter videoAdapter, projectorAdapter;


    public GridLayoutManager videoLayoutManager, projectorLayoutManager;

    public VideoPlayerFragment panelOne, panelTwo;


    /**
     * Starts empty; VideoLoadTask replaces the whole list before either adapter is created.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<Integer> imageIds;

    /**
     * An index into imageIds; onClick moves it by one and keeps it between 0 and size()-1.
     */
    public int currentIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_projector_activity);

        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.img1);
        imageIds.add(R.drawable.img2);
        imageIds.add(R.drawable.img3);
        imageIds.add(R.drawable.img4);
        imageIds.add(R.drawable.img5);
        imageIds.add(R.drawable.img6);

        videoPanelTwo = findViewById(R.id.liner_video_2);
        videoPanelOne = findViewById(R.id.liner_Video_1);
        layoutOne = findViewById(R.id.liner_1);
        layoutTwo = findViewById(R.id.ll2);

        previousButton = findViewById(R.id.img_Previous_);
        nextButton = findViewById(R.id.img_Next_);

        screenImage = findViewById(R.id.img_screen_);
        lightImage = findViewById(R.id.img_light_2_);
        videoRecycler = findViewById(R.id.videoRecycler);
        projectorRecycler = findViewById(R.id.projectorRecycler);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored index is read from the default shared preferences, with 0 when no value is
        // stored.
        currentIndex = sharedPref.getInt("isBackground", 0);
        Log.d("Rina", "onCreate: " + imageIds.get(currentIndex));
        screenImage.setImageResource(imageIds.get(currentIndex));

        lightImage.setBackgroundResource(R.drawable.projector_light);


        // Both lists are single-column vertical grids, so pixel offsets passed from one list to
        // the other apply along the same axis.
        projectorLayoutManager = new GridLayoutManager(T_ProjectorActivity.this, 1, GridLayoutManager.VERTICAL, false);
        videoLayoutManager = new GridLayoutManager(T_ProjectorActivity.this, 1, GridLayoutManager.VERTICAL, false);
        // Every scroll of the video list is forwarded to the projector list by ScrollListener.
        videoRecycler.addOnScrollListener(new ScrollListener());
        // the projector list only follows the video list, it ignores touches
        projectorRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // On every layout pass the projector list is aligned to the video list. If the first
        // visible video is item 0 it jumps to 0; otherwise, for example with items 3 to 5 visible,
        // it jumps to item 5.
        videoRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (videoLayoutManager.findFirstVisibleItemPosition() == 0) {
                    projectorRecycler.scrollToPosition(videoLayoutManager.findFirstVisibleItemPosition());
                } else {
                    projectorRecycler.scrollToPosition(videoLayoutManager.findLastVisibleItemPosition());
                }

            }
        });
        // The adapters are created only in the task's onPostExecute, so both lists are empty until
        // the video query completes.
        new VideoLoadTask().execute(new String[0]);

    }

    @Override
    public void onPause() {


        super.onPause();
    }

    /**
     * Apart from logging, only vertical movement acts: the projector list is scrolled by the same
     * dx and by dy plus 50 pixels in the same direction.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if (dx > 0) {
                System.out.println("Scrolled Right");
            } else if (dx < 0) {
                System.out.println("Scrolled Left");
            } else {
                System.out.println("No Horizontal Scrolled");
            }

            if (dy > 0) {
                System.out.println("Scrolled Downwards");
                // A downward step of dy = 12 scrolls the projector list by 62 pixels.
                projectorRecycler.smoothScrollBy(dx, (int) (Math.ceil(dy) + (50)));
            } else if (dy < 0) {
                System.out.println("Scrolled Upwards");

                // An upward step of dy = -12 scrolls the projector list by -62 pixels.
                projectorRecycler.smoothScrollBy(dx, (int) (Math.floor(dy) - (50)));
            } else {
                System.out.println("No Vertical Scrolled");
            }
        }

        /**
         * State changes are only logged; nothing is scrolled here.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                System.out.println("The RecyclerView is not scrolling");
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                System.out.println("Scrolling now");
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                System.out.println("Scroll Settling");
            }
        }
    }


    /**
     * onPreExecute shows a progress dialog and creates the query helper on the UI thread;
     * doInBackground fills videoPaths; onPostExecute builds both adapters and dismisses the
     * dialog.
     */
    public class VideoLoadTask extends AsyncTask {

        public Dialog progressDialog;
        public MediaQueryHelper videoQuery;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(T_ProjectorActivity.this, "abc", "run");
            videoQuery = new MediaQueryHelper(T_ProjectorActivity.this);

        }

        @Override
        public Object doInBackground(Object[] objects) {

            // collects the file paths of all external videos, newest first
            ArrayList<String> paths = new ArrayList<>();
            // With no context on the helper, the query is skipped and the result is an empty list.
            Context context = videoQuery.context;
            if (context != null) {
                Cursor cursor = context.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    // Rows are read from the last one back to the first, the reverse of the
                    // query's own order.
                    if (cursor.moveToLast()) {
                        do {
                            cursor.getString(cursor.getColumnIndex(videoQuery.projection[0]));
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // cursor has no "_data" column.
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            Log.e("tomas", "dusplayname:" + path);
                            paths.add(path);
                        } while (cursor.moveToPrevious());
                    }
                    cursor.close();
                }
            }
            // The field is written on the background thread and read in onPostExecute after the
            // task completes.
            videoPaths = paths;

            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            projectorRecycler.setVisibility(View.VISIBLE);
            // Both adapters share the same videoPaths list and differ only in the last argument, 0
            // here and 1 for the video list.
            projectorAdapter = new VideoListAdapter(T_ProjectorActivity.this, T_ProjectorActivity.this, videoPaths, 0);
            projectorRecycler.setLayoutManager(projectorLayoutManager);
            projectorRecycler.setAdapter(projectorAdapter);

            videoRecycler.setVisibility(View.VISIBLE);
            videoAdapter = new VideoListAdapter(T_ProjectorActivity.this, T_ProjectorActivity.this, videoPaths, 1);
            videoRecycler.setLayoutManager(videoLayoutManager);

            videoRecycler.setAdapter(videoAdapter);

// The dialog is dismissed only after both lists have their adapters.
if(progressDialog!=null){
    progressDialog.dismiss();
}


        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Next_:
                // With six images, next does nothing at index 5, and previous does nothing at
                // index 0.
                if (currentIndex < imageIds.size() - 1) {

                    screenImage.setImageResource(imageIds.get(++currentIndex));
                }
                break;
            case R.id.img_Previous_:
                if (currentIndex > 0) {

                    screenImage.setImageResource(imageIds.get(--currentIndex));
                }
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // When either video panel is showing, Back only ends playback and returns to the list
        // layouts, without leaving the screen.
        if (videoPanelOne.getVisibility() == View.VISIBLE || videoPanelTwo.getVisibility() == View.VISIBLE) {
            // Both player fragments are released, whichever panel was visible.
            panelOne.releasePlayer();
            panelTwo.releasePlayer();
            lightImage.setVisibility(View.GONE);
            videoPanelOne.setVisibility(View.GONE);
            videoPanelTwo.setVisibility(View.GONE);
            layoutOne.setVisibility(View.VISIBLE);
            layoutTwo.setVisibility(View.VISIBLE);
            // Both lists are redrawn after the panels are hidden.
            projectorRecycler.invalidate();
            videoRecycler.invalidate();
        } else {
            // Leaving goes through an interstitial, then brings back the home screen beneath this one
            // (a new one only when none is left) and finishes this one.
            AdManager.getInstance(this).showInterstitialAd(this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(T_ProjectorActivity.this, T_MainHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }, "Admob", AdManager.interstitialAdType);
        }
    }








}
