// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart 3.0.3): a line through its
// entries, with optional fill, circles, dashes and highlight lines.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * Only LINEAR and HORIZONTAL_BEZIER exist here. The library's Mode also has STEPPED and
     * CUBIC_BEZIER.
     */
    public enum Mode {
        LINEAR,
        HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private DashPathEffect dashPathEffect;
    private boolean drawFilled = false;
    private Drawable fillDrawable;
    /**
     * The fill colour defaults to rgb(66, 133, 244) here, while the library defaults it to
     * rgb(140, 234, 255).
     */
    private int fillColor = Color.rgb(66, 133, 244);
    private int fillAlpha = 85;
    private IFillFormatter fillFormatter;
    private boolean drawCircles = true;
    private float circleRadius = 8f;
    private List<Integer> circleColors = new ArrayList<>();
    private boolean drawCircleHole = true;
    private float circleHoleRadius = 4f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = 0.5f;
    private boolean drawVerticalHighlight = true;
    private boolean drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    /** Line width in dp, kept between 0 and 10. */
    @Override
    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) {
        // The width is clamped but kept in dp. The library also converts it to pixels, so its
        // getLineWidth returns pixels.
        lineWidth = Math.max(0f, Math.min(10f, width));
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() { dashPathEffect = null; }

    @Override
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    @Override
    public Drawable getFillDrawable() { return fillDrawable; }

    public void setFillDrawable(Drawable drawable) { this.fillDrawable = drawable; }

    @Override
    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    @Override
    public int getFillAlpha() { return fillAlpha; }

    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }

    @Override
    public IFillFormatter getFillFormatter() { return fillFormatter; }

    public void setFillFormatter(IFillFormatter formatter) { this.fillFormatter = formatter; }

    @Override
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }

    /** Circle radius in dp, at least 1. */
    @Override
    public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float radius) {
        // The radius is kept in dp. The library stores pixels here, as it does for the hole radius
        // and the highlight line width.
        if (radius >= 1f) circleRadius = radius;
    }

    /** Hole radius in dp, at least 0.5. */
    public float getCircleHoleRadius() { return circleHoleRadius; }

    public void setCircleHoleRadius(float holeRadius) {
        if (holeRadius >= 0.5f) circleHoleRadius = holeRadius;
    }

    @Override
    public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }

    public List<Integer> getCircleColors() { return circleColors; }

    public void setCircleColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) circleColors = new ArrayList<>(colors);
    }

    public void setCircleColor(int color) {
        circleColors = new ArrayList<>();
        circleColors.add(color);
    }

    @Override
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }

    @Override
    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { this.highLightColor = color; }

    @Override
    public float getHighlightLineWidth() { return highlightLineWidth; }

    public void setHighlightLineWidth(float width) { this.highlightLineWidth = width; }

    @Override
    public boolean isDrawVerticalHighlightIndicator() { return drawVerticalHighlight; }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { this.drawVerticalHighlight = enabled; }

    @Override
    public boolean isDrawHorizontalHighlightIndicator() { return drawHorizontalHighlight; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { this.drawHorizontalHighlight = enabled; }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawVerticalHighlight = enabled;
        drawHorizontalHighlight = enabled;
    }
}
