/*
 * Data-binding adapters let layout XML set a TextView's color, font and size and a
 * TextInputLayout's hint appearance. Color and style names are turned into resource ids at runtime
 * through SPPUtils.
 */
package com.intuit.beyond.library.prequal;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

public class BinderAdapterUtil {

    @BindingAdapter("labelColor")
    public static void setLabelColor(TextView v, String strColor) {
        // An unknown color name resolves to id 0, and ContextCompat.getColor then throws
        // Resources.NotFoundException.
        v.setTextColor(ContextCompat.getColor(v.getContext(), SPPUtils.getColorResourceByName(v.getContext(), strColor)));
    }

    @BindingAdapter({"typefaceFont", "typefaceStyle", "typefaceSize"})
    public static void setFontDetails(TextView v, String fontFamily, int style, int size) {
        v.setTypeface(Typeface.create(fontFamily, style));
        // Size is taken in scaled pixels, so it follows the user's font-size setting.
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @BindingAdapter("hintFont")
    public static void setHintFont(TextInputLayout v, String fontFamily) {
        v.setHintTextAppearance(SPPUtils.getStyleResourceByName(v.getContext(), fontFamily));
    }
}
