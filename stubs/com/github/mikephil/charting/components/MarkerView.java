// Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart 3.0.3): a layout inflated
// into itself, measured and laid out when its content is refreshed, and drawn by the chart on its canvas at
// the highlighted point, moved by its offset and kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private MPPointF offset = new MPPointF(0f, 0f);
    private WeakReference<Chart<?>> chartRef;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) {
        this.offset = offset == null ? new MPPointF(0f, 0f) : offset;
    }

    public void setOffset(float x, float y) {
        offset = new MPPointF(x, y);
    }

    @Override
    public MPPointF getOffset() { return offset; }

    public void setChartView(Chart<?> chart) { chartRef = new WeakReference<Chart<?>>(chart); }

    public Chart<?> getChartView() { return chartRef == null ? null : chartRef.get(); }

    /** The offset, moved so the marker stays within the chart's width and height. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF o = getOffset();
        float x = o == null ? 0f : o.x;
        float y = o == null ? 0f : o.y;
        Chart<?> chart = getChartView();
        float width = getWidth(), height = getHeight();
        if (posX + x < 0) x = -posX;
        else if (chart != null && posX + width + x > chart.getWidth()) x = chart.getWidth() - posX - width;
        if (posY + y < 0) y = -posY;
        else if (chart != null && posY + height + y > chart.getHeight()) y = chart.getHeight() - posY - height;
        return new MPPointF(x, y);
    }

    /** Measures and lays the marker out again after its views changed. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (canvas == null) return;
        MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
        float dx = o == null ? 0f : o.x;
        float dy = o == null ? 0f : o.y;
        int saveId = canvas.save();
        canvas.translate(posX + dx, posY + dy);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
