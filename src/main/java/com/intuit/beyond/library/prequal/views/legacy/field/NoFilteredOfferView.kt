/*
 * Inflates no_filtered_offer_layout into itself during init and gives the reset_all_filter view to
 * the base class as resetText. Because this runs in init, every generated constructor ends with
 * that view assigned.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.field.NoFilteredOfferViewBase

class NoFilteredOfferView @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        NoFilteredOfferViewBase(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.no_filtered_offer_layout, this, true)
        resetText = findViewById(R.id.reset_all_filter)
    }
}
