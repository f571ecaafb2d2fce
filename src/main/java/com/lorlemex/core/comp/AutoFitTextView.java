package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view for amounts that shrinks its text until it fits its width. The size set
 * with setTextSize (or in the layout) is the largest it uses.
 */
public class AutoFitTextView extends AppCompatTextView {

    private float maxTextSizePx;
    private final Paint measurePaint = new Paint();

    public AutoFitTextView(Context context) {
        super(context);
        maxTextSizePx = getTextSize();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSizePx = getTextSize();
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSizePx = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        refit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    /** Steps the size down from the largest, one pixel at a time, to the first that fits (at least 1px). */
    private void refit(int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSizePx <= 0) {
            return;
        }
        String text = getText().toString();
        measurePaint.set(getPaint());
        float size = maxTextSizePx;
        measurePaint.setTextSize(size);
        while (size > 1 && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
