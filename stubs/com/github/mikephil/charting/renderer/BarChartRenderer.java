// Stand-in for com.github.mikephil.charting.renderer.BarChartRenderer (MPAndroidChart 3.0.3): draws each bar
// data set as rectangles from its buffer, the values above (or below) the bars, and highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        // The shadow colour stays this fixed value; the library sets it from each data set's bar
        // shadow colour before drawing.
        mShadowPaint.setColor(0x11000000);
    }

    @Override
    public void initBuffers() {
        BarData data = mChart.getBarData();
        if (data == null) {
            mBarBuffers = null;
            return;
        }
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        if (mBarBuffers == null || mBarBuffers.length != data.getDataSetCount()) initBuffers();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        if (c == null || dataSet == null) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }

    /** Each bar's value centred above a positive bar or below a negative one. */
    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        // This limit ignores zoom; the library compares the entry count with the maximum visible
        // count times the view's x scale.
        if (c == null || data == null || data.getEntryCount() >= mChart.getMaxVisibleCount()) return;
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || !set.isVisible() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsX(pt[0])) continue;
                // Values always sit outside the bar end; the library puts them inside the bar when
                // the chart's draw-value-above-bar setting is off, and also draws entry icons,
                // which this stub skips.
                float y = e.getY() >= 0 ? pt[1] - offset : pt[1] + offset + textHeight;
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, pt[0], y, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // Bars draw nothing on top of the data and values.
    }

    /** Highlighted bars drawn again in a translucent highlight colour; the highlight keeps the bar top. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (c == null || data == null || indices == null) return;
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null || e.getX() != h.getX()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float half = data.getBarWidth() / 2f;
            float[] rect = {e.getX() - half, Math.max(e.getY(), 0f) * mAnimator.getPhaseY(), e.getX() + half, Math.min(e.getY(), 0f) * mAnimator.getPhaseY()};
            trans.pointValuesToPixel(rect);
            // The highlight is always black at the set's alpha; the library uses the data set's
            // highlight colour.
            mHighlightPaint.setColor(0xFF000000);
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), mHighlightPaint);
            h.setDraw((rect[0] + rect[2]) / 2f, Math.min(rect[1], rect[3]));
        }
    }
}
