// Stand-in for com.github.mikephil.charting.utils.Transformer (MPAndroidChart 3.0.3): maps chart values
// (x, y) to pixels in the content rectangle and back.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin = 0f, xRange = 1f, yMin = 0f, yRange = 1f;
    private boolean inverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value window that fills the content rectangle. A zero range counts as 1. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Inverted puts the minimum at the top. */
    public void prepareMatrixOffset(boolean inverted) {
        this.inverted = inverted;
    }

    private float xPx(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    private float yPx(float y) {
        float f = (y - yMin) / yRange * mViewPortHandler.contentHeight();
        return inverted ? mViewPortHandler.contentTop() + f : mViewPortHandler.contentBottom() - f;
    }

    /** Converts pairs of values (x0, y0, x1, y1, ...) to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xPx(pts[i]);
            pts[i + 1] = yPx(pts[i + 1]);
        }
    }

    /** Converts rectangles (left, top, right, bottom, ...) of values to pixels in place. */
    public void rectValuesToPixel(float[] rects) {
        pointValuesToPixel(rects);
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(xPx(x), yPx(y));
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        double vx = xMin + (x - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * xRange;
        double f = inverted ? y - mViewPortHandler.contentTop() : mViewPortHandler.contentBottom() - y;
        double vy = yMin + f / mViewPortHandler.contentHeight() * yRange;
        return MPPointD.getInstance(vx, vy);
    }
}
