/*
 * Draws three dots in a row, each scaled by its entry in scales. Each dot gets its own animator
 * that takes the scale from 1 down to 0.3 and back over 750 ms, repeating forever. Start delays of
 * 120, 240 and 360 ms put the dots out of step. Each animator's listener writes its dot's scale
 * and invalidates the drawable.
 */
package app.indicator.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.IndicatorDrawable;

import java.util.ArrayList;

public class ThreeDotsIndicator extends IndicatorDrawable {

	public float[] scales = new float[]{1, 1, 1};

	// three dots spaced 4px apart, centred in the bounds
	@Override
	public void drawIndicator(Canvas canvas, Paint paint) {
		// Three diameters plus two 4px gaps fill the shorter side: for 100x60 bounds, radius = (60
		// - 8) / 6 ≈ 8.67.
		float radius = (Math.min(bounds.width(), bounds.height()) - 8.0f) / 6;
		float x = bounds.width() / 2 - (radius * 2 + 4.0f);
		float translateY = bounds.height() / 2;

		for (int i = 0; i < 3; i++) {
			canvas.save();
			// Dot i is placed i diameters and i gaps past x. For the 100x60 example, x ≈ 50 -
			// 21.33 = 28.67, so the centres fall at about 28.7, 50 and 71.3.
			float translateX = i * 4.0f + ((radius * 2) * i + x);
			canvas.translate(translateX, translateY);
			canvas.scale(scales[i], scales[i]);
			canvas.drawCircle(0, 0, radius, paint);
			canvas.restore();
		}
	}

	@Override
	public ArrayList<ValueAnimator> createAnimators() {
		ArrayList<ValueAnimator> animators = new ArrayList<>();
		final int[] delays = new int[]{120, 240, 360};
		for (int i = 0; i < 3; i++) {
			final int index = i;

			final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
			scaleAnim.setDuration(750);
			scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
			scaleAnim.setStartDelay(delays[i]);
			ValueAnimator.AnimatorUpdateListener scaleAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (Float) animation.getAnimatedValue();
					invalidateSelf();
				}
			};
			// The listener is only registered here; the base class start attaches it to the
			// animator.
			animatorListeners.put(scaleAnim, scaleAnimatorUpdateListener);
			animators.add(scaleAnim);
		}
		return animators;
	}
}
