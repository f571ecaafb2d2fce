// Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart 3.0.3): the text drawn
// for an entry's value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
