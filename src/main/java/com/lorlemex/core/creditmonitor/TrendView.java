/*
 * Shows a signed integer change as one label: hidden when the value is null or zero, otherwise an
 * up or down triangle followed by a formatted number, with only the triangle colored. Callers set
 * the percentage and more-is-better flags first and then call setValue, which reads both flags at
 * that moment and rebuilds the text. appendText and setTextSize then work on the same inner label.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlemex.core.R;

public class TrendView extends LinearLayout {
    /**
     * The label inside the inflated layout; it is null until init has run, so every other method
     * depends on a constructor having called init.
     */
    protected TextView valueTV;
    /**
     * Decides which color the arrow gets. Only setValue reads it, so changing it afterward has no
     * effect until the next setValue.
     */
    protected boolean moreIsBetter = true;
    /**
     * Chooses between the two format strings in setValue; it follows the same timing rule as
     * moreIsBetter.
     */
    protected boolean isPercentage = true;

    public TrendView(Context context) {
        super(context);
        init(context);
    }

    public TrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

        // This constructor alone starts hidden, as with no value, until setValue is called. The
        // other two constructors leave the label empty.
        setValue(null);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates straight into this LinearLayout, so the label becomes a child and findViewById
        // below can find it.
        inflater.inflate(R.layout.mint_trend_view, this);

        valueTV = findViewById(R.id.mint_trend_label);
    }

    public void setIsPercentage(boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public void setMoreIsBetter(boolean moreIsBetter) {
        this.moreIsBetter = moreIsBetter;
    }

    public void setValue(Integer newValue) {
        // Null and zero both hide the whole view and leave the previous label text unchanged.
        if (newValue == null || newValue.intValue() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int valueTxtId;

        if (isPercentage) {
            valueTxtId = R.string.cs_on_time_percentage;
        } else {
            valueTxtId = R.string.cs_on_time_value;
        }

        SpannableString str;

        // the arrow is colored by whether the change is good or bad
        if (newValue > 0) {
            // The resource string is used as a format pattern, with the absolute value passed as
            // text; for example, +7 gives the up triangle followed by the pattern filled with "7".
            String text = "\u25b2"
                    + String.format(
                    getContext().getString(valueTxtId),
                    String.valueOf(Math.abs(newValue)));
            str = new SpannableString(text);

            if (moreIsBetter) {
                // The span from 0 to 1 covers just the leading triangle, so the number keeps the
                // label's own color.
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mint_watermelon)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        else {
            // Negative values reach here; for example, -5 with moreIsBetter false puts a down
            // triangle before the pattern filled with "5", and the code below colors the triangle
            // dark_green.
            String text = "\u25bc"
                    + String.format(
                    getContext().getString(valueTxtId),
                    String.valueOf(Math.abs(newValue)));
            str = new SpannableString(text);
            if (moreIsBetter) {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mint_watermelon)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        valueTV.setText(str);
    }

    public void appendText(String text) {
        // Adds to whatever setValue last set; a later setValue replaces the whole text and drops
        // what was appended.
        valueTV.append(text);
    }

    public void setTextSize(int size) {
        // The size is taken in sp, so it scales with the user's font setting.
        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
