/*
 * Handles a click on a video row, but only when the adapter's layoutType is not 0. It then shows
 * both video panels and the light image, hides the two layouts they replace, and loads the tapped
 * video into two new VideoPlayerFragment instances. The adapter's listener must be a
 * T_ProjectorActivity, since the handler casts it to reach those views, its fragment manager and
 * its path list.
 */
package app.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.main.T_ProjectorActivity;

import app.videofragment.VideoPlayerFragment;

public class ProjectorClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    /**
     * Row index fixed when the listener was made; it indexes the activity's videoPaths, not the
     * adapter's paths.
     */
    public final int position;

    public ProjectorClickListener(VideoListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }


    @Override
    public void onClick(View v) {

        if (adapter.layoutType != 0) {

            T_ProjectorActivity projectorActivity = (T_ProjectorActivity) adapter.listener;

            projectorActivity.videoPanelOne.setVisibility(View.VISIBLE);
            projectorActivity.videoPanelTwo.setVisibility(View.VISIBLE);
            projectorActivity.layoutOne.setVisibility(View.GONE);
            projectorActivity.layoutTwo.setVisibility(View.GONE);
            projectorActivity.lightImage.setVisibility(View.VISIBLE);

            projectorActivity.panelOne = new VideoPlayerFragment();
            projectorActivity.panelTwo = new VideoPlayerFragment();

            // Both fragments get the same path and differ only in the "type" argument, 0 for the
            // first panel and 1 for the second.
            Bundle args = new Bundle();
            args.putInt("type", 0);
            args.putString("path", projectorActivity.videoPaths.get(position));
            projectorActivity.panelOne.setArguments(args);

            Bundle args1 = new Bundle();
            args1.putInt("type", 1);
            args1.putString("path", projectorActivity.videoPaths.get(position));
            projectorActivity.panelTwo.setArguments(args1);

            FragmentTransaction transaction = projectorActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.liner_Video_1, projectorActivity.panelOne);
            transaction.commit();

            FragmentTransaction transactionFull = projectorActivity.getSupportFragmentManager().beginTransaction();
            transactionFull.replace(R.id.liner_video_2, projectorActivity.panelTwo);
            transactionFull.commit();
        }
    }
}
