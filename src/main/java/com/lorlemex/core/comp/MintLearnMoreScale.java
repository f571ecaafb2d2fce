/*
 * Draws a horizontal bar split into equal-width colored segments, one per entry in the inherited
 * bands list, and prints each band's title and numeric range under its segment. The band that is
 * currentBand gets black text and the rest get gray. When showPointer is set, a downward triangle
 * is also drawn at pointerX. Nothing is drawn until bands is set.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;

public class MintLearnMoreScale extends MintCreditScoreScale {

    /**
     * Reused for every range label so no new builder is made per band; it is cleared before each
     * use.
     */
    StringBuilder rangeBuilder = new StringBuilder();

    public MintLearnMoreScale(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MintLearnMoreScale(Context context) {
        this(context, null);
    }

    public MintLearnMoreScale(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onDraw(Canvas canvas) {

        if (bands == null) {
            return;
        }

        int n = bands.size();
        // Every segment gets the same width; for example, a 1000px view with 3 bands gives 333px
        // segments starting at 0, 333 and 666.
        float bandWidth = getWidth() / n;
        for (int i = 0; i < n; i++) {
            BandDto band = bands.get(i);
            if (i < n) {
                barRectF.set(i * bandWidth, 0, (i + 1) * bandWidth, barThickness);
                barPaint.setColor(getColor(band));
                canvas.drawRect(barRectF, barPaint);
            }

            if (band == currentBand) {
                textPaint.setColor(getResources().getColor(android.R.color.black));
            } else {
                textPaint.setColor(getResources().getColor(R.color.gray));
            }

            String title = band.getTitle();
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float x = i * bandWidth;
            float y = barThickness + barToTextPadding + textPaint.getFontSpacing();
            canvas.drawText(title, x, y, textPaint);

            int start, end;
            // The smaller bound always comes first, so a band stored as 850..720 still reads
            // 720-850.
            if (band.getEndValue() > band.getStartValue()) {
                start = band.getStartValue();
                end = band.getEndValue();
            } else {
                start = band.getEndValue();
                end = band.getStartValue();
            }
            rangeBuilder.setLength(0);
            // An end of Integer.MAX_VALUE marks an open top, giving for example 800+, and equal
            // bounds print a single number.
            if (end == Integer.MAX_VALUE) {
                rangeBuilder.append(start).append("+");
            } else if (start == end) {
                rangeBuilder.append(Integer.toString(start));
            } else {
                rangeBuilder.append(start).append("-").append(end);
            }

            if (unitString != null) {
                rangeBuilder.append(unitString);
            }

            String range = rangeBuilder.toString();
            y += textPaint.getFontSpacing() + textPaint.descent();
            textPaint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(range, x, y, textPaint);
        }

        if (showPointer) {
            // The path is rebuilt only when pointerX passes this check; otherwise the last path
            // built is drawn again.
            if (pointerX > -100) {
                int pointerPad = getResources().getDimensionPixelSize(R.dimen.mint_credit_score_pointer_base);
                int pointerHt = getResources().getDimensionPixelSize(R.dimen.mint_credit_score_pointer_ht);
                pointerPath.reset();
                // The base lies on the bar's top edge and the tip points down; pointerX 200, base
                // 20 and height 15 give the corners (200,0), (210,0), (200,15) and (190,0).
                pointerPath.moveTo(pointerX, 0);
                pointerPath.lineTo(pointerX + (pointerPad / 2), 0);
                pointerPath.lineTo(pointerX, pointerHt);
                pointerPath.lineTo(pointerX - (pointerPad / 2), 0);
                pointerPath.close();
            }
            canvas.drawPath(pointerPath, pointerPaint);
        }
    }


}
