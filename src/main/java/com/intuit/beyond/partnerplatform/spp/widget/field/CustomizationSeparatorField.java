/*
 * A divider row with no state, model or behaviour of its own; it only inflates
 * partner_platform_separator_field into itself.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;

public class CustomizationSeparatorField extends LinearLayout {
    public CustomizationSeparatorField(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.partner_platform_separator_field, this);
    }
}
