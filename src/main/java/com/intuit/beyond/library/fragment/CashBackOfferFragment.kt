/*
 * Shows a cash-back offer with the estimated savings for a given yearly spend, on top of
 * BaseOfferFragment's loading and tracking flow. newInstance stores the scroll view, the yearly
 * spend and the host view id. updateUI then asks CashBackOfferViewModel to turn that spend into a
 * cash-back amount and a formatted spend line. Besides the image, disclosure and call-to-action
 * wiring, it adds an info button showing a fixed explanatory message.
 */
package com.intuit.beyond.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentCashbackOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.CashBackOfferViewModel

class CashBackOfferFragment : BaseOfferFragment() {
    private var binding: FragmentCashbackOfferBinding? = null
    /**
     * Set only by newInstance and stays 0 otherwise; both the cash-back amount and the based-on
     * line are derived from it.
     */
    private var yearlySpend: Int = 0

    override fun getViewModel(): CashBackOfferViewModel {
        return CashBackOfferViewModel.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_offer, container, false)
        rootView = binding?.root
        return rootView
    }

    companion object {
        fun newInstance(scrollView: VisibilityScrollView?, yearlySpend: Int, rootViewId: Int): CashBackOfferFragment {
            val offerFragment = CashBackOfferFragment()
            offerFragment.scrollView = scrollView
            offerFragment.yearlySpend = yearlySpend
            offerFragment.hostAppRootViewId = rootViewId
            return offerFragment
        }
    }

    override fun getFragmentName(): String {
        return CashBackOfferFragment::class.java.simpleName
    }

    override fun updateUI(offer: BUPOffer?) {
        if (offer == null) {
            invisibleViewForNoOffer()
            return
        }
        binding?.offer = offer

        val savingsAmountText = rootView?.findViewById<TextView>(R.id.savings_amount_text)
        // The cast holds because the field is filled from getViewModel, which here returns a
        // CashBackOfferViewModel. The amount comes back as a string, hence the text comparison
        // below.
        val amount = (offerViewModel as CashBackOfferViewModel).getCashBackAmount(offer, yearlySpend)
        // A zero amount hides the savings line instead of showing it
        if (amount != "0") {
            savingsAmountText?.text = activity?.getString(R.string.cash_back_savings_amount, amount)
            savingsAmountText?.visibility = View.VISIBLE
        } else {
            savingsAmountText?.visibility = View.GONE
        }
        // Its text is set on every update, even when the savings line is hidden, using the spend
        // as formatted by the view model.
        rootView?.findViewById<TextView>(R.id.based_on_text)?.apply {
            text = activity?.getString(R.string.cash_back_based_on,
                    (offerViewModel as CashBackOfferViewModel).getFormattedYearlySpend(yearlySpend))
        }

        val offerImage = rootView?.findViewById<ImageView>(R.id.offer_image)
        UiUtils.loadImage(activity?.applicationContext, offer.imageUrl, offerImage)

        rootView?.findViewById<TextView>(R.id.offer_disclosure)?.apply {
            setOnClickListener {
                OfferUtils.showAdvertiserDisclosureDialog(activity, disclosureText = offer.disclosureText,
                        disclosureTitle = this.text.toString())
            }
        }
        // The info message is a fixed string resource rather than data from the offer, and the
        // third argument is null.
        rootView?.findViewById<ImageView>(R.id.offer_info_button)?.apply {
            setOnClickListener { OfferUtils.showInfoButtonDisclosure(activity, activity?.getString(R.string.cash_back_info_message), null) }
        }

        rootView?.findViewById<Button>(R.id.offer_cta)?.apply {
            setOnClickListener {
                // Reports a button click. If the offer's vertical has no Segment mapping, the
                // event falls back to credit_cards, whereas the bills fragment passes the mapping
                // result through unchanged.
                FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.button, this.text.toString(),
                        SegmentEvent.UiObject.single_offer, 0, hostAppRootViewId, SegmentEvent.ScreenName.single_offer, getSegmentVerticalFromOfferVertical(offer.vertical)
                        ?: SegmentEvent.VerticalName.credit_cards, SegmentEvent.EventSenderName.single_offer, 1)
            }
        }
        // Shown last, making the root visible again after an earlier no-offer delivery hid it.
        rootView?.visibility = View.VISIBLE
    }
}
