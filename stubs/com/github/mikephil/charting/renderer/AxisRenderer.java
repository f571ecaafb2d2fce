// Stand-in for com.github.mikephil.charting.renderer.AxisRenderer (MPAndroidChart 3.0.3): works out an axis's
// label values for its range and draws its labels, grid, axis line and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }

    public Transformer getTransformer() { return mTrans; }

    /** Works out the label values for the range min..max (swapped when inverted). */
    public void computeAxis(float min, float max, boolean inverted) {
        // The range is labelled exactly as passed; the library, when the view is zoomed in on y,
        // first replaces min and max with the values at the content's top and bottom edges.
        if (inverted) {
            float t = min;
            min = max;
            max = t;
        }
        computeAxisValues(Math.min(min, max), Math.max(min, max));
    }

    /**
     * Forced labels: exactly labelCount values spread evenly from min to max. Otherwise a round step
     * (1, 2, 5 times a power of ten, at least the granularity when set) and every multiple of it in range.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mCenteredEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        double step;
        if (mAxis.isForceLabelsEnabled()) {
            step = range / (labelCount - 1);
            mAxis.mEntryCount = labelCount;
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mAxis.mEntries[i] = (float) (min + i * step);
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double residual = raw / magnitude;
            // Every step rounds up to 1, 2, 5 or 10 times its power of ten; the library keeps one
            // significant digit, so steps such as 3 or 4 stand, and only digits above 5 go up to
            // 10.
            step = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
            if (mAxis.isGranularityEnabled() && step < mAxis.getGranularity()) step = mAxis.getGranularity();
            double first = Math.ceil(min / step) * step;
            double last = Math.floor(max / step) * step;
            int n = last >= first ? (int) Math.round((last - first) / step) + 1 : 0;
            mAxis.mEntryCount = n;
            mAxis.mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + i * step;
                mAxis.mEntries[i] = v == 0.0 ? 0f : (float) v;
            }
        }
        mAxis.mDecimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
        mAxis.mCenteredEntries = new float[mAxis.mEntryCount];
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + (float) step / 2f;
        }
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderLimitLines(Canvas c);
}
