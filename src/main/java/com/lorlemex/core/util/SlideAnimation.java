/*
 * Builds horizontal TranslateAnimations that move a view by one full parent width with a linear
 * interpolator. Each uses a 500 ms default or a duration given by the caller in milliseconds, and
 * vertical offsets stay at zero throughout.
 */
package com.lorlemex.core.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimation {

    /**
     * InFromRight
     */
    public static Animation inFromRightAnimation() {
        return inFromRightAnimation(500);
    }

    public static Animation inFromRightAnimation(int duration) {
        // Starts one parent width to the right (+1.0) and ends at the view's own position; with a
        // 1080 px parent the view begins 1080 px to the right.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(new LinearInterpolator());
        return inFromRight;
    }

    /**
     * InFromLeft
     */
    public static Animation inFromLeftAnimation() {
        return inFromLeftAnimation(500);
    }

    public static Animation inFromLeftAnimation(int duration) {
        // Mirrors the right-hand case: starts one parent width to the left (-1.0) and ends in
        // place.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(new LinearInterpolator());
        return inFromRight;
    }

    /**
     * OutToRight
     */
    public static Animation outToRightAnimation() {
        return outToRightAnimation(500);
    }

    public static Animation outToRightAnimation(int duration) {
        // Starts in place and ends one parent width to the right, leaving the view past the right
        // edge.
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outToRight.setDuration(duration);
        outToRight.setInterpolator(new LinearInterpolator());
        return outToRight;
    }

    /**
     * OutToLeft
     */
    public static Animation outToLeftAnimation() {
        return outToLeftAnimation(500);
    }

    public static Animation outToLeftAnimation(int duration) {
        // Starts in place and ends one parent width to the left.
        Animation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outToLeft.setDuration(duration);
        outToLeft.setInterpolator(new LinearInterpolator());
        return outToLeft;
    }
}
