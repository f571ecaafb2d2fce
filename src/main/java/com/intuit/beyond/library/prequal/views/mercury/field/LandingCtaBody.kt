/*
 * Inflates the CTA button layout into itself and stores its body, message, button and value-prop
 * views on fields of the base class.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.base.LandingCtaBodyBase

class LandingCtaBody : LandingCtaBodyBase {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttribute: Int = 0) : super(context, attrs, defStyleAttribute) {
        // With attachToRoot true the layout becomes this view's children, so every lookup below
        // depends on this call running first.
        LayoutInflater.from(context).inflate(R.layout.cta_button_layout_redesign, this, true)
        this.body = findViewById(R.id.cta_body)
        this.ctaMessage = findViewById(R.id.cta_message)
        this.ctaButton = findViewById(R.id.ftu_landing_cta)
        this.ctaValueProp = findViewById(R.id.cta_valueprop)
    }
}
