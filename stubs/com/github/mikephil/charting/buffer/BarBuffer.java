// Stand-in for com.github.mikephil.charting.buffer.BarBuffer (MPAndroidChart 3.0.3): the rectangles (left, top,
// right, bottom in values) of a bar data set's bars, scaled by the animation phases.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int dataSetIndex = 0;
    protected float barWidth = 1f;
    protected boolean inverted = false;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) { dataSetIndex = index; }

    public void setBarWidth(float width) { barWidth = width; }

    public void setInverted(boolean inverted) { this.inverted = inverted; }

    /** The number of floats filled by the last feed. */
    public int size() { return index; }

    public void reset() { index = 0; }

    /** Fills the buffer with one rectangle for each of the first phaseX share of the entries. */
    public void feed(IBarDataSet data) {
        reset();
        if (data == null) return;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * 4) buffer = new float[count * 4];
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float y = e.getY() * phaseY;
            float top = y >= 0 ? y : 0f;
            float bottom = y >= 0 ? 0f : y;
            if (inverted) {
                float t = top;
                top = bottom;
                bottom = t;
            }
            buffer[index++] = e.getX() - half;
            buffer[index++] = top;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom;
        }
    }
}
