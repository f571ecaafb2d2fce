/*
 * Data-binding adapters that let layout attributes set a TextView's color, typeface and size and a
 * TextInputLayout's hint appearance. The color and the hint style are given by resource name and
 * resolved at runtime. Sizes are applied in sp.
 */
package com.intuit.beyond.library.prequal.views.viewutils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

public class BinderAdapterUtil {

    @BindingAdapter("labelColor")
    public static void setLabelColor(TextView textView, String labelColor) {
        // Maps the name to a color resource id, which ContextCompat turns into a color value for
        // the current theme.
        int colorId = PreQualUiUtils.getColorResourceByName(textView.getContext(), labelColor);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
    }

    @BindingAdapter({"typefaceFont", "typefaceStyle", "typefaceSize"})
    public static void setFontDetails(TextView textView, String typefaceFont, int typefaceStyle,
                                      int typefaceSize) {

        // typefaceFont is a font family name and typefaceStyle a Typeface style constant such as
        // Typeface.BOLD.
        Typeface typeface = Typeface.create(typefaceFont, typefaceStyle);
        textView.setTypeface(typeface);

        // Sp units scale with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typefaceSize);
    }

    @BindingAdapter("typefaceSize")
    public static void setFontSize(TextView textView, int typefaceSize) {
        // Same sizing as in setFontDetails, for layouts that bind only the size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typefaceSize);
    }

    @BindingAdapter("hintFont")
    public static void setHintFont(TextInputLayout textInputLayout, String hintFont) {
        // Looks up a style resource by name in the app's own package; getIdentifier returns 0 when
        // no style has that name.
        int id = textInputLayout.getContext().getResources().getIdentifier(hintFont, "style",
                textInputLayout.getContext().getPackageName());
        textInputLayout.setHintTextAppearance(id);
    }

}
