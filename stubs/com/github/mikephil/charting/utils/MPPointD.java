// Stand-in for com.github.mikephil.charting.utils.MPPointD (MPAndroidChart 3.0.3): a double point.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Allocates a new point on every call; the library hands out pooled instances instead.
     */
    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }
}
