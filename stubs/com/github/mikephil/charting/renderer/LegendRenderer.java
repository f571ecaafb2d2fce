// Stand-in for com.github.mikephil.charting.renderer.LegendRenderer (MPAndroidChart 3.0.3): collects the label
// and colour of each data set into the legend and draws them as a row (or column) of squares and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer extends Renderer {
    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public void computeLegend(ChartData<?> data) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (data != null) {
            // Each data set gives one legend entry with its getColor() value; the library gives a
            // pie data set one entry per slice and a set with several colours one form per colour.
            for (IDataSet<?> set : data.getDataSets()) {
                labels.add(set.getLabel() == null ? "" : set.getLabel());
                colors.add(set.getColor());
            }
        }
        mLegend.setEntries(labels, colors);
    }

    /** The height the legend takes below the content when drawn outside it. */
    public float getRequiredHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mLegend.getLabels().isEmpty()) return 0f;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        float line = Utils.getLineHeight(mLegendLabelPaint);
        int rows = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? mLegend.getLabels().size() : 1;
        return rows * line + mLegend.getYOffset();
    }

    public void renderLegend(Canvas c) {
        if (c == null || !mLegend.isEnabled() || mLegend.getLabels().isEmpty()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float line = Utils.getLineHeight(mLegendLabelPaint);
        // Forms here are squares as wide as the text size; the library sizes them by the legend's
        // form size and draws the shape its form setting names.
        float form = mLegend.getTextSize();
        float gap = Utils.convertDpToPixel(6f);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        int n = mLegend.getLabels().size();
        float blockHeight = vertical ? n * line : line;
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = mLegend.isDrawInsideEnabled() ? mViewPortHandler.contentTop() + mLegend.getYOffset() : mLegend.getYOffset();
                break;
            case CENTER:
                y = (mViewPortHandler.getChartHeight() - blockHeight) / 2f;
                break;
            default:
                y = mViewPortHandler.getChartHeight() - mLegend.getYOffset() - blockHeight;
                break;
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? mViewPortHandler.getChartWidth() - mLegend.getXOffset() - widest(form, gap)
                : mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float startX = x;
        for (int i = 0; i < n; i++) {
            String label = mLegend.getLabels().get(i);
            mLegendFormPaint.setColor(mLegend.getColors().get(i));
            c.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, mLegendFormPaint);
            c.drawText(label, x + form + gap / 2f, y - mLegendLabelPaint.getFontMetrics().ascent, mLegendLabelPaint);
            if (vertical) {
                y += line;
                x = startX;
            } else {
                x += form + gap / 2f + mLegendLabelPaint.measureText(label) + gap;
            }
        }
    }

    private float widest(float form, float gap) {
        float w = 0f;
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (String label : mLegend.getLabels()) {
            float lw = form + gap / 2f + mLegendLabelPaint.measureText(label);
            w = vertical ? Math.max(w, lw) : w + lw + gap;
        }
        return w;
    }
}
