/*
 * Inflates the no-filtered-offer layout into itself and keeps its reset-all-filter view in the
 * base's resetText field.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.field.NoFilteredOfferViewBase

class NoFilteredOfferView : NoFilteredOfferViewBase {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.no_filtered_offer_layout_redesign, this, true)
        // This lookup only finds the view because the inflate call above attached the layout
        // first.
        resetText = findViewById(R.id.reset_all_filter)
    }
}
