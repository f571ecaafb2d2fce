/*
 * Shows a bills offer from BillsOfferViewModel in a data-bound layout, relying on
 * BaseOfferFragment for loading, impression tracking and the error path. onCreateView inflates the
 * binding and publishes its root as rootView, which updateUI later searches for the image,
 * disclosure and call-to-action views. Hosts create it through newInstance, which attaches the
 * scroll view used for visibility tracking and the host view id used on clicks.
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
import com.intuit.beyond.library.databinding.FragmentBillsOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.BillsOfferViewModel

class BillsOfferFragment : BaseOfferFragment() {
    private var binding: FragmentBillsOfferBinding? = null
    override fun getViewModel(): BillsOfferViewModel {
        return BillsOfferViewModel.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bills_offer, container, false)
        rootView = binding?.root
        return rootView
    }

    companion object {
        /**
         * A null scrollView turns off impression tracking, because the base class skips listener
         * setup without one.
         */
        fun newInstance(scrollView: VisibilityScrollView?, rootViewId: Int): BillsOfferFragment {
            val billsOfferFragment = BillsOfferFragment()
            billsOfferFragment.scrollView = scrollView
            billsOfferFragment.hostAppRootViewId = rootViewId
            return billsOfferFragment
        }
    }

    override fun getFragmentName(): String {
        return BillsOfferFragment::class.java.simpleName
    }

    override fun updateUI(offer: BUPOffer?) {
        // A null offer hides the root view and reports a render error instead of binding anything.
        if (offer == null) {
            invisibleViewForNoOffer()
            return
        }
        binding?.offer = offer
        val offerImage = rootView?.findViewById<ImageView>(R.id.offer_image)
        UiUtils.loadImage(activity?.applicationContext, offer.imageUrl, offerImage)

        // The dialog title is the disclosure label as displayed at click time, and the body is the
        // offer's disclosure text.
        rootView?.findViewById<TextView>(R.id.offer_disclosure)?.apply {
            setOnClickListener {
                OfferUtils.showAdvertiserDisclosureDialog(activity, disclosureText = offer.disclosureText,
                        disclosureTitle = this.text.toString())
            }
        }
        rootView?.findViewById<TextView>(R.id.offer_cta)?.apply {
            setOnClickListener {
                // Reports the click as a link on a single offer using the CTA's own text, and
                // passes hostAppRootViewId along; the offer is the one captured when updateUI ran.
                FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.link, this.text.toString(),
                        SegmentEvent.UiObject.single_offer, 0, hostAppRootViewId, SegmentEvent.ScreenName.single_offer,
                        getSegmentVerticalFromOfferVertical(offer.vertical), SegmentEvent.EventSenderName.single_offer, 1)
            }
        }
        // Shown last, so a view hidden by an earlier empty delivery becomes visible again once a
        // real offer arrives.
        rootView?.visibility = View.VISIBLE
    }
}
