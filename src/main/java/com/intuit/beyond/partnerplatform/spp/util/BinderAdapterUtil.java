package com.intuit.beyond.partnerplatform.spp.util;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Helper class that applies font family, style and size to a TextView
 */

public class BinderAdapterUtil {

    /**
     * textSize is taken in scaled pixels, so it follows the user's font-size setting.
     */
    public static void setFontDetails(TextView view, String fontFamily, int textStyle, int textSize) {
        Typeface type = Typeface.create(fontFamily, textStyle);
        view.setTypeface(type);
        view.setTextSize(COMPLEX_UNIT_SP, textSize);
    }
}
