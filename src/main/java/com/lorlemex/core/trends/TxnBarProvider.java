/*
 * Base class for bar chart providers: it holds the chart's filter spec and leaves the per-sector
 * transaction FilterSpec and the Mixpanel source to subclasses.
 */
package com.lorlemex.core.trends;

import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.data.util.FilterSpec;

public abstract class TxnBarProvider implements BarChart.BarProvider{
    protected FilterSpec chartFilterSpec;

    public void setChartFilterSpec(FilterSpec chartFilterSpec) {
        this.chartFilterSpec = chartFilterSpec;
    }

    public abstract FilterSpec buildFilterSpec(int sector);

    public abstract String getMixpanelSource();
}
