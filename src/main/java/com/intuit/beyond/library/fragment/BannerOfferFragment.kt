/*
 * Shows one banner offer. The fragment inflates a data-bound layout, and updateUI fills it from a
 * BUPOffer: it binds the offer and the colors and CTA styling resolved by BannerOfferViewModel,
 * loads the background and logo images, wires the CTA and disclosure clicks, then reveals the root
 * view. A null offer goes to invisibleViewForNoOffer instead. Build the fragment with newInstance
 * so page, scrollView and hostAppRootViewId are set before the view model is looked up by page.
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
import com.intuit.beyond.library.databinding.FragmentBannerOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.BannerOfferViewModel

class BannerOfferFragment : BaseOfferFragment() {

    private var binding: FragmentBannerOfferBinding? = null
    private var page: Page? = null

    /**
     * Looked up on every access rather than stored, so it uses whatever page newInstance set; if
     * page is still null, null is passed to getInstance.
     */
    override val viewModel: BannerOfferViewModel
        get() = BannerOfferViewModel.getInstance(page)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned view; rootView
        // is kept for the findViewById calls in updateUI.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_banner_offer, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun updateUI(offer: BUPOffer?) {
        if(offer == null)  {
            invisibleViewForNoOffer()
            return
        }

        binding?.offerModel = offer

        // Colors need a context, so they are skipped while no activity is attached; the offer
        // model is still bound.
        activity?.let {
            // Assumes offerViewModel is a BannerOfferViewModel; any other type throws
            // ClassCastException here.
            binding?.headlineColor = (offerViewModel as BannerOfferViewModel).getColorValue(it, offer.headlineTextColor)
            binding?.descriptionColor = (offerViewModel as BannerOfferViewModel).getColorValue(it, offer.descriptionTextColor)
            binding?.disclosureColor = (offerViewModel as BannerOfferViewModel).getColorValue(it, offer.disclosureTextColor)
            binding?.ctaTextColor = (offerViewModel as BannerOfferViewModel).getCtaTextColor(it, offer.useLightThemeButton)
            binding?.ctaBackground = (offerViewModel as BannerOfferViewModel).getCtaDrawable(it, offer.useLightThemeButton)
        }

        val bannerPictureImageView = rootView?.findViewById<ImageView>(R.id.offer_background_img)
        UiUtils.loadImage(this.activity, offer.backgroundImageUrl, bannerPictureImageView)


        val imageView = rootView?.findViewById<ImageView>(R.id.offer_logo_image)
        UiUtils.loadImage(this.activity, offer.imageUrl, imageView)

        val cta = rootView?.findViewById<Button>(R.id.offer_cta_button)
        // The listener captures this offer, and each updateUI call replaces it; the click is
        // reported with the button's current label and position 0.
        cta?.setOnClickListener {
            FragmentUtils.performOfferClick(this@BannerOfferFragment.activity, offer, SegmentEvent.UiObject.button, cta.text.toString(), 
                SegmentEvent.UiObject.single_offer, 0,
                hostAppRootViewId, SegmentEvent.ScreenName.single_offer, getSegmentVerticalFromOfferVertical(offer.vertical), SegmentEvent.EventSenderName.single_offer, 1)
        }
            
        val disclosure = rootView?.findViewById<TextView>(R.id.offer_disclosure)
        disclosure?.setOnClickListener {
            // Passes null as the second argument and the disclosure's shown text as the label.
            OfferUtils.showAdvertiserDisclosureDialog(activity, null, offer.disclosureText, disclosure.text.toString())
        }

        // Set last, so the banner appears only after binding and listeners are in place.
        rootView?.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun newInstance(page: Page?, scrollView: VisibilityScrollView?, rootViewId:Int):BannerOfferFragment {
            val fragment = BannerOfferFragment()
            fragment.page = page
            fragment.scrollView = scrollView
            fragment.hostAppRootViewId = rootViewId
            return fragment
        }

    }

    override val fragmentName: String
        get() = BannerOfferFragment::class.java.simpleName
}
