package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.prequal.models.Cta
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView

/**
 * This is a custom view that shows a cta message, the cta button and its value prop.
 *  @property context The context of the current state of the application/object
 *          @property attrs The attributes of the XML tag that is inflating the view.
 *  @property defStyleAttr An attribute in the current theme that contains a reference to a style
 *  resource that supplies default values for the view. Can be 0 to not look for defaults.
 */
class CtaButtonBody @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val body: LinearLayout
    private val ctaMessage: PreQualTextView
    private val ctaButton: Button
    private val ctaValueProp: CtaValueProp

    init {
        // inflate the layout
        LayoutInflater.from(context).inflate(R.layout.cta_button_layout, this, true)

        // find the views
        body = findViewById(R.id.cta_body)
        ctaMessage = findViewById(R.id.cta_message)
        ctaButton = findViewById(R.id.ftu_landing_cta)
        ctaValueProp = findViewById(R.id.cta_valueprop)
    }

    /**
     * Safe call the necessary methods to both
     * setup the cta button and the text formats for the message.
     */
    fun setUpCta(message: Text?, cta: Cta?) {
        // Message and button are set up independently, so a missing message does not affect the
        // button.
        setUpMessage(message)
        // Resolves to the private overload because the argument is typed Cta?.
        setUpCta(cta)
    }

    /**
     * Sets the message text and its formats, or hides the message if it is empty.
     */
    private fun setUpMessage(message: Text?) {
        // Both a null Text and an empty value hide the message. A whitespace-only value is still
        // shown.
        if (!message?.value.isNullOrEmpty()) {
            ctaMessage.text = message?.value
            ctaMessage.formats = message?.formats
        } else {
            // Visibility is never set back to VISIBLE here, so the message stays hidden on later
            // calls.
            ctaMessage.visibility = View.GONE
        }
    }

    /**
     * Safe call to method to set up the button text, background and value prop view.
     */
    private fun setUpCta(cta: Cta?) {
        // A null cta leaves the button without text, but the styled background is still applied.
        ctaButton.text = cta?.label
        ctaButton.background = StyleConfig.config.styles.getFormattedButtonBackground(context)
        // Only the first value prop is shown. With none, ctaValueProp keeps whatever state it had.
        cta?.valueProp?.firstOrNull()?.let { ctaValueProp.setUpValuePropView(it.imageSources, it.value, it.tooltip) }
    }

    /**
     * Sets the click listener of the cta button.
     */
    fun setButtonClickListener(clickListener: View.OnClickListener) {
        ctaButton.setOnClickListener(clickListener)
    }
}
