// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart 3.0.3): the slices of a pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float sliceSpace = 0f;

    @SuppressWarnings("unchecked")
    public PieDataSet(List<? extends PieEntry> values, String label) {
        super((List<PieEntry>) values, label);
    }

    /** The gap between slices in dp, kept between 0 and 20. */
    @Override
    public float getSliceSpace() { return sliceSpace; }

    public void setSliceSpace(float space) {
        sliceSpace = Math.max(0f, Math.min(20f, space));
    }
}
