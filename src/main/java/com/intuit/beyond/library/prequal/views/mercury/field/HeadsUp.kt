/*
 * Inflates a heads-up layout into itself and keeps its image and text views on base-class fields.
 * setUpHeadsUpView then loads the image from a URL, or hides the image view when no URL is given.
 * The text value, its formats and the text view are handed to safeLet.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.field.HeadsUpBase
import com.lorlemex.util.safeLet

class HeadsUp : HeadsUpBase {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Inflating with attachToRoot true adds the layout as this view's children, so both
        // findViewById calls must come after it.
        LayoutInflater.from(context).inflate(R.layout.heads_up_mercury, this, true)
        headsUpImageView = findViewById(R.id.heads_up_image)
        headsUpTextView = findViewById(R.id.heads_up_text)
    }

    override fun setUpHeadsUpView(imageUrl: String?, valueText: Text) {
        // A local copy lets the field be null-checked and then used as a non-null value in the
        // same branch.
        val imageView = headsUpImageView
        if (imageUrl != null && imageView != null) {
            UiUtils.loadImage(context, imageUrl, imageView)
        } else {
            // If the image view itself is null, nothing happens here; otherwise GONE removes it
            // from layout entirely.
            imageView?.visibility = View.GONE
        }
        safeLet(valueText.value, headsUpTextView) { title, textViewTitle ->
            textViewTitle.text = title
            textViewTitle.setFormats(valueText.formats)
        }
    }
}
