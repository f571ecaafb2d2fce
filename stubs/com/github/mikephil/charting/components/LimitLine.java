// Stand-in for com.github.mikephil.charting.components.LimitLine (MPAndroidChart 3.0.3): a labelled line
// across the chart at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Holds one fixed limit value, set only by a constructor, with its label, line width, colour, text
 * style and optional dash effect; the two-argument constructor stores the label as given, even
 * null.
 */
public class LimitLine extends ComponentBase {
    private final float limit;
    private String label = "";
    private float lineWidth = Utils.convertDpToPixel(2f);
    private int lineColor = Color.rgb(237, 91, 91);
    private Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    private DashPathEffect dashPathEffect = null;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    /** Line width in pixels; set in dp, kept between 0.2 and 12. */
    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float dp) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, dp)));
    }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int color) { lineColor = color; }

    public Paint.Style getTextStyle() { return textStyle; }

    public void setTextStyle(Paint.Style style) { textStyle = style; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() { dashPathEffect = null; }

    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
}
