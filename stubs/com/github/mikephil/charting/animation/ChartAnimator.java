// Stand-in for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart 3.0.3): runs the x and y
// phases (0..1) that renderers multiply into what they draw, redrawing the chart on each step.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates phase X or Y from 0 to 1 with an ObjectAnimator that finds its property by name through
 * setPhaseX or setPhaseY, so those setters must keep their names; each frame calls the listener.
 */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener listener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() { return mPhaseX; }

    public void setPhaseX(float phase) { mPhaseX = Math.max(0f, Math.min(1f, phase)); }

    public float getPhaseY() { return mPhaseY; }

    public void setPhaseY(float phase) { mPhaseY = Math.max(0f, Math.min(1f, phase)); }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        start(ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f), durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        start(ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f), durationMillis, easing);
    }

    private void start(ObjectAnimator animator, int durationMillis, Easing.EasingOption easing) {
        TimeInterpolator interpolator = Easing.getEasingFunctionFromOption(easing);
        animator.setInterpolator(interpolator);
        animator.setDuration(durationMillis);
        if (listener != null) animator.addUpdateListener(listener);
        animator.start();
    }
}
