/*
 * Declares the seven player events a listener receives. Every event but onBufferingUpdate passes a
 * T_BetterVideoPlayer, and onError also passes the exception.
 */
package app.videocontrol.callback;

import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

/**
 * Receives {@link T_BetterVideoPlayer} events.
 */
public interface VideoPlayerCallback {
	void onStarted(T_BetterVideoPlayer player);
	void onPrepared(T_BetterVideoPlayer player);
	void onBufferingUpdate(int percent);
	void onPlayStateChanged(T_BetterVideoPlayer player, boolean isPlaying);
	void onError(T_BetterVideoPlayer player, Exception e);
	void onCompletion(T_BetterVideoPlayer player);
	void onPlayerClicked(T_BetterVideoPlayer player);
}
