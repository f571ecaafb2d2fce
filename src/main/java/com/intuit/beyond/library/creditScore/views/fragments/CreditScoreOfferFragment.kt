/*
 * Shows a single credit-score offer. onCreateView inflates the data-bound layout and stores its
 * root, and updateUI later fills that root from a BUPOffer or hides it when there is none. For an
 * offer, updateUI binds the offer to the layout, loads its image, and attaches click listeners to
 * the disclosure, rates-and-fees and call-to-action views, each reporting index 0 of 1 offers
 * under the SINGLE_OFFER feature. updateUI depends on rootView set by onCreateView: if it runs
 * earlier, every lookup yields null and nothing is bound or wired.
 */
package com.intuit.beyond.library.creditScore.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.views.fragments.BaseOfferFragment
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.creditScore.viewmodels.CreditScoreOfferViewModel
import com.intuit.beyond.library.databinding.FragmentCreditScoreOfferBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.util.CommonUtil

class CreditScoreOfferFragment : BaseOfferFragment(){

    /**
     * Null until onCreateView inflates the layout, so every use goes through a safe call.
     */
    private var binding: FragmentCreditScoreOfferBinding? = null
    /**
     * Each call returns whatever CreditScoreOfferViewModel.getInstance() supplies rather than a
     * model created by this fragment.
     */
    override fun getViewModel(): CreditScoreOfferViewModel = CreditScoreOfferViewModel.getInstance()

    companion object {
        // Assigns the scroll view and host root view id directly to inherited properties; the
        // scroll view may be null.
        fun newInstance(scrollView: VisibilityScrollView?, rootViewId: Int): CreditScoreOfferFragment {
            val creditScoreOfferFragment = CreditScoreOfferFragment()
            creditScoreOfferFragment.scrollView = scrollView
            creditScoreOfferFragment.hostAppRootViewId = rootViewId
            return creditScoreOfferFragment
        }
    }

    override fun getFragmentName(): String {
        // Uses the runtime class's simple name, here "CreditScoreOfferFragment".
        return this::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false means the container only supplies layout parameters, and the fragment
        // manager attaches the returned view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_credit_score_offer, container, false)

        // updateUI looks up its child views in rootView and sets its visibility, so it must be set
        // here first.
        rootView = binding?.root

        return rootView
    }

    /**
     * Binds and wires the layout for one offer, or hides the view when the offer is null.
     */
    override fun updateUI(offer: BUPOffer?) {
        if (offer == null) {
            invisibleViewForNoOffer()
            return
        }

        // Setting the binding variable lets the layout's expressions read the offer's fields.
        binding?.offer = offer

        // applicationContext is null when the fragment has no activity, which loadImage receives
        // as is.
        UiUtils.loadImage(activity?.applicationContext, offer.imageUrl, rootView?.findViewById(R.id.offer_image))

        // Each listener captures the offer from this call, so a later updateUI replaces the
        // listener with one for the new offer.
        rootView?.findViewById<TextView?>(R.id.offer_disclosure)?.let { disclosure ->
            disclosure.setOnClickListener {
                // The disclosure's visible text is passed as the link text shown with the dialog.
                OfferLayoutUtils.showDialog(activity, message = offer.disclosureText, disclosureLinkText = disclosure.text.toString(),
                    index = 0, content = offer, beaconingFeature = BeaconingFeature.SINGLE_OFFER, totalOffers = 1)
            }
        }

        rootView?.findViewById<TextView?>(R.id.offer_rates_and_fees)?.let { ratesAndFeesLink ->
            ratesAndFeesLink.setOnClickListener {
                // Opens the offer's ratesAndFees URL, then beacons an engage event for offer 0 of
                // 1 with the link's text.
                CommonUtil.launchUrl(activity, offer.ratesAndFees)
                beaconEvent(context, offer, BeaconingFeature.SINGLE_OFFER, TrackEvent.TYPE.engage, 0, 1,
                    getSegmentVerticalFromOfferVertical(offer.vertical), SegmentEvent.UiObject.link, ratesAndFeesLink.text.toString())
            }
        }

        rootView?.findViewById<TextView?>(R.id.offer_cta)?.let { cta ->
            cta.setOnClickListener {
                // Click handling is delegated, passing hostAppRootViewId along with position 0 of
                // 1 offers.
                FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.link, cta.text.toString(), 0, hostAppRootViewId,
                    getSegmentVerticalFromOfferVertical(offer.vertical), 1, BeaconingFeature.SINGLE_OFFER)
            }
        }

        // The view is made visible only after the offer has been bound and the listeners attached.
        rootView?.visibility = View.VISIBLE
    }

}
