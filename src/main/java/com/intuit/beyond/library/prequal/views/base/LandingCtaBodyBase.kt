/*
 * Abstract base for a landing body with a message, a CTA button and a value prop. Callers or
 * subclasses assign the public view fields, then call setUpCta, which fills the message and then
 * the button label and value prop. Views that are still null are skipped.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.ColorRes

import com.intuit.beyond.library.prequal.models.Cta
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.lorlemex.util.ui.FormattedTextView

abstract class LandingCtaBodyBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttribute: Int = 0) : LinearLayout(context, attrs, defStyleAttribute) {

    var ctaMessage: FormattedTextView? = null
    var ctaButton: Button? = null
    var ctaValueProp: CtaValueProp? = null
    var body: LinearLayout? = null

    /**
     * This public overload fills the message first and then hands off to the private two-argument
     * setUpCta.
     */
    fun setUpCta(message: Text?, cta: Cta?, @ColorRes valuePropColor: Int) {
        setUpMessage(message)
        setUpCta(cta, valuePropColor)
    }

    private fun setUpMessage(message: Text?) {
        // No branch sets the message back to visible, so once it is GONE, later calls with text
        // fill it in but leave it hidden.
        if (message?.value.isNullOrEmpty()) {
            ctaMessage?.visibility = View.GONE
        } else {
            ctaMessage?.text = message?.value
            ctaMessage?.setFormats(message?.formats)
        }
    }

    private fun setUpCta(cta: Cta?, @ColorRes valuePropColor: Int) {
        ctaButton?.text = cta?.label

        // Only the first value prop is used. A null cta or an empty list leaves ctaValueProp
        // untouched, although the button label is still set to null.
        cta
            ?.valueProp
            ?.firstOrNull()
            ?.let {
                ctaValueProp?.setUpValuePropView(
                    it.imageSources,
                    it.value,
                    it.tooltip,
                    valuePropColor
                )
            }
    }

    fun setButtonClickListener(clickListener: OnClickListener) {
        ctaButton?.setOnClickListener(clickListener)
    }
}
