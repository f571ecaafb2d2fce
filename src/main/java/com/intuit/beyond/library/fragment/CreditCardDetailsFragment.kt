/*
 * Shows one credit card offer in detail. newInstance stores the offer and prequal fields on a new
 * fragment, onCreateView inflates a data-binding layout and keeps its root, and onViewCreated
 * hands the stored offer to updateUI. updateUI fills the bound rate labels and values, loads the
 * card image, sets the special-offer tag, bullets and approval odds, and wires the disclosure and
 * call-to-action clicks. onDestroyView drops the binding and root, so view lookups made after that
 * yield null.
 */
package com.intuit.beyond.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.FragmentCreditCardDetailsBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.RatesAndFeesUtils
import com.intuit.beyond.library.util.safeLet

/**
 * Fragment that describes the credit card in detail. Exposes the method to create an instance
 * of CreditCardDetailsFragment with offer parameters.
 */
class CreditCardDetailsFragment : Fragment() {

    /**
     * Set only through newInstance; when null, onViewCreated never calls updateUI.
     */
    private var offer: BUPOffer? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: FragmentCreditCardDetailsBinding? = null
    var applicationId: String? = null
    var offerType: String? = null
    /**
     * The native call-to-action needs this together with applicationId and offerType; if any of
     * the three is null, a native click does nothing.
     */
    var offerIndex: Int? = null
    /**
     * Forwarded both to the binding and to the approval odds setup.
     */
    private var isRegisteredForCs = false
    /**
     * Source for every findViewById lookup in updateUI.
     */
    var rootView: View? = null

    companion object {

        /**
         * Creates an instance of the [CreditCardDetailsFragment] class used for displaying the credit card details
         *
         * @param offer BUP Offer from the list of offers
         * @param applicationId Prequalification application identifier (required only for prequal users)
         * @param offerType Type of the offer (required only for prequal users)
         * @param offerIndex Index of the particular card in the list of offers
         * @param isRegisteredForCs Identifier whether the user is registered for credit sense
         *
         * @return CreditCardDetailsFragment object
         */
        fun newInstance(offer: BUPOffer?,
                        applicationId: String?=null, offerType: String?=null, offerIndex: Int?=null,
                        isRegisteredForCs: Boolean=false) =
                CreditCardDetailsFragment().apply {
                    // Runs inside apply on the fresh fragment, before it is attached, so
                    // onViewCreated already sees these values.
                    this.offer = offer
                    this.applicationId = applicationId
                    this.offerType = offerType
                    this.offerIndex = offerIndex
                    this.isRegisteredForCs = isRegisteredForCs
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment system.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_credit_card_details,
                container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView so the view is fully built before updateUI looks
        // up child views.
        offer?.let { updateUI(it) }
    }

    /**
     * Binds/updates the layout with UI components utilizing the offer details
     *
     * @param offer BUP Offer from the list of offers
     */
    fun updateUI(offer: BUPOffer) {

        // activity is null when the fragment is detached, and then nothing is bound or wired.
        activity?.let { ctx ->

            binding?.offer = offer
            binding?.ratesLabel1 = RatesAndFeesUtils.formatAprLabelWithType(ctx.getString(R.string.regular_apr), offer.aprType)
            // Text supplied with the offer wins; only when it is null is the range built from the
            // lower and upper values.
            binding?.ratesValue1 = offer.ongoingAprText ?: RatesAndFeesUtils.formatAprRangeText(ctx,
                    offer.ongoingLowerAprValue, offer.ongoingUpperAprValue)
            binding?.ratesLabel2 = RatesAndFeesUtils.formatAprPeriodWithLabel(ctx, ctx.getString(
                    R.string.purchase_intro_apr), offer.introAprPeriods)
            binding?.ratesValue2 = offer.introAprPeriodsText ?: RatesAndFeesUtils.formatAprTextRate(
                    offer.introAprPeriodsText, offer.introAprRate)
            binding?.ratesLabel3 = RatesAndFeesUtils.formatAprPeriodWithLabel(ctx, ctx.getString(
                    R.string.bt_intro_apr), offer.balanceTransferPeriods)
            binding?.ratesValue3 = offer.balanceTransferPeriodsText ?: RatesAndFeesUtils.formatAprTextRate(
                    offer.balanceTransferPeriodsText, offer.balanceTransferRate)

            binding?.isRegisteredForCs = isRegisteredForCs

            OfferUtils.downloadImage(ctx, offer.imageUrl, rootView?.findViewById<ImageView?>(R.id.offer_image))

            rootView?.findViewById<SpecialOffer?>(R.id.special_offer_tag)?.let {
                it.setSpecialOfferTag(offer.specialOffer)
            }

            val advertiseDisclosure = rootView?.findViewById<TextView?>(R.id.advertiser_disclosure)
            advertiseDisclosure?.setOnClickListener {
                // The dialog is given the disclosure view's own displayed text, read when the
                // click happens.
                OfferUtils.showAdvertiserDisclosureDialog(ctx, ctx.getString(R.string.ad_disclosure), offer.disclosureText, advertiseDisclosure.text.toString(), offerIndex)
            }

            val ctaContainer = rootView?.findViewById<LinearLayout?>(R.id.offer_cta_button_layout)
            val ctaText = rootView?.findViewById<TextView?>(R.id.offer_cta_text)
            ctaContainer?.background = StyleConfig.config.styles.getFormattedButtonBackground(ctx)
            ctaContainer?.setOnClickListener {
                // Native offers go through the prequal click, which is skipped unless
                // applicationId, offerType and offerIndex are all set; the index is passed as a
                // string.
                if(offer.isNative) {
                    safeLet(applicationId, offerType, offerIndex) { appId, type, index ->
                        PrequalUtils.performPQOfferClick(ctx, appId, type, index.toString(), offer.clickUrl, ctaText?.text.toString())
                    }
                }
                else {
                    // Non-native offers use the generic click, tagged as a button with the
                    // call-to-action text; 0 stands in for the view id once rootView is cleared.
                    FragmentUtils.performOfferClick(ctx, offer, SegmentEvent.UiObject.button, ctaText?.text.toString(), offerIndex, rootView?.id ?: 0)
                }
            }

            val mainMessagesContainer = rootView?.findViewById<LinearLayout?>(R.id.offer_details_container)
            OfferUtils.setOfferBulletsWithAttributes(ctx, mainMessagesContainer, offer.messages, offer.offerText)

            val cardOffersApprovalOddsContainer = rootView?.findViewById<LinearLayout?>(R.id.fragment_ao_container)
            // Approval odds are built only for non-native offers, so the container stays as
            // inflated for native ones.
            if(!offer.isNative) {
                OfferUtils.setupApprovalOddsContainer(ctx, offer, isRegisteredForCs, cardOffersApprovalOddsContainer)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references lets the destroyed view hierarchy be released while the
        // fragment itself lives on.
        binding = null
        rootView = null
    }
}
