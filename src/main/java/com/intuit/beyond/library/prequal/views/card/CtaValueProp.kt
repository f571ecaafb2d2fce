/*
 * A RelativeLayout that shows one value-proposition row made of an image and a description. It
 * inflates its layout and caches both child views when constructed. Callers then pass data to
 * setUpValuePropView, which picks an image source with PrequalUtils.findImageUrl and loads its
 * url. It also sets the text and its colour. When a tooltip has text, the whole row becomes
 * clickable and opens a tooltip dialog.
 */
package com.intuit.beyond.library.prequal.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.utils.PrequalUtils

class CtaValueProp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var valuePropImageView: ImageView? = null
    private var valuePropTextView: TextView? = null

    init {
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // can reach its ids.
        LayoutInflater.from(context).inflate(R.layout.cta_value_prop, this, true)

        valuePropImageView = findViewById(R.id.value_prop_image)
        valuePropTextView = findViewById(R.id.value_prop_text)
    }


    fun setUpValuePropView(imageSources: List<ImageSource>?, descriptionText: String?, tooltip: Tooltip?, @ColorRes textColor: Int = R.color.offers_lib_grey_12) {
        val imageUrl: ImageSource? = imageSources?.run {
            PrequalUtils.findImageUrl(this)
        }

        valuePropImageView?.run {
            // When no image source is found, loadImage receives a null url.
            UiUtils.loadImage(this@CtaValueProp.context,
                imageUrl?.run { imageUrl.url }, this)
        }

        // A tooltip with null text installs no listener and leaves any listener set earlier in
        // place.
        tooltip?.text?.let {
            setOnClickListener(
                OfferLayoutUtils.onTooltipClicked(context,
                        it,
                        dialogButtonText = context.getString(R.string.offers_lib_OKAY)
                )
            )
        }

        valuePropTextView?.text = descriptionText

        // textColor is a colour resource id, not a colour value, so it is resolved through the
        // context before it is applied.
        context.getColorValue(textColor).apply {
            valuePropTextView?.setTextColor(this)
        }
    }


}
