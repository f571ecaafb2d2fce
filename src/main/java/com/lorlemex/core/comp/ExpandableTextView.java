/*
 * Shows text given through setFullText and, when it is wider than the view, a shortened version
 * instead: cut at a comma and followed by "..." and a colored suffix from the mint_see_more
 * string. Clicking toggles between the short and full text. The cut depends on the width, so it is
 * recomputed on each size change. Long full text may also be drawn a few pixels smaller than the
 * base size.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SoundEffectConstants;
import android.widget.TextView;

import com.lorlemex.core.R;

public class ExpandableTextView extends TextView {

    private CharSequence fullText;
    private SpannableStringBuilder shortText;
    /**
     * Paint size captured on the first shortening and 0 until then; the short text is always
     * measured and drawn at it.
     */
    private float baseTextSize;
    private float fullTextSize;

    private boolean showAll = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shortText = null;
        if (fullText != null) {
            maybeShortenText();
        }
    }

    public void setFullText(CharSequence fullText) {
        this.fullText = fullText;
        shortText = null;
        // A width of 0 means no layout yet, and onSizeChanged shortens once the width is known.
        if (getWidth() > 0) {
            maybeShortenText();
        }
    }

    private void showText() {
        // A null shortText means the text fit, or even the suffix alone is wider than the view, so
        // the full text is shown.
        if (showAll || shortText == null) {
            if (fullTextSize != baseTextSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fullTextSize);
            }
            super.setText(fullText, BufferType.NORMAL);
        }
        else {
            if (fullTextSize != baseTextSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
            }
            super.setText(shortText, BufferType.SPANNABLE);
        }
    }

    private void maybeShortenText() {
        int limit = fullText.length();
        int measuredWidth = getWidth();

        TextPaint textPaint = getPaint();
        float currTextSize = textPaint.getTextSize();
        if (baseTextSize == 0) {
            baseTextSize = currTextSize;
        }
        else if (baseTextSize != currTextSize) {
            textPaint.setTextSize(baseTextSize);
        }
        fullTextSize = baseTextSize;
        if (textPaint.measureText(fullText, 0, limit) > measuredWidth) {
            // the text does not fit so let's adapt accordingly
            // First shrink the Text
            int remSteps = 4;
            // While the text is more than three widths long, the full-text size shrinks by 1 px,
            // at most four times, so 40 px drops to no less than 36 px.
            while ((textPaint.measureText(fullText, 0, limit) > measuredWidth * 3) && (--remSteps >= 0)) {
                fullTextSize -= 1.0f;
                textPaint.setTextSize(fullTextSize);
            }
            // Restore TextSize
            textPaint.setTextSize(baseTextSize);
            String suffix = getContext().getString(R.string.mint_see_more);
            float suffixWidth = textPaint.measureText("..." + suffix);
            // Cuts back to the last comma before limit. A comma at index 0 counts as none, and
            // then limit shrinks to two thirds (90 becomes 60). This repeats until the text plus
            // "..." and the suffix fits, or no text is left.
            while (limit > 0) {
                int end = limit - 1;
                while (end >= 0) {
                    if (',' == fullText.charAt(end)) {
                        break;
                    }
                    end--;
                }
                if (end <= 0) {
                    limit = limit * 2 / 3;
                }
                else {
                    limit = end;
                }
                if ((textPaint.measureText(fullText, 0, limit) + suffixWidth) <= measuredWidth) {
                    shortText = new SpannableStringBuilder();
                    shortText.append(fullText.subSequence(0, limit));
                    shortText.append("...");
                    int startIndex = shortText.length();
                    shortText.append(suffix);
                    // The span covers only the suffix, starting after the "...".
                    shortText.setSpan(new ForegroundColorSpan(0xff36A2C1), startIndex, startIndex + suffix.length(), 0);
                    break;
                }
            }
        }

        showText();
    }

    public boolean performClick() {
        if (shortText != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            // setFullText doesn't reset showAll, so an expanded view keeps showing new text in
            // full.
            showAll = !showAll;
            showText();
        }
        return super.performClick();
    }
}
