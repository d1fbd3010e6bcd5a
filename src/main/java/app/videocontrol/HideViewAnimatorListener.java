/*
 * Overrides only onAnimationEnd: when the animation ends, the player's controlsView, if not null,
 * is set to GONE, which also takes it out of layout.
 */
package app.videocontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evsatec.englishhindi.videoplayer.T_BetterVideoPlayer;

/**
 * Hides the player's view when an animation ends.
 */
public class HideViewAnimatorListener extends AnimatorListenerAdapter {

    public final T_BetterVideoPlayer player;

    public HideViewAnimatorListener(T_BetterVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = player.controlsView;
        if (view != null)
            view.setVisibility(View.GONE);
    }
}
