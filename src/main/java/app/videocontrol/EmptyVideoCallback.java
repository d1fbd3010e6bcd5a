/*
 * Implements every VideoPlayerCallback method with an empty body. It can be passed wherever a
 * callback is required but player events need no reaction. It can also be subclassed to override
 * only the events that matter.
 */
package app.videocontrol;

import app.videocontrol.callback.VideoPlayerCallback;

import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

/**
* An implementation of {@link app.videocontrol.callback.VideoPlayerCallback} that does nothing.
*/
public class EmptyVideoCallback implements VideoPlayerCallback {
    @Override
    public void onStarted(T_BetterVideoPlayer player) {
    }

    @Override
    public void onPrepared(T_BetterVideoPlayer player) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayStateChanged(T_BetterVideoPlayer player, boolean isPlaying) {
    }

    @Override
    public void onCompletion(T_BetterVideoPlayer player) {
    }

    @Override
    public void onError(T_BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onPlayerClicked(T_BetterVideoPlayer player) {

    }
}
