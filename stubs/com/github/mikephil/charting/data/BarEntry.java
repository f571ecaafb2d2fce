// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart 3.0.3): a bar at x with height y.
package com.github.mikephil.charting.data;

import java.io.Serializable;

public class BarEntry extends Entry implements Serializable {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
