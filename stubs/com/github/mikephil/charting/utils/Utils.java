// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart 3.0.3): dp conversion and text
// measuring for the chart stand-ins.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {
    }

    /** Converts dp to pixels with the display density of the system resources. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), r);
        return r.height();
    }

    /** The height of one line of text drawn with the paint. */
    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.descent - m.ascent;
    }
}
