package com.lorlemex.core.comp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

/**
 * Handles an auto-scroll that jumps the scroller's content to the bottom and then animates it back up to the top to
 * indicate that the scroller is intended for scrolling. The animation only occurs if the child is large enough that it
 * qualifies as a scroller, and only once.
 */
public class ScrollAnimator implements View.OnLayoutChangeListener, Runnable {

    /**
     * Cleared once the animation starts. After that, layout changes post nothing.
     */
    private boolean animateMe = true;
    private Activity activity;
    private int scrollerId;
    private Animator.AnimatorListener listener;
    private View child;

    public ScrollAnimator(Activity activity, int scrollerId, Animator.AnimatorListener listener) {
        this.activity = activity;
        this.scrollerId = scrollerId;
        this.listener = listener;
        ScrollView scroller = (ScrollView) activity.findViewById(scrollerId);
        if (scroller != null)
            scroller.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        if (animateMe) {
            // Every layout change posts another run, but run starts the animation at most once.
            v.postDelayed(this, 250); //delay to wait for scroller to finish inflating and laying out its children
        }
    }

    @Override
    public void run() {
        ScrollView scroller = (ScrollView) activity.findViewById(scrollerId);
        if (scroller == null) {
            return;
        }
        child = scroller.getChildAt(0);
        // Zero heights mean the views are not laid out yet. The next layout change retries.
        if (child == null || scroller.getHeight() == 0 || child.getHeight() == 0) {
            return; // not inflated yet
        }
        int windowHeight = scroller.getHeight();
        int contentHeight = child.getHeight();
        if (windowHeight == 0 || contentHeight == 0) {
            return;
        }
        int hiddenHeight = contentHeight - windowHeight;
        float trigger = 0.1f;
        // For example, content 1200 in a window of 1000 gives 200/1000 = 0.2, which animates.
        // Content 1050 gives 0.05, which does not.
        float ratio = (float) hiddenHeight / windowHeight;
        if (ratio > trigger && animateMe) {
            // the scroller qualifies for animation, stop trying to animate
            animateMe = false;

            // scroll to the bottom so that we can animate it back up to the top
            child.scrollTo(0, hiddenHeight);

            // scroll to the top, taking longer if necessary
            long delay = 800 + (int) (Math.max(1.0f, ratio) * 400);
            // The animator finds setChildScroll by the property name "childScroll", so renaming
            // that method stops the animation.
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "childScroll", hiddenHeight, 0);
            anim.setDuration(delay);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            if (listener != null)
                anim.addListener(listener);
            anim.start();
        }
    }

    /**
     * Public because the animator calls it by reflection. child is set in run before the animation
     * starts.
     */
    public void setChildScroll(int value) {
        child.scrollTo(0, value);
    }

}
