package com.lorlemex.core.util;

import android.annotation.SuppressLint;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * I am a facade for the android alternative to animator. I provide a better backwards compatible
 * API to animation.
 * <p/>
 * To achieve this I can either wrap an android Animator, or I simply issue callbacks. Either way,
 * users of my APIs get the same results.
 */
@SuppressLint("NewApi")
public abstract class Animator {

	/**
	 * Forwards platform callbacks but passes this facade, not the platform animator, so listeners
	 * see the same object in both modes.
	 */
	class ProxyAnimatorListener implements android.animation.Animator.AnimatorListener {
		AnimatorListener listener;

		ProxyAnimatorListener(AnimatorListener listener) {
			this.listener = listener;
		}

		@Override
		public void onAnimationCancel(android.animation.Animator animation) {
			listener.onAnimationCancel(Animator.this);
		}

		@Override
		public void onAnimationEnd(android.animation.Animator animation) {
			listener.onAnimationEnd(Animator.this);
		}

		@Override
		public void onAnimationRepeat(android.animation.Animator animation) {
			listener.onAnimationRepeat(Animator.this);
		}

		@Override
		public void onAnimationStart(android.animation.Animator animation) {
			listener.onAnimationStart(Animator.this);
		}
	}

	public static class AnimatorListenerAdapter implements AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}

	public interface AnimatorListener {
		public void onAnimationCancel(Animator animation);

		public void onAnimationEnd(Animator animation);

		public void onAnimationRepeat(Animator animation);

		public void onAnimationStart(Animator animation);
	}

	/** A delegate, which is non-null when wrapping the base class */
	android.animation.Animator delegate;

	/** In the case where I am not wrapping an android animator, listeners are used */
	ArrayList<AnimatorListener> listeners = new ArrayList<AnimatorListener>();

	/**
	 * Set my delegate.
	 * 
	 * @param delegate
	 */
	public void setDelegate(android.animation.Animator delegate) {
		this.delegate = delegate;
	}

	/**
	 * Start my sequence.
	 */
	public abstract void start();

	/**
	 * Without a delegate this and the other setters do nothing, and isRunning always reports
	 * false.
	 */
	public void setDuration(long duration) {
		if (isDelegate()) {
			this.delegate.setDuration(duration);
		}
	}

	public void setInterpolator(Interpolator interp) {
		if (isDelegate()) {
			delegate.setInterpolator(interp);
		}
	}

	public void cancel() {
		if (isDelegate()) {
			delegate.cancel();
		}
	}

	public boolean isRunning() {
		return isDelegate() ? delegate.isRunning() : false;
	}

	public void setStartDelay(long delay) {
		if (isDelegate()) {
			delegate.setStartDelay(delay);
		}
	}

	protected boolean isDelegate() {
		return delegate != null;
	}

	/**
	 * Each call wraps the listener in a new proxy, so adding the same listener twice gives two
	 * callbacks. Call setDelegate first: listeners added before it stay in the local list and only
	 * hear the notify calls.
	 */
	public void addListener(AnimatorListener animatorListener) {
		if (isDelegate()) {
			delegate.addListener(new ProxyAnimatorListener(animatorListener));
		} else {
			listeners.add(animatorListener);
		}
	}

	/**
	 * Used only without a delegate; subclasses must call these themselves.
	 */
	protected void notifyAnimationStart() {
		for (AnimatorListener l : listeners) {
			l.onAnimationStart(this);
		}
	}

	protected void notifyAnimationEnd() {
		for (AnimatorListener l : listeners) {
			l.onAnimationEnd(this);
		}
	}

	protected void notifyAnimationCancel() {
		for (AnimatorListener l : listeners) {
			l.onAnimationCancel(this);
		}
	}
}
