/*
 * Turns touch events into taps and single-axis swipes using gestureState: 0 while undecided, 1
 * once horizontal is locked, 2 once vertical is locked. The first move beyond 100 px on an axis
 * locks it and calls onSwipe once; later moves report distance from the lock point through
 * onSwipeMove. On release, an unlocked gesture toggles the player's controls, while a locked one
 * applies the pending seek. The release path casts this to
 * T_BetterVideoPlayer.PlayerGestureListener, so instances must be that subclass.
 */
package app.videocontrol;

import android.view.MotionEvent;
import android.view.View;

import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

/**
 * Class to abstractly handle swipes in any direction.
 * Directions: 1 left, 2 right, 3 negative vertical, 4 positive vertical movement.
 */
public abstract class SwipeGestureListener implements View.OnTouchListener {

	public int gestureState;
	public float startX, startY;

	public abstract void onSwipe(int direction);
	public abstract void onSwipeMove(int direction, float distance);

	public float downX, downY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// Each new press starts undecided.
				gestureState = 0;
				break;

			case MotionEvent.ACTION_UP:
				// No axis locked during the gesture, so it is handled as a tap.
				if (gestureState == 0) {
					// a tap toggles the player controls
					T_BetterVideoPlayer videoPlayer = ((T_BetterVideoPlayer.PlayerGestureListener) this).player;
					if (!videoPlayer.locked) {
						if (videoPlayer.isControlsShown()) {
							videoPlayer.hideControls();
						} else {
							// A negative delay schedules no auto-hide; otherwise any pending hide
							// is replaced by one counted from now.
							if (videoPlayer.hideControlsDelay >= 0) {
								videoPlayer.handler.removeCallbacks(videoPlayer.hideControlsRunnable);
								videoPlayer.handler.postDelayed(videoPlayer.hideControlsRunnable, videoPlayer.hideControlsDelay);
							}
							videoPlayer.showControls();
						}
					}
					return true;
				}

				// the end of a swipe applies the pending seek
				T_BetterVideoPlayer.PlayerGestureListener listener = (T_BetterVideoPlayer.PlayerGestureListener) this;
				float currentSeek = listener.seekPosition;
				// Only a non-negative seekPosition is applied, and only when seekAllowed is set.
				if (currentSeek >= 0) {
					T_BetterVideoPlayer videoPlayer = listener.player;
					if (videoPlayer.seekAllowed) {
						videoPlayer.seekTo((int) currentSeek);
						T_BetterVideoPlayer seekedPlayer = listener.player;
						if (seekedPlayer.wasPlaying) {
							seekedPlayer.mediaPlayer.start();
						}
					}
				}
				listener.player.seekOverlay.setVisibility(View.GONE);

				gestureState = 0;
				return true;

			case MotionEvent.ACTION_MOVE:
				float deltaX;
				float deltaY;
				// Until an axis locks, deltas are measured from the press point; afterwards they
				// are measured from the point where the lock happened.
				if (gestureState == 0) {
					deltaX = event.getX() - downX;
					deltaY = event.getY() - downY;
				} else {
					deltaX = event.getX() - startX;
					deltaY = event.getY() - startY;
				}

				// Horizontal is tested first. For example, a press at (0,0) then a move to
				// (120,-150) locks state 1 and calls onSwipe(2). On that same event,
				// onSwipeMove(2, 120) fires with the delta measured from the press.
				if (gestureState == 0 && Math.abs(deltaX) > 100.0f) {
					gestureState = 1;
					startX = event.getX();
					startY = event.getY();
					if (deltaX > 0.0f) {
						onSwipe(2);
					} else {
						onSwipe(1);
					}
				} else if (gestureState == 0 && Math.abs(deltaY) > 100.0f) {
					gestureState = 2;
					startX = event.getX();
					startY = event.getY();
					if (deltaY > 0.0f) {
						onSwipe(4);
					} else {
						onSwipe(3);
					}
				}

				// The distance passed on is always non-negative; the sign is carried by the
				// direction code instead.
				if (gestureState == 1) {
					if (deltaX > 0.0f) {
						onSwipeMove(2, deltaX);
					} else {
						onSwipeMove(1, -deltaX);
					}
				} else if (gestureState == 2) {
					if (deltaY > 0.0f) {
						onSwipeMove(4, deltaY);
					} else {
						onSwipeMove(3, -deltaY);
					}
				}
				break;

		}
		return true;
	}
}
