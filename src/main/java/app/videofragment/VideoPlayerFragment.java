/*
 * Hosts one T_BetterVideoPlayer and an ad container, configured from the fragment arguments "type"
 * and "path". The player auto-plays the path and hides its controls on play. Type 1 installs a
 * callback that coordinates the T_ProjectorActivity's two panels on prepare and completion; any
 * other type disables the controls. releasePlayer resets and stops the media player, clears
 * pending control updates, then releases the player.
 */
package app.videofragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.videocontrol.callback.VideoPlayerCallback;

import androidx.fragment.app.Fragment;

import com.evsatec.englishhindi.R;
import com.evsatec.englishhindi.main.T_ProjectorActivity;
import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

public class VideoPlayerFragment extends Fragment {
    public T_BetterVideoPlayer player;
    public RelativeLayout adContainer;

    //Playing variables
    public int playerType;
    public String videoPath;

    // builds the fragment's view and starts the video given in the arguments
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.t_play_video_fragment, container, false);

        player = view.findViewById(R.id.videoPlayer); //main video player
        adContainer = view.findViewById(R.id.adContainer); //container for ad display

        //parsing arguments
        Bundle args = getArguments();
        // A missing "type" defaults to 0, which takes the controls-disabled branch. The arguments
        // Bundle must be set, and the "path" string goes straight into Uri.parse.
        playerType = args.getInt("type", 0);
        videoPath = args.getString("path");

        player.setAutoPlay(true);
        player.setSource(Uri.parse(videoPath));
        player.setHideControlsOnPlay(true);

        // Only type 1 gets a callback; for every other value, player events go unanswered and the
        // controls are disabled.
        if (playerType == 1) {
            player.setCallback(new VideoPlayerCallback() {
                @Override
                public void onStarted(T_BetterVideoPlayer player) {
                }

                @Override
                public void onPrepared(T_BetterVideoPlayer player) {
                    // The cast requires a T_ProjectorActivity, and both panelOne and panelTwo
                    // must already be set when this fires.
                    T_ProjectorActivity activity = (T_ProjectorActivity) getActivity();
                    // panelOne's player stays paused until onCompletion calls start on it again.
                    activity.panelOne.player.pause();
                    activity.panelOne.adContainer.setVisibility(View.VISIBLE);
                    activity.panelTwo.hideAdContainer();
                }

                @Override
                public void onBufferingUpdate(int percent) {
                }

                @Override
                public void onPlayStateChanged(T_BetterVideoPlayer player, boolean isPlaying) {
                }

                @Override
                public void onError(T_BetterVideoPlayer player, Exception e) {
                }

                // Reverses onPrepared: shows lightImage, restarts the main video and hides both
                // ad containers.
                @Override
                public void onCompletion(T_BetterVideoPlayer player) {
                    T_ProjectorActivity activity = (T_ProjectorActivity) getActivity();
                    activity.lightImage.setVisibility(View.VISIBLE);
                    activity.panelOne.player.start();
                    activity.panelOne.hideAdContainer();
                    activity.panelTwo.hideAdContainer();
                }

                @Override
                public void onPlayerClicked(T_BetterVideoPlayer player) {
                }
            });
        } else {
            player.disableControls();
        }
        return view;
    }

    /**
     * Called on the other panel by the type 1 callback, so that panel's onCreateView must already
     * have set adContainer.
     */
    public void hideAdContainer() {
        adContainer.setVisibility(View.GONE);
    }

    public void releasePlayer() {
        // reset the media player
        T_BetterVideoPlayer videoPlayer = player;
        MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            // prepared is false both before and after the reset, so code reading it sees no
            // prepared media from here on.
            videoPlayer.prepared = false;
            mediaPlayer.reset();
            videoPlayer.prepared = false;
        }

        // stop playback and cancel pending control updates
        T_BetterVideoPlayer stoppedPlayer = player;
        MediaPlayer stoppedMediaPlayer = stoppedPlayer.mediaPlayer;
        if (stoppedMediaPlayer != null) {
            try {
                // stop on a media player that has just been reset can throw IllegalStateException;
                // any Throwable is swallowed so that the cleanup below and the final release still
                // run.
                stoppedMediaPlayer.stop();
            } catch (Throwable ignored) {
            }
            Handler handler = stoppedPlayer.handler;
            // Removes the pending hide and progress callbacks so neither runs after release, and
            // sets the button back to the play icon.
            if (handler != null) {
                handler.removeCallbacks(stoppedPlayer.hideControlsRunnable);
                stoppedPlayer.handler.removeCallbacks(stoppedPlayer.progressRunnable);
                stoppedPlayer.playPauseButton.setImageDrawable(stoppedPlayer.playDrawable);
            }
        }
        // release comes last, after the media player is stopped and the handler callbacks are
        // cleared.
        player.release();
    }
}
