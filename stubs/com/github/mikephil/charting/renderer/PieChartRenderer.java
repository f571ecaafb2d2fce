// Stand-in for com.github.mikephil.charting.renderer.PieChartRenderer (MPAndroidChart 3.0.3): draws each slice of
// a pie as a wedge (its sweep grown by the animation's y phase, a slice space left between slices), the hole and
// its translucent ring, the entry labels (and values) in the middle of each slice, and highlighted slices pushed out.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void initBuffers() {
        // Slices are built from the chart's angles on every draw; nothing is kept between draws.
    }

    /** The wedge of slice i within box, its start and sweep scaled by the y phase, less the slice space. */
    protected Path slicePath(IPieDataSet set, int i, RectF box) {
        float[] drawAngles = mChart.getDrawAngles(), absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        float sweep = drawAngles[i] * phase;
        float start = mChart.getRotationAngle() + (absolute[i] - drawAngles[i]) * phase;
        float radius = box.width() / 2f;
        float gap = radius > 0f ? (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius) : 0f;
        if (drawAngles.length > 1 && sweep > gap) {
            start += gap / 2f;
            sweep -= gap;
        }
        Path path = new Path();
        if (sweep >= 360f) {
            path.addCircle(box.centerX(), box.centerY(), radius, Path.Direction.CW);
        } else {
            path.moveTo(box.centerX(), box.centerY());
            path.arcTo(box, start, sweep);
            path.close();
        }
        return path;
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (c == null || data == null || data.getDataSet() == null) return;
        IPieDataSet set = data.getDataSet();
        if (!set.isVisible()) return;
        int count = Math.min(set.getEntryCount(), mChart.getDrawAngles().length);
        for (int i = 0; i < count; i++) {
            if (mChart.getDrawAngles()[i] <= 0f) continue;
            drawSlice(c, set, set.getEntryForIndex(i), slicePath(set, i, mChart.getCircleBox()));
        }
    }

    /** Fills one slice in the colour at the entry's index in its data set. */
    protected void drawSlice(Canvas c, IPieDataSet set, PieEntry entry, Path path) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(set.getColor(set.getEntryIndex(entry)));
        c.drawPath(path, mRenderPaint);
    }

    /** Entry labels (when the chart draws them) and values at the middle of each slice's ring. */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (c == null || data == null || data.getDataSet() == null) return;
        IPieDataSet set = data.getDataSet();
        boolean labels = mChart.getDrawEntryLabels();
        if (!set.isVisible() || (!labels && !set.isDrawValuesEnabled())) return;
        applyValueTextStyle(set);
        mEntryLabelsPaint.setTypeface(mChart.getEntryLabelTypeface());
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float inner = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        float r = inner > 0f ? (radius + inner) / 2f : radius * 0.7f;
        float[] drawAngles = mChart.getDrawAngles(), absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < Math.min(set.getEntryCount(), drawAngles.length); i++) {
            if (drawAngles[i] <= 0f) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(mChart.getRotationAngle() + (absolute[i] - drawAngles[i] / 2f) * phase);
            float x = center.x + (float) (r * Math.cos(mid)), y = center.y + (float) (r * Math.sin(mid));
            boolean hasLabel = labels && e.getLabel() != null;
            if (hasLabel) drawEntryLabel(c, set, e, e.getLabel(), x, y);
            if (set.isDrawValuesEnabled()) {
                float lineHeight = hasLabel ? Utils.getLineHeight(mEntryLabelsPaint) : 0f;
                drawValue(c, set.getValueFormatter(), e.getY(), e, 0, x, y + lineHeight, set.getValueTextColor(i));
            }
        }
    }

    /** Draws one entry label centred at x with its baseline at y. */
    protected void drawEntryLabel(Canvas c, IPieDataSet set, PieEntry entry, String label, float x, float y) {
        c.drawText(label, x, y, mEntryLabelsPaint);
    }

    /** The translucent ring, then the hole over it. */
    @Override
    public void drawExtras(Canvas c) {
        if (c == null || mChart.getData() == null || !mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float ring = radius * mChart.getTransparentCircleRadius() / 100f;
        float hole = radius * mChart.getHoleRadius() / 100f;
        if (ring > hole) c.drawCircle(center.x, center.y, ring, mTransparentCirclePaint);
        c.drawCircle(center.x, center.y, hole, mHolePaint);
    }

    /** Highlighted slices (x is the index) drawn again 6dp wider; records the slice's middle as drawn. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        if (c == null || data == null || data.getDataSet() == null || indices == null) return;
        IPieDataSet set = data.getDataSet();
        float shift = Utils.convertDpToPixel(6f);
        RectF box = new RectF(mChart.getCircleBox());
        box.inset(-shift, -shift);
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (!set.isHighlightEnabled() || i < 0 || i >= Math.min(set.getEntryCount(), mChart.getDrawAngles().length)) continue;
            drawSlice(c, set, set.getEntryForIndex(i), slicePath(set, i, box));
            double mid = Math.toRadians(mChart.getRotationAngle() + mChart.getAbsoluteAngles()[i] - mChart.getDrawAngles()[i] / 2f);
            h.setDraw(box.centerX() + (float) (mChart.getRadius() * Math.cos(mid)),
                    box.centerY() + (float) (mChart.getRadius() * Math.sin(mid)));
        }
    }
}
