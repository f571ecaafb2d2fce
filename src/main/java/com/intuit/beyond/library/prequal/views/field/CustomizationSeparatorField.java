/*
 * Draws a separator by inflating its layout into itself. It takes no data, and both constructors
 * perform the same inflation.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.intuit.beyond.library.R;

public class CustomizationSeparatorField extends LinearLayout {
    public CustomizationSeparatorField(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.partner_platform_separator_field, this);
    }

    public CustomizationSeparatorField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.partner_platform_separator_field, this);
    }
}
