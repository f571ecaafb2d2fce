// Stand-in for com.github.mikephil.charting.renderer.XAxisRenderer (MPAndroidChart 3.0.3): draws the x axis
// labels above or below the content, vertical grid lines, the axis line and vertical limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Also measures the widest label, which the chart leaves room for. */
    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        applyLabelStyle();
        String longest = mXAxis.getLongestLabel();
        // Measures the label as drawn flat, without the rotation angle, and leaves the rotated
        // width and height as they were; the library also derives the rotated size here.
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, longest);
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    private void applyLabelStyle() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        applyLabelStyle();
        float yOffset = mXAxis.getYOffset();
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelHeight, MPPointF.getInstance(0.5f, 1f));
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelHeight, MPPointF.getInstance(0.5f, 0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
        }
    }

    /** Draws each label whose position lies within the content's width at the height pos. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        boolean centered = mXAxis.isCenterAxisLabelsEnabled();
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centered ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                // Clamps the first label's centre to at least half its width from the chart's left
                // edge, and the last to at most half its width from the right edge. The library
                // instead shifts the first label right by half its width, and the last left only
                // when it would pass the chart's right edge.
                if (i == 0) x = Math.max(x, width / 2f);
                else if (i / 2 == mXAxis.mEntryCount - 1) x = Math.min(x, mViewPortHandler.getChartWidth() - width / 2f);
            }
            drawLabel(c, label, x, pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /** Draws one label with its anchor point (fractions of its width and height) at x, y. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (c == null || formattedLabel == null) return;
        Paint.Align saved = mAxisLabelPaint.getTextAlign();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        float width = mAxisLabelPaint.measureText(formattedLabel);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        float ax = anchor == null ? 0.5f : anchor.x;
        float ay = anchor == null ? 0f : anchor.y;
        // Rotates about (x, y) and applies the anchor to the unrotated text; the library's
        // drawXAxisValue anchors a rotated label by its rotated bounds.
        if (angleDegrees != 0f) {
            int save = c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, x - width * ax, y - height * ay - fm.ascent, mAxisLabelPaint);
            c.restoreToCount(save);
        } else {
            c.drawText(formattedLabel, x - width * ax, y - height * ay - fm.ascent, mAxisLabelPaint);
        }
        mAxisLabelPaint.setTextAlign(saved);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (c == null || !mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = mXAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        // No clip is set, so grid lines for entries outside the content's width are drawn too; the
        // library clips them to the content rectangle widened by the grid line width.
        for (int i = 0; i < positions.length; i += 2) {
            c.drawLine(positions[i], mViewPortHandler.contentBottom(), positions[i], mViewPortHandler.contentTop(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (c == null || !mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition p = mXAxis.getPosition();
        if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Vertical lines at the limit lines' x values, with their labels beside the top. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mXAxis.getLimitLines();
        if (c == null || lines == null) return;
        float[] pts = new float[2];
        Path path = new Path();
        for (LimitLine l : lines) {
            if (!l.isEnabled()) continue;
            pts[0] = l.getLimit();
            pts[1] = 0f;
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            path.reset();
            path.moveTo(pts[0], mViewPortHandler.contentBottom());
            path.lineTo(pts[0], mViewPortHandler.contentTop());
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setTextSize(l.getTextSize());
                mLimitLinePaint.setStrokeWidth(0.5f);
                float h = Utils.calcTextHeight(mLimitLinePaint, label);
                // No clip is set, and the label always sits right of the line near the top. The
                // library clips each limit line and places its label by
                // LimitLine.getLabelPosition().
                c.drawText(label, pts[0] + l.getLineWidth() + l.getXOffset(), mViewPortHandler.contentTop() + l.getYOffset() + h, mLimitLinePaint);
            }
        }
    }
}
