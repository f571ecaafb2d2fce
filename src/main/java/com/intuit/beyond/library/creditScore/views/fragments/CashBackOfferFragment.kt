/*
 * Shows one cash back offer on the credit score page, with the yearly cash back estimated from the
 * spend the host passes in. newInstance sets the scroll view, spend and host root view id, and
 * onCreateView inflates the data-bound layout into rootView. updateUI then finds each child in
 * rootView and takes its amounts from the shared CashBackOfferViewModel. It also loads the image
 * and wires the disclosure, info and CTA clicks.
 */
package com.intuit.beyond.library.creditScore.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.views.fragments.BaseOfferFragment
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.creditScore.viewmodels.CashBackOfferViewModel
import com.intuit.beyond.library.databinding.FragmentCashbackOfferBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView

class CashBackOfferFragment : BaseOfferFragment() {

    /**
     * Returns the process-wide singleton, so every instance of this fragment shares one view
     * model.
     */
    override fun getViewModel(): CashBackOfferViewModel = CashBackOfferViewModel.getInstance()

    /**
     * Stays 0 unless set by newInstance; with 0, getCashBackAmount returns "0" and the amount line
     * is hidden.
     */
    private var yearlySpend: Int = 0

    private var binding: FragmentCashbackOfferBinding? = null

    companion object {
        fun newInstance(
            scrollView: VisibilityScrollView?,
            yearlySpend: Int,
            rootViewId: Int,
        ): CashBackOfferFragment {
            return CashBackOfferFragment().apply {
                this.scrollView = scrollView
                this.yearlySpend = yearlySpend
                // These fields are assigned directly on the new fragment, not passed through an
                // arguments Bundle.
                this.hostAppRootViewId = rootViewId
            }
        }
    }

    /**
     * Inflates the layout for the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cashback_offer,
            container,
            false
        )
        // updateUI looks up every child through rootView, so this must be set before updateUI
        // runs.
        rootView = binding?.root
        return rootView
    }

    /**
     * Updates the UI with the provided offer information.
     *
     * @param offer The offer to display. If null, the view will be hidden.
     */
    override fun updateUI(offer: BUPOffer?) {
        if (offer == null) {
            invisibleViewForNoOffer()
            return
        }

        // Feeds the offer to the layout's data-binding variable; the fields below are set by hand.
        binding?.offer = offer

        // Set the cash back amount text
        val cashBackAmountText = rootView?.findViewById<TextView>(R.id.savings_amount_text)
        // The cast assumes offerViewModel holds a CashBackOfferViewModel; any other type throws
        // ClassCastException.
        val cashBackAmount: String = (offerViewModel as CashBackOfferViewModel).getCashBackAmount(offer, yearlySpend)
        // Tiny results are hidden too: a spend of 10 at 1 percent gives 0.1, which rounds to 0 and
        // is formatted as "0".
        if (cashBackAmount == CashBackOfferViewModel.DEFAULT_CASH_BACK) {
            cashBackAmountText?.visibility = View.GONE
        } else {
            cashBackAmountText?.visibility = View.VISIBLE
            // If activity is null, the text is set to null and the view shows nothing.
            cashBackAmountText?.text = activity?.getString(R.string.offers_lib_cash_back_savings_amount, cashBackAmount)
        }

        // Set the based on yearly spend text
        val yearlySpendText = rootView?.findViewById<TextView>(R.id.based_on_text)
        // Spends longer than four digits get grouping separators, so 25000 shows as 25,000 while
        // 5000 stays 5000.
        yearlySpendText?.text = activity?.getString(
            R.string.offers_lib_cash_back_based_on,
            (offerViewModel as CashBackOfferViewModel).getFormattedYearlySpend(yearlySpend)
        )

        // Load the offer image using a utility function
        val imageView = rootView?.findViewById<ImageView>(R.id.offer_image)
        UiUtils.loadImage(activity?.applicationContext, offer.imageUrl, imageView)

        // Set up the click listener for the disclosure text view
        val disclosureTextView = rootView?.findViewById<TextView>(R.id.offer_disclosure)
        // Each listener is attached only when its view is found in the layout.
        if (disclosureTextView != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(disclosureTextView, View.OnClickListener {
                // Shows the offer's disclosure text together with the tapped label under
                // SINGLE_OFFER beaconing; the listener captures the offer from this call.
                OfferLayoutUtils.showDialog(
                    activity,
                    null,
                    offer.disclosureText,
                    disclosureTextView.text.toString(),
                    0,
                    offer,
                    BeaconingFeature.SINGLE_OFFER,
                    1
                )
            })
        }

        // Set up the click listener for the info button
        val infoButton = rootView?.findViewById<ImageView>(R.id.offer_info_button)
        if (infoButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(infoButton, View.OnClickListener {
                // The info dialog shows a fixed string resource, not anything taken from the
                // offer.
                OfferLayoutUtils.showInfoButtonDisclosure(
                    activity,
                    activity?.getString(R.string.offers_lib_cash_back_info_message),
                    null,
                )
            })
        }

        // Set up the click listener for the call-to-action button
        val ctaButton = rootView?.findViewById<Button>(R.id.offer_cta)
        if (ctaButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(ctaButton, View.OnClickListener {
                // When the offer's vertical has no segment mapping, the click is reported under
                // credit_cards.
                FragmentUtils.performOfferClick(
                    activity,
                    offer,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString(),
                    0,
                    hostAppRootViewId,
                    getSegmentVerticalFromOfferVertical(offer.vertical) ?: SegmentEvent.VerticalName.credit_cards,
                    1,
                    BeaconingFeature.SINGLE_OFFER,
                )
            })
        }

        // Reached only when a non-null offer was bound; the null path above leaves visibility to
        // invisibleViewForNoOffer.
        rootView?.visibility = View.VISIBLE
    }

    /**
     * Returns "CashBackOfferFragment", the simple class name.
     */
    override fun getFragmentName(): String {
        return CashBackOfferFragment::class.java.simpleName
    }
}
