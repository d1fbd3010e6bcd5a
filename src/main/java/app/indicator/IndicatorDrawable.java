/*
 * Provides a base Drawable that is also Animatable: draw passes the shared white, filled,
 * anti-aliased paint to the subclass's drawIndicator, and start builds the subclass's animators on
 * first use and then starts them. Subclasses lay out their shape from the bounds field, a copy
 * refreshed on every bounds change. Their update listeners are registered in animatorListeners
 * rather than attached directly, because stop strips all listeners and start re-attaches them from
 * that map.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * {@link IndicatorDrawable} The base class for all view's indicators.
 *
 * {@link IndicatorDrawable} is Drawable and Animatable which indicates
 * some activity.
 * In order to create your indicator you should extend this class and implement 2 abstract methods:
 * `drawIndicator(Canvas, Paint)` to describe what you want to draw and `ArrayList<ValueAnimator> createAnimators()` to provide the ValueAnimators
 * to animate your shape.
 */
public abstract class IndicatorDrawable extends Drawable implements Animatable {

	/**
	 * Holds the listener for each animator; start reads it on every call, since stop calls
	 * removeAllUpdateListeners on each started animator.
	 */
	public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> animatorListeners = new HashMap<>();
	public int alpha = 255;
	public Paint paint;
	public static final Rect EMPTY_BOUNDS = new Rect();
	/**
	 * Stays the shared zero-size Rect until the first onBoundsChange, so drawing before that sees
	 * zero width and height.
	 */
	public Rect bounds = EMPTY_BOUNDS;
	public ArrayList<ValueAnimator> animators;
	/**
	 * Set after the first createAnimators call, so a null result is not retried and start simply
	 * returns.
	 */
	public boolean animationsCreated;

	public IndicatorDrawable() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	/* Drawable */

	@Override
	public void draw(Canvas canvas) {
		drawIndicator(canvas, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Do nothing on purpose
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// A new Rect is stored, so later changes to the Rect passed in do not move what
		// drawIndicator lays out.
		this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	public abstract void drawIndicator(Canvas canvas, Paint paint);

	/* Animatable */

	public abstract ArrayList<ValueAnimator> createAnimators();

	@Override
	public void start() {
		// Animators are created on the first start only; every later start reuses the same list.
		if (!animationsCreated) {
			animators = createAnimators();
			animationsCreated = true;
		}
		if (animators == null) return;

		boolean animatorsStarted = false;
		Iterator<ValueAnimator> iterator = animators.iterator();
		// Only the first animator is checked: if it has started, the whole set counts as started
		// and start returns without re-adding listeners.
		if (iterator.hasNext()) {
			ValueAnimator animator = iterator.next();
			animatorsStarted = animator.isStarted();
		}
		if (animatorsStarted) {
			return;
		}

		for (int i = 0; i < animators.size(); i++) {
			ValueAnimator animator = animators.get(i);
			ValueAnimator.AnimatorUpdateListener updateListener = animatorListeners.get(animator);
			if (updateListener != null) {
				animator.addUpdateListener(updateListener);
			}
			animator.start();
		}
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (animators == null) return;
		for (ValueAnimator animator : animators) {
			if (animator != null && animator.isStarted()) {
				// Listeners go first, so the final value that end applies reaches no listener.
				animator.removeAllUpdateListeners();
				animator.end();
			}
		}
	}

	@Override
	public boolean isRunning() {
		// Reports the first animator's state only; a null or empty list counts as not running.
		if (animators == null) return false;
		Iterator<ValueAnimator> iterator = animators.iterator();
		if (iterator.hasNext()) {
			ValueAnimator animator = iterator.next();
			return animator.isRunning();
		}
		return false;
	}
}
