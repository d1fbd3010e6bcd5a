package app.gallery;

import android.os.Bundle;
import android.view.View;

import b.m.b.a_2;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.main.T_ProjectorActivity;

import app.videofragment.VideoPlayerFragment;

/**
 * Opens the chosen video in two player fragments at once; does nothing when the adapter's layout
 * type is 0.
 */
public class ProjectorClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public ProjectorClickListener(VideoListAdapter videoListAdapter, int i) {
        this.adapter=videoListAdapter;
        this.position=i;
    }


    @Override
    public void onClick(View v) {

        if (adapter.layoutType != 0) {

            // The adapter's listener must be a T_ProjectorActivity, or this cast throws
            // ClassCastException.
            T_ProjectorActivity projectorActivity = (T_ProjectorActivity) adapter.listener;

            // Players are shown and lists hidden before either fragment is attached.
            projectorActivity.playerLayout1.setVisibility(View.VISIBLE);
            projectorActivity.playerLayout2.setVisibility(View.VISIBLE);
            projectorActivity.listLayout1.setVisibility(View.GONE);
            projectorActivity.listLayout2.setVisibility(View.GONE);
            projectorActivity.playerOverlay.setVisibility(View.VISIBLE);

            // Fresh fragments replace any earlier ones on every click.
            projectorActivity.videoFragment1 = new VideoPlayerFragment();
            projectorActivity.videoFragment2 = new VideoPlayerFragment();

            Bundle args = new Bundle();
            // Both fragments get the same path and differ only by type, 0 or 1.
            args.putInt("type", 0);
            args.putString("path", projectorActivity.videoPaths.get(position));
            projectorActivity.videoFragment1.q0(args);

            Bundle args1 = new Bundle();
            args1.putInt("type", 1);
            args1.putString("path", projectorActivity.videoPaths.get(position));
            projectorActivity.videoFragment2.q0(args1);

            a_2 transaction = new a_2(projectorActivity.m());
            transaction.d(R.id.liner_Video_1, projectorActivity.videoFragment1);
            transaction.f();

            a_2 transactionFull = new a_2(projectorActivity.m());
            transactionFull.d(R.id.liner_video_2, projectorActivity.videoFragment2);
            transactionFull.f();
        }
    }
}
