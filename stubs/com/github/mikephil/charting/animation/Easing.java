// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart 3.0.3): the easing of a chart
// animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption { Linear }

    /** The interpolator for an option; Linear passes the time fraction through. */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        };
    }
}
