/*
 * A RelativeLayout that shows an offer tag as a badge made of a tinted mark icon and a label on a
 * coloured background. setSpecialOfferTag applies the tag's name and the colour resources to those
 * views and shows the container. It does nothing when the tag is null. A click on the container
 * opens a disclosure dialog that carries the tracking arguments in disclosure mode. Otherwise it
 * opens a generic dialog, but only when the tag has text.
 */
package com.intuit.beyond.library.prequal.views.card

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.mint.designsystem.utils.DesignSystemUtils

class SpecialOffer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var tooltipIcon: ImageView? = null
    /**
     * The click handler reads this view's text at click time and passes it as the dialog label.
     */
    internal var specialOfferTV: TextView? = null
    private var specialOfferContainerRV: ConstraintLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.special_offer, this)

        specialOfferTV = findViewById(R.id.specialOfferTV)
        specialOfferContainerRV = findViewById(R.id.specialOfferContainerRV)
        tooltipIcon = findViewById(R.id.specialOfferImageView)
    }

    fun setSpecialOfferTag(
            specialOfferTag: OfferTag?,
            isDisclosure: Boolean = true,
            @ColorRes foregroundColor: Int = R.color.offers_lib_green_10,
            @ColorRes backgroundColor: Int = R.color.offers_lib_green_9,
            index: Int? = null,
            content: UserContent? = null,
            beaconingFeature: BeaconingFeature? = null,
            totalOffers: Int? = null,
            vertical: SegmentEvent.VerticalName? = null) {
        // Inside run, name, title and text refer to the tag's own properties.
        specialOfferTag?.run {

            // If the drawable cannot be loaded, the icon keeps whatever image it had before.
            AppCompatResources.getDrawable(context, R.drawable.special_offer_mark)?.let { drawable ->
                DesignSystemUtils.setDrawableColor(drawable, foregroundColor, context)
                tooltipIcon?.setImageDrawable(drawable)
            }

            specialOfferTV?.text = name

            specialOfferTV?.setTextColor(ContextCompat.getColor(context, foregroundColor))

            (specialOfferContainerRV?.background as GradientDrawable).setColor(ContextCompat.getColor(context, backgroundColor))

            // The icon is hidden only in the one case where a click does nothing. For example, a
            // blank text with isDisclosure false gives GONE.
            if (text.isNullOrBlank() && !isDisclosure) {
                tooltipIcon?.visibility = View.GONE
            } else {
                tooltipIcon?.visibility = View.VISIBLE
            }

            // Each call replaces the previous listener, so only the most recent tag's values are
            // used.
            specialOfferContainerRV?.setOnClickListener {

                if (isDisclosure) {
                    // Disclosure mode opens this dialog even when text is blank. It passes index,
                    // content, beaconingFeature, totalOffers and vertical through unchanged.
                    OfferLayoutUtils.showDialog(context, title, text, specialOfferTV?.text.toString(), index, content, beaconingFeature, totalOffers, vertical)
                } else if (!this.text.isNullOrBlank()) {
                    OfferLayoutUtils.openGenericDialog(context, title, this.text!!)
                }
            }
            // A null tag skips this step, so the container keeps its previous visibility.
            specialOfferContainerRV?.visibility = View.VISIBLE
        }
    }
}
