// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart 3.0.3): a selected value (x,
// y, data set) and where it was last drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float drawX = Float.NaN;
    private float drawY = Float.NaN;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    /** A highlight of whatever entry of the data set sits at x. */
    public Highlight(float x, int dataSetIndex) {
        this(x, Float.NaN, dataSetIndex);
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public int getDataSetIndex() { return dataSetIndex; }

    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public float getDrawX() { return drawX; }

    public float getDrawY() { return drawY; }

    public boolean equalTo(Highlight h) {
        return h != null && h.x == x && h.dataSetIndex == dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
