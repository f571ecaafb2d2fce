/*
 * Shows a vertical list of marketplace offers, one row for each OffersTabViewData entry. The view
 * type is the entry's TYPE ordinal. onCreateViewHolder maps it to a holder from DesignState or
 * MercuryDesignState, and falls back to an empty holder. Binding happens only in the payload
 * overload. That overload pairs the entry at a position with offers.ads at the same index and tags
 * the row with its vertical name. setOffersData replaces both lists without notifying, so the
 * caller must trigger the refresh.
 */
package com.intuit.beyond.library.marketplace.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker

class SpecificVerticalAdapter(var activity: FragmentActivity?, @IdRes var parentViewId: Int, var isRegisteredForCs: Boolean = false, var fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * offers.ads is read with the same index as viewList, so the two lists must line up position
     * by position.
     */
    private var offers: AdsResponse? = null
    private var viewList: List<OffersTabViewData>? = null

    /**
     * Passed only to the credit-card view factory when a holder is created. It must be set before
     * the rows for that vertical are created.
     */
    @VisibleForTesting
    var onCompareCardClickedListener: OnCompareCardClicked? = null

    fun setOnCompareCardListener(onCompareCardClickedListener: OnCompareCardClicked) {
        this.onCompareCardClickedListener = onCompareCardClickedListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when {
            viewType == OffersTabViewData.TYPE.CC_CONTENT.ordinal -> {
                DesignState.instance.getMarketplaceCCView(activity, onCompareCardClickedListener, parent)
            }
            // Student and auto loans use the MercuryDesignState factory. Personal loans below uses
            // DesignState instead.
            viewType == OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT.ordinal || viewType == OffersTabViewData.TYPE.AUTO_LOANS_CONTENT.ordinal -> {
                MercuryDesignState.getMarketplacePLView(activity, parent)
            }
            viewType == OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT.ordinal -> {
                DesignState.instance.getMarketplacePLView(activity, parent)
            }
            viewType == OffersTabViewData.TYPE.INV_CONTENT.ordinal -> {
                DesignState.instance.getMarketplaceInvView(activity,  parent)
            }
            viewType == OffersTabViewData.TYPE.SAV_CONTENT.ordinal -> {
                DesignState.instance.getMarketplaceSavingsView(activity,  parent)
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_view_holder, parent, false)
                )
            }
        }
    }

    /**
     * RecyclerView calls the payload overload, which is overridden below, so this two-argument
     * version has no work to do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ignored
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payLoad: MutableList<Any>) {
        // Skips positions beyond viewList, for example a bind for a position that is out of date
        // after the list shrank.
        if (position >= itemCount) return
        val originalLength = offers?.ads?.size
        // bottomOffer is null only when offers or ads is null. Otherwise ads needs an entry at
        // every viewList position.
        val bottomOffer = offers?.ads?.get(position)
        viewList?.let {
            val viewData = it[position]
            when (viewData.type) {
                // Only credit cards pass isRegisteredForCs. The selection state comes from the
                // first payload when that payload is a CardSelectionState. An empty payload list,
                // as in a full rebind, gives NONE.
                OffersTabViewData.TYPE.CC_CONTENT -> {
                    (holder as? OfferViewHolder)?.bind(
                        bottomOffer,
                        position,
                        isRegisteredForCs,
                        parentViewId,
                        originalLength,
                        SegmentEvent.VerticalName.credit_cards,
                        if (payLoad.isNotEmpty() && payLoad.first() is CardSelectionState) payLoad.first() as CardSelectionState else CardSelectionState.NONE,
                    )
                }
                // The other verticals always pass false for the registration flag. They differ
                // only in the vertical name chosen by the nested when.
                OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT,
                OffersTabViewData.TYPE.SAV_CONTENT,
                OffersTabViewData.TYPE.INV_CONTENT,
                OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT,
                OffersTabViewData.TYPE.AUTO_LOANS_CONTENT,
                 -> {
                    (holder as? OfferViewHolder)?.bind(
                        bottomOffer,
                        position,
                        false,
                        parentViewId,
                        originalLength,
                        when (viewData.type) {
                            OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT -> {
                                SegmentEvent.VerticalName.student_loans
                            }
                            OffersTabViewData.TYPE.AUTO_LOANS_CONTENT -> {
                                SegmentEvent.VerticalName.auto_loans
                            }
                            OffersTabViewData.TYPE.SAV_CONTENT -> {
                                SegmentEvent.VerticalName.savings
                            }
                            OffersTabViewData.TYPE.INV_CONTENT-> {
                                SegmentEvent.VerticalName.investments
                            }
                            else -> {
                                SegmentEvent.VerticalName.personal_loans
                            }
                        }
                    )
                }
                else -> EventTracker.trackEventWithProps(
                    holder.itemView.context,
                    EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE,
                    mutableMapOf(
                        EventConstants.Prop.TYPE to viewData.type.name
                    )
                )
            }
        }
    }

     override fun getItemCount(): Int = viewList?.size ?: 0

    /**
     * Returns -1 for positions outside the list or entries with a null type. onCreateViewHolder
     * turns -1 into an EmptyViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position in 0 until itemCount -> viewList?.get(position)?.type?.ordinal ?: -1
            else -> -1
        }
    }

    /**
     * Both values are replaced together, so an offers list and a view list from different loads
     * are never mixed.
     */
    fun setOffersData(offers: AdsResponse?, viewList: List<OffersTabViewData>?) {
        this.offers = offers
        this.viewList = viewList
    }

    /**
     * A placeholder row that is never bound.
     */
    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
