// Stand-in for com.github.mikephil.charting.utils.MPPointF (MPAndroidChart 3.0.3): a float point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance(MPPointF copy) {
        return new MPPointF(copy.x, copy.y);
    }

    public static void recycleInstance(MPPointF instance) {
        // Instances are plain objects; the garbage collector takes them.
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
