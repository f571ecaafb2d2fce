// Stand-in for com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider
// (MPAndroidChart 3.0.3): what renderers of x/y charts ask their chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getYChartMin();

    float getYChartMax();

    int getMaxVisibleCount();
}
