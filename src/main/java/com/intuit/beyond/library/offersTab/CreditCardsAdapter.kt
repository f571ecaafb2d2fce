/*
 * Shows a credit card offers list as a header row, one card row per offer and a footer, driven by
 * a list of row descriptors whose TYPE ordinals serve as RecyclerView view types. setOffersData
 * swaps in the offers, the row list and the registration flag but does not notify, so the caller
 * must call notifyDataSetChanged afterwards. Binding maps each card row back to its offer by
 * subtracting one from the adapter position.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent

/**
 * parentViewId and isRegisteredForCs are not used for layout here; they are handed on to each card
 * holder at bind time.
 */
class CreditCardsAdapter(private val activity: FragmentActivity?, @param:IdRes private val parentViewId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed one behind viewList: card row p reads offers[p - 1], which assumes exactly one
     * header row comes before the first card row.
     */
    private var offers: List<BUPOffer>? = null
    private var viewList: List<OffersTabViewData>? = null
    private var isRegisteredForCs: Boolean = false
    private var currentFilter: Filter? = Filter.TOP_PICKS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // viewType is the TYPE ordinal returned by getItemViewType, so these branches must
            // stay in step with that enum's order.
            OffersTabViewData.TYPE.HEADER.ordinal -> {
                val headerBinding: OffersTabHeaderViewHolderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.offers_tab_header_view_holder, parent, false
                )
                HeaderViewHolder(headerBinding)
            }
            OffersTabViewData.TYPE.CONTENT.ordinal -> {
                val creditCardBinding: CreditCardBenefitBoxViewHolderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.credit_card_benefit_box_view_holder, parent, false
                )
                CreditCardViewHolder(activity, creditCardBinding)
            }
            else -> {
                // Fall back to the footer for any other view type
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offers_tab_footer_view_holder, parent, false)
                // This also catches the -1 that getItemViewType returns for out-of-range positions
                // or rows with no type.
                FooterViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Return early if the item is not populated.
        if (position >= itemCount) return

        // A null viewList or a null entry binds nothing and leaves the holder as it was.
        val viewData = viewList?.get(position)
        viewData?.let {
            when (it.type) {
                OffersTabViewData.TYPE.HEADER -> {
                    (holder as? HeaderViewHolder)?.bind(offers?.size, R.string.generic_ad_disclosure_message, position)

                }
                // With viewList [HEADER, CONTENT, CONTENT, FOOTER], position 2 binds offers[1] and
                // passes 1 as its index, while the header gets the total offer count for its
                // label.
                OffersTabViewData.TYPE.CONTENT -> {
                    (holder as? CreditCardViewHolder)?.bind(offers?.get(position - 1), position - 1, isRegisteredForCs, parentViewId, offers?.size, SegmentEvent.VerticalName.credit_cards)
                }
                OffersTabViewData.TYPE.FOOTER -> {

                }
                else -> {
                    // Any type without a branch above is reported to analytics instead of being
                    // bound.
                    holder.itemView.context.trackUnsupportedType(it.type)
                }
            }
        }
    }

    override fun getItemCount(): Int = viewList?.size ?: 0

    /**
     * Returns the row's TYPE ordinal, or -1 when the position is outside the list or the row or
     * its type is null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in 0 until itemCount)
            viewList?.get(position)?.type?.ordinal ?: -1
        else
            -1
    }

    /**
     * A null filter is stored as TOP_PICKS, so currentFilter is never null after this call.
     */
    fun setOffersData(offers: List<BUPOffer>?, viewList: List<OffersTabViewData>?, isRegisteredForCs: Boolean, currentFilter: Filter?) {
        this.offers = offers
        this.viewList = viewList
        this.isRegisteredForCs = isRegisteredForCs
        this.currentFilter = currentFilter ?: Filter.TOP_PICKS
    }

    /**
     * Sends one analytics event carrying the unsupported type's enum name, using the item view's
     * context.
     */
    private fun Context.trackUnsupportedType(type: OffersTabViewData.TYPE) {
        val trackingEvent = TrackingEvent(EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE)
        trackingEvent.addProp(EventConstants.Prop.TYPE, type.name)
        EventTracker.trackEvent(this, trackingEvent)
    }

}
