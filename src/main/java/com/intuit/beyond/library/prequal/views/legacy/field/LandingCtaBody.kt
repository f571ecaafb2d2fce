/*
 * Inflates the call-to-action layout into this view and assigns the body, message, button and
 * value-proposition views that the base class holds. This happens in init, so every generated
 * constructor ends with those views set.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.base.LandingCtaBodyBase

class LandingCtaBody @JvmOverloads
        constructor(context: Context,
                    attrs: AttributeSet? = null,
                    defStyleAttribute: Int = 0) :
        LandingCtaBodyBase(context, attrs, defStyleAttribute) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cta_button_layout, this, true)
        body = findViewById(R.id.cta_body)
        ctaMessage = findViewById(R.id.cta_message)
        ctaButton = findViewById(R.id.ftu_landing_cta)
        ctaValueProp = findViewById(R.id.cta_valueprop)
    }


}
