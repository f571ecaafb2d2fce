// Stand-in for com.github.mikephil.charting.renderer.LineChartRenderer (MPAndroidChart 3.0.3): draws each line
// data set as a straight or horizontally smoothed path (dashed when asked), its fill down to the fill
// position (a drawable or a colour), its circles, value texts and entry icons, and the highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
        // Lines are built from the entries on every draw; nothing is kept between draws.
    }

    /** The pixel points of the first phaseX share of the entries, y scaled by phaseY. */
    protected float[] points(ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected Path linePath(ILineDataSet set, float[] pts) {
        Path path = new Path();
        if (pts.length < 2) return path;
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            // Only horizontal bezier is curved here; the library also draws stepped and cubic
            // bezier modes, which this stub draws as straight lines.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (pts[i - 2] + pts[i]) / 2f;
                path.cubicTo(midX, pts[i - 1], midX, pts[i + 1], pts[i], pts[i + 1]);
            } else {
                path.lineTo(pts[i], pts[i + 1]);
            }
        }
        return path;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (c == null || data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        float[] pts = points(set);
        if (pts.length < 2) return;
        Path line = linePath(set, pts);
        if (set.isDrawFilledEnabled() && pts.length >= 4) drawFilled(c, set, line, pts);
        if (set.getLineWidth() <= 0f) return;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    /** The y value the fill of a data set reaches: its fill formatter's, or 0 when the chart's range holds 0. */
    protected float fillPosition(ILineDataSet set) {
        IFillFormatter formatter = set.getFillFormatter();
        if (formatter != null) return formatter.getFillLinePosition(set, mChart);
        float min = mChart.getYChartMin(), max = mChart.getYChartMax();
        if (min <= 0f && max >= 0f) return 0f;
        return min > 0f ? min : max;
    }

    protected void drawFilled(Canvas c, ILineDataSet set, Path line, float[] pts) {
        float[] base = {0f, fillPosition(set)};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(base);
        Path fill = new Path(line);
        fill.lineTo(pts[pts.length - 2], base[1]);
        fill.lineTo(pts[0], base[1]);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    /** Value texts above the points, and entry icons centred on them, unless there are too many entries. */
    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        // As with bars, this limit ignores zoom; the library multiplies the maximum visible count
        // by the view's x scale.
        if (c == null || data == null || data.getEntryCount() >= mChart.getMaxVisibleCount()) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || (!set.isDrawValuesEnabled() && !set.isDrawIconsEnabled())) continue;
            applyValueTextStyle(set);
            float[] pts = points(set);
            float lift = set.isDrawCirclesEnabled() ? Utils.convertDpToPixel(set.getCircleRadius()) : 0f;
            lift += Utils.convertDpToPixel(5f);
            for (int j = 0; j * 2 < pts.length; j++) {
                float x = pts[j * 2], y = pts[j * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                Entry e = set.getEntryForIndex(j);
                if (set.isDrawValuesEnabled()) {
                    drawValue(c, set.getValueFormatter(), e.getY(), e, i, x, y - lift, set.getValueTextColor(j));
                }
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
                    icon.setBounds((int) (x - w / 2f), (int) (y - h / 2f), (int) (x + w / 2f), (int) (y + h / 2f));
                    icon.draw(c);
                }
            }
        }
    }

    /** The circles on the points, with a hole when asked. */
    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getLineData();
        if (c == null || data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            float[] pts = points(set);
            for (int j = 0; j * 2 < pts.length; j++) {
                float x = pts[j * 2], y = pts[j * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(x, y, radius, mRenderPaint);
                // The hole is always white and half the circle's radius; the library takes its
                // radius and colour from the data set's circle hole radius and hole colour.
                if (set.isDrawCircleHoleEnabled()) c.drawCircle(x, y, radius / 2f, mCirclePaintInner);
            }
        }
    }

    /** Vertical and horizontal lines through each highlighted point; records where the point was drawn. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (c == null || data == null || indices == null) return;
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null || e.getX() != h.getX()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            trans.pointValuesToPixel(pt);
            h.setDraw(pt[0], pt[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Highlight lines are always solid here; the library also applies the data set's
            // highlight dash effect.
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
            if (set.isDrawVerticalHighlightIndicator()) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isDrawHorizontalHighlightIndicator()) {
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
            }
        }
    }
}
