/*
 * Displays a single credit-score offer on top of BaseOfferFragment, which supplies rootView,
 * scrollView, hostAppRootViewId and invisibleViewForNoOffer. Its data comes from
 * CreditScoreOfferViewModel.getInstance(). updateUI binds the offer into the data-binding layout
 * and loads its image. It also wires three clicks: the disclosure dialog, the rates-and-fees link
 * with a Segment event, and the call-to-action through FragmentUtils.performOfferClick.
 * newInstance sets the scroll view and host root id directly on the new instance.
 */
package com.intuit.beyond.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentCreditScoreOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.CreditScoreOfferViewModel

class CreditScoreOfferFragment : BaseOfferFragment() {

    private var binding: FragmentCreditScoreOfferBinding? = null

    override fun getFragmentName(): String {
        return CreditScoreOfferFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding is kept so that updateUI can later set its offer variable; rootView is
        // shared with the base class.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_credit_score_offer, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun getViewModel(): CreditScoreOfferViewModel {
        return CreditScoreOfferViewModel.getInstance()
    }

    override fun updateUI(bupOffer: BUPOffer?) {
        // A null offer hides the view and returns early, so no listeners are attached and the view
        // is not made visible.
        if (bupOffer == null) {
            invisibleViewForNoOffer()
            return
        }

        binding?.offer = bupOffer
        val offerImageView = rootView?.findViewById<ImageView>(R.id.offer_image)
        // The application context is used for the image load; it is null if the fragment has no
        // activity.
        UiUtils.loadImage(getActivity()?.getApplicationContext(), bupOffer.imageUrl, offerImageView)

        val disclosure = rootView?.findViewById<TextView>(R.id.offer_disclosure)
        disclosure?.setOnClickListener {
            // The dialog receives the offer's disclosure text together with the label currently
            // shown on the tapped view.
            OfferUtils.showAdvertiserDisclosureDialog(activity, null, bupOffer.disclosureText,
                disclosure.text.toString(), null)
        }

        val ratesAndFees = rootView?.findViewById<TextView>(R.id.offer_rates_and_fees)
        ratesAndFees?.setOnClickListener {
            OfferUtils.launchUrl(activity, bupOffer.ratesAndFees)
            // The engagement is tracked after the URL launch, with the offer's vertical mapped to
            // a Segment vertical.
            trackSegmentEngaged(context, null, SegmentEvent.UiObject.link,
                SegmentEvent.UiAction.clicked, SegmentEvent.ScreenName.single_offer, ratesAndFees.text.toString(),
                "1", getSegmentVerticalFromOfferVertical(bupOffer.vertical), SegmentEvent.ObjectValue.offer, SegmentEvent.ScopeArea.offer, null, bupOffer,
                SegmentEvent.EventSenderName.single_offer, 1)
        }

        // setup offer cta and register click listener
        val offerCTA = rootView?.findViewById<TextView>(R.id.offer_cta)
        offerCTA?.setOnClickListener {
            // The click is tagged with the host app's root view id so that performOfferClick can
            // act within the host layout.
            FragmentUtils.performOfferClick(activity, bupOffer, SegmentEvent.UiObject.link,
                offerCTA.text.toString(), SegmentEvent.UiObject.single_offer, 0, hostAppRootViewId,
                SegmentEvent.ScreenName.single_offer,
                getSegmentVerticalFromOfferVertical(bupOffer.vertical), SegmentEvent.EventSenderName.single_offer, 1)
        }

        // The view is shown only after the binding and all listeners are in place.
        rootView?.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(scrollView: VisibilityScrollView?, hostAppRootViewId: Int): CreditScoreOfferFragment {
            val creditScoreOfferFragment = CreditScoreOfferFragment()
            creditScoreOfferFragment.scrollView = scrollView
            creditScoreOfferFragment.hostAppRootViewId = hostAppRootViewId
            return creditScoreOfferFragment
        }
    }
}
