/*
 * Shows one credit card offer as a card view. The three-argument constructor inflates the layout
 * into this view, keeps references to its child views and applies the configured font. setOffer
 * later fills the binding from an Offer and wires the CTA, details, rates-and-fees and image
 * views, so it depends on the fields the constructor set.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.OfferCardStyleCcBinding
import com.intuit.beyond.library.prequal.PQController
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.prequal.views.textview.SPPTextView
import com.intuit.beyond.library.tracking.BatchManager
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.OfferUtils

class CreditCardOfferStyle : BaseOfferStyle {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        // Passing this with attachToRoot true adds the inflated layout as a child of this view
        // instead of returning a detached tree.
        val binding = DataBindingUtil.inflate<OfferCardStyleCcBinding>(
            LayoutInflater.from(context), R.layout.offer_card_style_cc, this, true
        )
        binding?.root?.apply {
            offerCta = findViewById(R.id.offer_cta_button_layout)
            offerCta?.background = StyleConfig.config.styles.getFormattedButtonBackground(context)
            val typeface = Typeface.create(
                StyleConfig.config.styles.offerTextFont,
                StyleConfig.config.styles.offerTextStyle
            )
            title = findViewById(R.id.title)
            description = findViewById(R.id.description)
            fullDetailsLink = findViewById(R.id.full_details_link)
            ratesAndFeesLink = findViewById(R.id.rates_and_fees_link)
            specialOfferTag = findViewById(R.id.special_offer_tag)

            // A view missing from the layout stays null and is skipped by the safe call instead of
            // throwing.
            listOf(title, description, fullDetailsLink, ratesAndFeesLink).forEach {
                it?.typeface = typeface
            }
        }

        this.binding = binding
    }

    /**
     * Kotlin runs this initializer before the secondary constructor body, so the binding assigned
     * in the constructor is not reset to null.
     */
    private var binding: OfferCardStyleCcBinding? = null
    private var title: TextView? = null
    private var description: SPPTextView? = null
    private var fullDetailsLink: TextView? = null
    internal var ratesAndFeesLink: TextView? = null
    private var specialOfferTag: SpecialOffer? = null
    fun setOffer(
        context: Context?,
        offer: Offer?,
        offerIndex: Int,
        type: String,
        applicationId: String,
        advertiserDisclosure: Tooltip?
    ) {
        // The CTA listener is set before the null check, so it is wired even when offer is null,
        // while the bindings below are then left unchanged.
        super.setOfferCtaListener(offer, offerIndex, type, applicationId)

        offer?.apply {
            binding?.style = StyleConfig.config.styles
            binding?.offerTitle = title
            binding?.offerCtaLabel = cta?.label

            binding?.offerDesc = messages?.getOrNull(0)?.value
            // The label makes this refer to the view's description field, not to the offer that
            // apply uses as receiver; its formats come from the same first message as the text.
            this@CreditCardOfferStyle.description?.setFormats(messages?.getOrNull(0)?.formats)
            // sortedBy treats a null order as smallest, so orders [3, 1, null] become [null, 1, 3]
            // and fill rows one to three in that order.
            val sortedBenefits = benefits?.sortedBy { it?.order }

            // Each row falls back on its own default label and a not-applicable value, so with two
            // benefits the third row shows the balance transfer label.
            binding?.ratesLabel1 = sortedBenefits?.getOrNull(0)?.title
                ?: context?.resources?.getString(R.string.regular_apr_label)
            binding?.ratesValue1 = sortedBenefits?.getOrNull(0)?.text
                ?: context?.resources?.getString(R.string.offer_not_applicable_default)

            binding?.ratesLabel2 = sortedBenefits?.getOrNull(1)?.title
                ?: context?.resources?.getString(R.string.purchase_apr_label)
            binding?.ratesValue2 = sortedBenefits?.getOrNull(1)?.text
                ?: context?.resources?.getString(R.string.offer_not_applicable_default)

            binding?.ratesLabel3 = sortedBenefits?.getOrNull(2)?.title
                ?: context?.resources?.getString(R.string.balance_transfer_apr_label)
            binding?.ratesValue3 = sortedBenefits?.getOrNull(2)?.text
                ?: context?.resources?.getString(R.string.offer_not_applicable_default)

            offerCtaText = cta?.label

            // The click builds the details model from this offer and the disclosure at click time,
            // then asks the shared PQController to open the details screen.
            fullDetailsLink?.setOnClickListener {
                val bupOffer = PrequalUtils.formatBUPOfferForPrequalResults(this@apply, advertiserDisclosure)
                PQController.getInstance().startOfferDetailsFragment(
                    bupOffer,
                    applicationId,
                    type,
                    offerIndex
                )
            }

            val offer_img = binding?.root?.findViewById<ImageView>(R.id.offer_image)
            // Only the first image source is used; a missing list or empty list passes a null url.
            OfferUtils.downloadImage(context, imageSources?.getOrNull(0)?.url, offer_img)

            ratesAndFeesLink?.setOnClickListener {
                // The event records the link's current text and the offer's position before the
                // rates and fees URL is opened.
                BatchManager.trackSegmentExplore(
                    context,
                    SegmentEvent.ObjectDetail.rates,
                    SegmentEvent.UiObject.link,
                    ratesAndFeesLink?.text.toString(),
                    offerIndex
                )
                OfferUtils.launchUrl(context, ratesAndFees)
            }

            // Only the first label is passed, or null when there are none.
            specialOfferTag?.setSpecialOfferTag(labels?.getOrNull(0))
        }
    }
}
