// Stand-in for io.apptik.widget.MultiSlider (MultiSlider 1.3; the 1.2 that Maven Central serves has no
// getMin/getMax): a horizontal slider with two thumbs on a min..max range moved in steps. Dragging the
// nearest thumb or setting a thumb's value (kept within the range and not past the neighbouring thumbs)
// tells the listener.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {
    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are never read in this stub, so XML settings such as the range or the thumb count
     * have no effect and there are always two thumbs. The library reads these attributes, and its
     * thumb count can differ from two.
     */
    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFF0077C5);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(0xFF0077C5);
        thumbs.add(new Thumb(min));
        thumbs.add(new Thumb(max));
    }

    public int getMin() {
        return min;
    }

    public synchronized void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        for (Thumb thumb : thumbs) {
            thumb.value = clamp(thumb.value, min, max);
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        for (Thumb thumb : thumbs) {
            thumb.value = clamp(thumb.value, min, max);
        }
        invalidate();
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    private float xOf(int value) {
        return max == min ? trackStart() : trackStart() + (trackEnd() - trackStart()) * (value - min) / (float) (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        canvas.drawLine(xOf(thumbs.get(0).value), y, xOf(thumbs.get(thumbs.size() - 1).value), y, rangePaint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, getHeight() / 3f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackEnd() <= trackStart()) {
            return false;
        }
        float fraction = (event.getX() - trackStart()) / (trackEnd() - trackStart());
        int value = min + Math.round(fraction * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = thumbs.get(0);
                for (Thumb thumb : thumbs) {
                    if (Math.abs(thumb.value - value) < Math.abs(dragged.value - value)
                            || (thumb.value == dragged.value && value > thumb.value)) {
                        dragged = thumb;
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                dragged.setValue(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public class Thumb {
        private int value;

        Thumb(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            int index = thumbs.indexOf(this);
            int low = index > 0 ? thumbs.get(index - 1).value : min;
            int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
            if (step > 1) {
                value = min + Math.round((value - min) / (float) step) * step;
            }
            value = clamp(value, low, high);
            if (value != this.value) {
                this.value = value;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(MultiSlider.this, this, index, value);
                }
            }
            return this;
        }
    }

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }
}
