/*
 * Shows one suggested offer as a data-bound card and turns its taps into offer clicks, a
 * disclosure dialog or a dismiss menu. newInstance sets the scroll view and host root id.
 * onCreateView inflates the binding and sets rootView. updateUI then binds an offer or hides the
 * card. A tap on the menu icon opens the context menu built in onCreateContextMenu. Choosing
 * dismiss in onMenuItemClick asks the shared view model to drop the stored offer, then re-renders
 * with the view model's first remaining ad.
 */
package com.intuit.beyond.library.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentSuggestedOfferBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.SuggestedOfferViewModel

class SuggestedOffersFragment : BaseOfferFragment(), MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener {

    companion object {
        /**
         * The two values are assigned straight to properties rather than through a Bundle, so only
         * this instance carries them.
         */
        fun newInstance(scrollView: VisibilityScrollView?, rootViewId: Int): SuggestedOffersFragment {
            val fragment = SuggestedOffersFragment()
            fragment.scrollView = scrollView
            fragment.hostAppRootViewId = rootViewId
            return fragment
        }
    }

    /**
     * Stays null until onCreateView inflates the layout, so every use goes through a safe call.
     */
    private var binding: FragmentSuggestedOfferBinding? = null
    /**
     * Holds the last non-null offer given to updateUI, and onMenuItemClick dismisses this one; a
     * null update leaves it unchanged.
     */
    private var offer: BUPOffer? = null
    override val fragmentName: String
        get() = SuggestedOffersFragment::class.java.simpleName

    /**
     * Returns the singleton, so this fragment and the view model's other users share the same
     * offers state.
     */
    override fun getViewModel(): SuggestedOfferViewModel {
        return SuggestedOfferViewModel.instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suggested_offer, container, false)
        rootView = binding?.root
        // Lets the card's context menu be built by onCreateContextMenu; the menu icon opens it on
        // tap.
        rootView?.setOnCreateContextMenuListener(this)
        return rootView
    }

    override fun updateUI(offer: BUPOffer?) {
        // With no offer the card is hidden and an empty-render event is logged, and the handlers
        // below are not set.
        if (offer == null) {
            rootView?.visibility = View.GONE
            trackEmptyRender(activity)
            return
        }

        this.offer = offer

        binding?.offer = offer

        val cta = rootView?.findViewById<TextView>(R.id.list_row_action_cta)
        if (cta != null) {
            // A tap on the action text reports an offer click at position 0 of a one-item list,
            // labelled with the current action text.
            InstrumentationCallbacks.setOnClickListenerCalled(cta, View.OnClickListener { _ ->
                FragmentUtils.performOfferClick(
                    activity,
                    offer,
                    SegmentEvent.UiObject.link,
                    cta.text.toString(),
                    SegmentEvent.UiObject.single_offer,
                    0,
                    hostAppRootViewId,
                    SegmentEvent.ScreenName.single_offer,
                    getSegmentVerticalFromOfferVertical(offer.vertical),
                    SegmentEvent.EventSenderName.single_offer,
                    1
                )
            })
        }

        val icon = rootView?.findViewById<ImageView>(R.id.offer_icon)
        UiUtils.loadImage(activity, offer.imageUrl, icon)
        if (icon != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(icon, View.OnClickListener {
                // Uses the action text as its label; if that view is missing, the safe call gives
                // the string "null".
                FragmentUtils.performOfferClick(
                    activity,
                    offer,
                    SegmentEvent.UiObject.link,
                    cta?.text.toString(),
                    SegmentEvent.UiObject.single_offer,
                    0,
                    hostAppRootViewId,
                    SegmentEvent.ScreenName.single_offer,
                    getSegmentVerticalFromOfferVertical(offer.vertical),
                    SegmentEvent.EventSenderName.single_offer,
                    1
                )
            })
        }

        val disclosure = rootView?.findViewById<TextView>(R.id.list_row_action_disclosure)
        if (disclosure != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(disclosure, View.OnClickListener {
                // Opens the advertiser disclosure with the offer's disclosure text, titled with
                // the link's own text.
                OfferUtils.showAdvertiserDisclosureDialog(
                    activity,
                    null,
                    offer.disclosureText,
                    disclosure.text.toString()
                )
            })
        }

        val menu = rootView?.findViewById<ImageView>(R.id.card_menu)
        // Long press is turned off so the menu opens only through the tap handler below.
        menu?.isLongClickable = false
        if (menu != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(menu, View.OnClickListener {
                // Below Android N the menu opens with no anchor; from N on, the menu opens at the
                // icon's pivot point.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    menu.showContextMenu()
                } else {
                    menu.showContextMenu(menu.pivotX, menu.pivotY)
                }
            })
        }
        // The card is shown only once binding and all click handlers are in place.
        rootView?.visibility = View.VISIBLE
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.setHeaderTitle(R.string.options)
        // Clears any items before adding the single dismiss entry (group 0, id 3, order 3), so
        // repeated opens never duplicate it.
        menu.clear()
        menu.add(0, 3, 3, R.string.dismiss_offer)?.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        activity?.let {
            if (offer != null) {
                (offerViewModel as SuggestedOfferViewModel).dismissOffer(it, offer!!, SegmentEvent.UiObject.menu, it.getString(R.string.dismiss_offer), 0)

                // After the dismissal, the first remaining ad drives tracking and the UI. If none
                // is left, updateUI(null) hides the card and logs the empty render.
                setupTrackingListenerCallback(offerViewModel?.offers?.ads?.firstOrNull())

                // Update UI
                updateUI(offerViewModel?.offers?.ads?.firstOrNull())
                return true
            }
        }
        // Returns false when the fragment has no activity or no offer was ever bound.
        return false
    }

    private fun trackEmptyRender(context: Context?) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_LIST_EMPTY_EVENT)
        // The source is the runtime class's simple name, so a subclass would report its own name.
        event.addProp(EventConstants.Prop.SOURCE, this::class.java.simpleName)
        EventTracker.trackEvent(context, event)
    }
}
