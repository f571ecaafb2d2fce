// Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart 3.0.3): what charts
// and renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();

    void setLabel(String label);

    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(T e);

    T getEntryForXValue(float xValue, float closestToY);

    boolean addEntry(T e);

    boolean removeLast();

    void calcMinMax();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawIconsEnabled();

    void setDrawIcons(boolean enabled);

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    int getValueTextColor(int index);

    float getValueTextSize();

    Typeface getValueTypeface();

    boolean isVisible();
}
