/*
 * Shows one credit card offer on a data-bound detail screen and wires up its links, call-to-action
 * button, disclosure and approval-odds section. newInstance stores the offer and the registration
 * flag in fields, and onCreateView inflates the binding. onViewCreated then passes the stored
 * offer to updateUI, which fills the binding variables with formatted rate and fee text and
 * attaches click handlers that open URLs, show dialogs and send tracking events.
 * setupApprovalOddsContainer runs last and picks the approval-odds state from the flag.
 * onDestroyView clears the view references.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentCreditCardDetailsBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.BatchManager
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.Reporter
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.RatesAndFeesUtils

class CreditCardDetailsFragment : Fragment() {

    private var rootView: View? = null
    /**
     * Chooses which approval-odds state setupApprovalOddsContainer builds, and is also exposed to
     * the layout through the binding.
     */
    private var isRegisteredForCs: Boolean = false
    /**
     * Stays null unless set by newInstance; in that case onViewCreated leaves the layout with its
     * default binding values.
     */
    private var offer: BUPOffer? = null
    private var binding: FragmentCreditCardDetailsBinding? = null

    companion object {
        /**
         * Writes both values into the fields that onViewCreated and setupApprovalOddsContainer
         * read later.
         */
        fun newInstance(isRegisteredForCs: Boolean, offer: BUPOffer) =
            CreditCardDetailsFragment().apply {
                this.isRegisteredForCs = isRegisteredForCs
                this.offer = offer
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_credit_card_details,
            container,
            false
        )
        rootView = binding?.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.offer?.let { updateUI(it) }
    }

    /**
     * Does nothing while activity is null. The activity is used as the context for all formatting
     * and is captured by every click listener set up below.
     */
    fun updateUI(offer: BUPOffer) {
        activity?.also { context ->

            binding?.offer = offer
            binding?.introPeriod =
                RatesAndFeesUtils.formatAprPeriod(context, offer.introAprPeriods)
            // The full intro APR text is built from the period text, rate and period count, then
            // passed through getFormattedAprText and converted to a plain String for the binding.
            binding?.introValue = RatesAndFeesUtils.getFormattedAprText(
                context,
                RatesAndFeesUtils.formatFullAprText(
                    context,
                    offer.introAprPeriodsText,
                    offer.introAprRate,
                    offer.introAprPeriods
                )
            )
                .toString()
            binding?.btPeriod = RatesAndFeesUtils.formatAprPeriod(context, offer.balanceTransferPeriods)
            binding?.btValue = RatesAndFeesUtils.getFormattedAprText(
                context,
                RatesAndFeesUtils.formatFullAprText(
                    context,
                    offer.balanceTransferPeriodsText,
                    offer.balanceTransferRate,
                    offer.balanceTransferPeriods
                )
            )
                .toString()
            binding?.regAprType = offer.aprType?.capitalize()
            // Uses the offer's own ongoing APR text when present; the range built from the lower
            // and upper values is only a fallback when that text is null.
            binding?.regAprValue =
                offer.ongoingAprText
                    ?: RatesAndFeesUtils.formatAprRangeText(
                        context,
                        offer.ongoingLowerAprValue,
                        offer.ongoingUpperAprValue
                    )
            binding?.annualFee = RatesAndFeesUtils.formatAnnualFee(offer)
            binding?.isRegisteredForCs = isRegisteredForCs

            // All lookups go through rootView from onCreateView. Before onCreateView or after
            // onDestroyView they return null, so no image is loaded and no listeners are attached.
            val offerImage: ImageView? = rootView?.findViewById(R.id.offer_image)
            OfferUtils.downloadImage(context, offer.imageUrl, offerImage)

            val ratesAndFees = rootView?.findViewById<TextView>(R.id.rates_and_fees_label)
            // The listener captures this offer and context. A later updateUI call replaces it with
            // one for the new offer.
            ratesAndFees?.setOnClickListener {
                OfferUtils.launchUrl(context, offer.ratesAndFees)
                // The tracked label is the link's text at click time, not a fixed string.
                BatchManager.trackSegmentExplore(
                    context,
                    SegmentEvent.ObjectDetail.rates,
                    SegmentEvent.UiObject.link,
                    ratesAndFees.text.toString()
                )
            }

            val ctaButton = rootView?.findViewById<Button>(R.id.cta_button)
            ctaButton?.setOnClickListener {
                FragmentUtils.performOfferClick(
                    context,
                    offer,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString()
                )
            }

            val offerDetailsContainer =
                rootView?.findViewById<LinearLayout>(R.id.offer_details_container)
            OfferUtils.setupOfferBullets(context, offerDetailsContainer, offer.offerText)

            val disclosure: TextView? = rootView?.findViewById(R.id.offer_disclosure)
            disclosure?.setOnClickListener {
                OfferUtils.showAdvertiserDisclosureDialog(
                    context = context,
                    disclosureText = offer.disclosureText,
                    clickSource = disclosure.text.toString()
                )
            }

            // Runs after the binding variables are set, so it can override the approval-odds
            // container's visibility.
            setupApprovalOddsContainer(offer)
        }
    }

    /**
     * Both inner views are searched inside activity_ao_container. If that container is absent, all
     * three lookups are null and nothing changes.
     */
    private fun setupApprovalOddsContainer(offer: BUPOffer) {
        val activityAoContainer: LinearLayout? =
            rootView?.findViewById(R.id.activity_ao_container)
        val approvalOddsContainer: LinearLayout? =
            activityAoContainer?.findViewById(R.id.approvalOddsContainer)
        val offerApprovalOddsNa: TextView? =
            activityAoContainer?.findViewById(R.id.approvalOddsNullState)
        // Users who are not registered get a prompt in the null-state view. Clicking it reports a
        // registration event tagged with the offer's insertion id, requests the registration app
        // action, and tracks the click.
        if (!isRegisteredForCs) {
            offerApprovalOddsNa?.text = OfferUtils.createApprovalOddsText(activity)
            offerApprovalOddsNa?.setOnClickListener {
                val event = TrackingEvent(EventConstants.EventName.CREDIT_SCORE_REG)
                event.addProp(EventConstants.Prop.INSERTION_ID, offer.insertionId)
                Reporter.reportEvent(activity, event)
                val context = activity?.applicationContext
                // Safe cast: if the application does not implement ApplicationContext, the app
                // action is skipped, but the report above and the tracking below still run.
                val applicationContext = context as? ApplicationContext
                applicationContext?.createOnAppActionListener()
                    ?.onAppAction(OnAppAction.ActionType.CreditScoreReg)
                BatchManager.trackSegmentExplore(
                    activity,
                    SegmentEvent.ObjectDetail.credit_score,
                    SegmentEvent.UiObject.link,
                    offerApprovalOddsNa.text.toString()
                )
            }
        } else {
            // The container is shown only when the personalized approval odds pass
            // isValidApprovalOdds; a null personalization is passed on as null. The branch above
            // never changes this visibility.
            activityAoContainer?.visibility =
                if (OfferUtils.isValidApprovalOdds(offer.personalization?.approvalOdds)) View.VISIBLE else View.GONE
            val aoInfoButton: ImageView? =
                approvalOddsContainer?.findViewById(R.id.approvalOddsInfoButton)
            aoInfoButton?.setOnClickListener {
                OfferUtils.showApprovalOddsDialog(activity, offer.approvalOddsText)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding and root references are dropped here
        // to avoid holding a destroyed view hierarchy.
        binding = null
        rootView = null
    }
}
