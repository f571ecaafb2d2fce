// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart 3.0.3, with its BaseDataSet): a
// labelled list of entries kept in ascending x order by the caller, with its x/y bounds, colours and value
// text settings.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    private String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueColors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean visible = true;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 9f;
    private Typeface valueTypeface;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        // The default colour is rgb(66, 133, 244) here, while the library's data sets default to
        // rgb(140, 234, 255).
        colors.add(Color.rgb(66, 133, 244));
        valueColors.add(Color.BLACK);
        calcMinMax();
    }

    public List<T> getValues() { return mValues; }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        // The bounds are reset even when the list is empty, so after clear they go back to the
        // extremes. The library returns early on an empty list and keeps the old bounds.
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) calcMinMax(e);
    }

    /** Widens the bounds to take in one entry. */
    protected void calcMinMax(T e) {
        if (e == null) return;
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    @Override
    public String getLabel() { return label; }

    @Override
    public void setLabel(String label) { this.label = label; }

    @Override
    public int getEntryCount() { return mValues.size(); }

    @Override
    public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public int getEntryIndex(T e) { return mValues.indexOf(e); }

    /** The entry whose x is nearest to xValue; among entries at that x, the one nearest to closestToY. */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        // This is a linear scan, so the list need not be sorted. The library does a binary search
        // that relies on ascending x.
        T best = null;
        for (T e : mValues) {
            if (best == null) {
                best = e;
                continue;
            }
            float d = Math.abs(e.getX() - xValue), bd = Math.abs(best.getX() - xValue);
            if (d < bd || (d == bd && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        calcMinMax(e);
        return mValues.add(e);
    }

    @Override
    public boolean removeLast() {
        if (mValues.isEmpty()) return false;
        mValues.remove(mValues.size() - 1);
        calcMinMax();
        return true;
    }

    public boolean removeEntry(T e) {
        boolean removed = mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }

    public void clear() {
        mValues.clear();
        calcMinMax();
    }

    @Override
    public float getYMin() { return mYMin; }

    @Override
    public float getYMax() { return mYMax; }

    @Override
    public float getXMin() { return mXMin; }

    @Override
    public float getXMax() { return mXMax; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }

    @Override
    public int getColor() { return colors.get(0); }

    /** The colour of the entry at index; the list repeats when it is shorter than the entries. */
    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    @Override
    public List<Integer> getColors() { return colors; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list is ignored and any other list is copied. The library stores the
        // given list as it is.
        if (colors == null || colors.isEmpty()) return;
        this.colors = new ArrayList<>(colors);
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) list.add(c);
        setColors(list);
    }

    /** Colours given as resource ids, resolved with the context. */
    public void setColors(int[] colorRes, Context context) {
        List<Integer> list = new ArrayList<>();
        for (int id : colorRes) list.add(ContextCompat.getColor(context, id));
        setColors(list);
    }

    @Override
    public boolean isHighlightEnabled() { return highlightEnabled; }

    @Override
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return drawValues; }

    @Override
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    @Override
    public boolean isDrawIconsEnabled() { return drawIcons; }

    @Override
    public void setDrawIcons(boolean enabled) { this.drawIcons = enabled; }

    /** The formatter set on the data set, or one with a single decimal. */
    @Override
    public IValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new DefaultValueFormatter(1);
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) { this.valueFormatter = formatter; }

    public int getValueTextColor() { return valueColors.get(0); }

    @Override
    public int getValueTextColor(int index) { return valueColors.get(index % valueColors.size()); }

    public void setValueTextColor(int color) {
        valueColors = new ArrayList<>();
        valueColors.add(color);
    }

    @Override
    public float getValueTextSize() { return valueTextSize; }

    /**
     * The size is kept as given. The library converts it from dp to pixels.
     */
    public void setValueTextSize(float size) { this.valueTextSize = size; }

    @Override
    public Typeface getValueTypeface() { return valueTypeface; }

    public void setValueTypeface(Typeface typeface) { this.valueTypeface = typeface; }

    @Override
    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
