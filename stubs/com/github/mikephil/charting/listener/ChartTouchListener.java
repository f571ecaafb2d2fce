// Stand-in for com.github.mikephil.charting.listener.ChartTouchListener (MPAndroidChart 3.0.3): turns touches on
// a chart into highlights (tap, and drag when allowed) and reports the gestures to the chart's gesture
// listener. Zooming and panning are not done.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected final Chart<?> mChart;
    protected final GestureDetector mGestureDetector;
    protected ChartGesture mLastGesture = ChartGesture.NONE;

    public ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public ChartGesture getLastGesture() { return mLastGesture; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && l != null) {
            l.onChartGestureStart(event, mLastGesture);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && l != null) {
            l.onChartGestureEnd(event, mLastGesture);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        // A tap on the highlighted value again clears the highlight.
        Highlight[] current = mChart.getHighlighted();
        // The tap is compared with the chart's first current highlight. The library's listener
        // compares it with the last highlight that listener itself made, so here a highlight set
        // from code is also cleared by a tap on it.
        if (h != null && current != null && current.length > 0 && h.equalTo(current[0])) h = null;
        mChart.highlightValue(h, true);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }

    /** A drag moves the highlight along with the finger when the chart allows it. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mLastGesture = ChartGesture.DRAG;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartTranslate(e2, -distanceX, -distanceY);
        if (mChart.isHighlightPerDragEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e2.getX(), e2.getY());
            Highlight[] current = mChart.getHighlighted();
            // Like a tap, a drag is compared with the chart's current highlight rather than, as in
            // the library, with the last highlight this listener made.
            if (h != null && (current == null || current.length == 0 || !h.equalTo(current[0]))) {
                mChart.highlightValue(h, true);
            }
        }
        return true;
    }
}
