package com.evsatec.englishhindi.videoplayer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.indicator.dots.ThreeDotsIndicator;
import app.videocontrol.EmptyVideoCallback;
import app.videocontrol.HideViewAnimatorListener;
import app.videocontrol.SwipeGestureListener;
import app.videocontrol.callback.VideoPlayerCallback;

import com.evsatec.englishhindi.R;

import java.util.Locale;

/**
 * Plays one video on a TextureView with a play / pause button and a position text. A tap shows
 * or hides the controls, a horizontal swipe seeks, and three turning dots show while preparing.
 */
public class T_BetterVideoPlayer extends FrameLayout {

    /**
     * A swipe moves the seek position by this many ms for each pixel.
     */
    private static final int SEEK_MS_PER_PX = 100;

    public View controlsView;
    public ImageButton playPauseButton;
    public TextView seekOverlay;
    public Drawable playDrawable;
    public MediaPlayer mediaPlayer;
    public Handler handler = new Handler(Looper.getMainLooper());

    public boolean prepared;
    public boolean locked;
    public boolean seekAllowed;
    public boolean wasPlaying;
    /**
     * A negative delay turns auto-hide off.
     */
    public int hideControlsDelay = 2000;

    // hides the controls only while playing with hide-on-play on
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (hideControlsOnPlay && prepared && mediaPlayer.isPlaying())
                hideControls();
        }
    };

    // shows the position and runs again in 100ms while playing
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) return;
            positionText.setText(timeText(mediaPlayer.getCurrentPosition()) + " / " + timeText(mediaPlayer.getDuration()));
            if (mediaPlayer.isPlaying())
                handler.postDelayed(this, 100);
        }
    };

    private Drawable pauseDrawable;
    private TextView positionText;
    private ImageView loadingView;
    private ThreeDotsIndicator loadingIndicator = new ThreeDotsIndicator();
    private ObjectAnimator fadeAnimator;
    private Surface surface;
    private VideoPlayerCallback callback = new EmptyVideoCallback();
    private boolean autoPlay;
    private boolean hideControlsOnPlay;

    public T_BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.t_better_video_player, this, true);
        controlsView = findViewById(R.id.playerControls);
        playPauseButton = findViewById(R.id.playerPlayPause);
        positionText = findViewById(R.id.playerPosition);
        seekOverlay = findViewById(R.id.playerSeekOverlay);
        loadingView = findViewById(R.id.playerLoading);
        loadingView.setImageDrawable(loadingIndicator);
        playDrawable = context.getDrawable(R.drawable.play);
        pauseDrawable = context.getDrawable(R.drawable.pause);
        playPauseButton.setImageDrawable(playDrawable);

        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepared && mediaPlayer.isPlaying())
                    pause();
                else
                    start();
            }
        });

        // The surface may come after preparing (in Robolectric it never comes), so it is handed
        // to the player whenever it exists.
        TextureView textureView = findViewById(R.id.playerTexture);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null)
                    mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null)
                    mediaPlayer.setSurface(null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });

        setOnTouchListener(new PlayerGestureListener());
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts preparing the video at once; errors reach the callback's onError.
     */
    public void setSource(Uri source) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // a stream without a duration cannot seek
                seekAllowed = mp.getDuration() > 0;
                hideLoading();
                progressRunnable.run();
                callback.onPrepared(T_BetterVideoPlayer.this);
                if (autoPlay)
                    start();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                callback.onBufferingUpdate(percent);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageDrawable(playDrawable);
                handler.removeCallbacks(progressRunnable);
                progressRunnable.run();
                callback.onPlayStateChanged(T_BetterVideoPlayer.this, false);
                callback.onCompletion(T_BetterVideoPlayer.this);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                hideLoading();
                callback.onError(T_BetterVideoPlayer.this, new Exception("MediaPlayer error " + what + ", " + extra));
                // handled, so no completion follows
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (surface != null)
                mediaPlayer.setSurface(surface);
            loadingView.setVisibility(View.VISIBLE);
            loadingIndicator.start();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public void start() {
        if (mediaPlayer == null || !prepared) return;
        mediaPlayer.start();
        playPauseButton.setImageDrawable(pauseDrawable);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (hideControlsOnPlay && hideControlsDelay >= 0) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, hideControlsDelay);
        }
        callback.onStarted(this);
        callback.onPlayStateChanged(this, true);
    }

    public void pause() {
        if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
        playPauseButton.setImageDrawable(playDrawable);
        handler.removeCallbacks(progressRunnable);
        callback.onPlayStateChanged(this, false);
    }

    /**
     * The position shows on the next turn of the main looper, and keeps updating if playback
     * goes on.
     */
    public void seekTo(int position) {
        if (mediaPlayer == null || !prepared) return;
        mediaPlayer.seekTo(position);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void release() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.removeCallbacks(progressRunnable);
        hideLoading();
        prepared = false;
        seekAllowed = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Shown means visible and not fading out.
     */
    public boolean isControlsShown() {
        return controlsView.getVisibility() == View.VISIBLE && (fadeAnimator == null || !fadeAnimator.isStarted());
    }

    public void showControls() {
        // cancelling the fade hides the controls first, then they show again
        if (fadeAnimator != null)
            fadeAnimator.cancel();
        controlsView.setAlpha(1f);
        controlsView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the controls out over 300ms; HideViewAnimatorListener makes them GONE at the end.
     */
    public void hideControls() {
        if (!isControlsShown()) return;
        handler.removeCallbacks(hideControlsRunnable);
        fadeAnimator = ObjectAnimator.ofFloat(controlsView, View.ALPHA, 1f, 0f);
        fadeAnimator.setDuration(300);
        fadeAnimator.addListener(new HideViewAnimatorListener(this));
        fadeAnimator.start();
    }

    /**
     * Leaves the bare video: no controls, and touches are no longer handled.
     */
    public void disableControls() {
        handler.removeCallbacks(hideControlsRunnable);
        controlsView.setVisibility(View.GONE);
        setOnTouchListener(null);
    }

    private void hideLoading() {
        loadingIndicator.stop();
        loadingView.setVisibility(View.GONE);
    }

    // milliseconds as m:ss, e.g. 90000 gives 1:30
    private static String timeText(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seeks on horizontal swipes (1 left = back, 2 right = forward); the tap and the final seek
     * are done by SwipeGestureListener.
     */
    public class PlayerGestureListener extends SwipeGestureListener {

        public final T_BetterVideoPlayer player = T_BetterVideoPlayer.this;
        /**
         * A negative value means no seek is pending.
         */
        public float seekPosition = -1;

        @Override
        public void onSwipe(int direction) {
            // vertical swipes, or a video that cannot seek yet, leave nothing pending
            if ((direction != 1 && direction != 2) || !seekAllowed) {
                seekPosition = -1;
                return;
            }
            // The player pauses itself directly, so the button keeps its look; the swipe's end
            // starts it again if it was playing.
            wasPlaying = mediaPlayer.isPlaying();
            if (wasPlaying)
                mediaPlayer.pause();
            seekPosition = mediaPlayer.getCurrentPosition();
            seekOverlay.setText(timeText((int) seekPosition));
            seekOverlay.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSwipeMove(int direction, float distance) {
            if (seekPosition < 0) return;
            // Paused during the swipe, the current position is still where the swipe began.
            float offset = direction == 2 ? distance * SEEK_MS_PER_PX : -distance * SEEK_MS_PER_PX;
            seekPosition = Math.max(0, Math.min(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition() + offset));
            seekOverlay.setText(timeText((int) seekPosition));
        }
    }
}
