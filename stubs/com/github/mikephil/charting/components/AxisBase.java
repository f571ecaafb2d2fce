// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3.0.3): an axis's range
// (from the data or fixed by the caller), its label values (mEntries, worked out by the axis renderer), its
// lines and its limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;

    private int gridColor = Color.GRAY;
    private float gridLineWidth = Utils.convertDpToPixel(1f);
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = Utils.convertDpToPixel(1f);
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels = false;
    private boolean drawLimitLinesBehindData = false;
    private final List<LimitLine> limitLines = new ArrayList<>();

    /** Sets the range from the data's bounds, unless the caller fixed an end. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /** Lets the data decide the minimum again. */
    public void resetAxisMinimum() { mCustomAxisMin = false; }

    public void resetAxisMaximum() { mCustomAxisMax = false; }

    public boolean isAxisMinCustom() { return mCustomAxisMin; }

    public boolean isAxisMaxCustom() { return mCustomAxisMax; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public float getGridLineWidth() { return gridLineWidth; }

    public void setGridLineWidth(float dp) { gridLineWidth = Utils.convertDpToPixel(dp); }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public float getAxisLineWidth() { return axisLineWidth; }

    public void setAxisLineWidth(float dp) { axisLineWidth = Utils.convertDpToPixel(dp); }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    /** The number of labels asked for, kept between 2 and 25 (0 stays 0: no labels). */
    public int getLabelCount() { return labelCount; }

    public void setLabelCount(int count) {
        // A count of zero or less stays 0 in this stub, unlike MPAndroidChart, which raises any
        // count under 2 to 2; both cap the count at 25 and clear the force flag.
        labelCount = count <= 0 ? 0 : Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels && mEntryCount > 0; }

    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }

    public boolean isDrawLimitLinesBehindDataEnabled() { return drawLimitLinesBehindData; }

    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }

    public void addLimitLine(LimitLine line) { limitLines.add(line); }

    public void removeLimitLine(LimitLine line) { limitLines.remove(line); }

    public void removeAllLimitLines() { limitLines.clear(); }

    public List<LimitLine> getLimitLines() { return limitLines; }

    /** The caller's formatter, or one with as many decimals as the label step needs. */
    public IAxisValueFormatter getValueFormatter() {
        // This stub builds the default formatter once, from the decimals at that moment, and keeps
        // it; MPAndroidChart also builds a new default formatter whenever its decimal count no
        // longer matches mDecimals.
        if (mAxisValueFormatter == null) mAxisValueFormatter = new DefaultValueFormatter(mDecimals);
        return mAxisValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    /** The widest of the current labels. */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && text.length() > longest.length()) longest = text;
        }
        return longest;
    }

    public void setSpaceMin(float space) { mSpaceMin = space; }

    public void setSpaceMax(float space) { mSpaceMax = space; }
}
