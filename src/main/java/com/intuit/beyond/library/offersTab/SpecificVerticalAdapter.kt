/*
 * Shows one vertical's offers in a RecyclerView, with a row layout chosen for each entry of a
 * view-data list. setOffersData stores an ads response and a view-data list that share positions.
 * getItemViewType turns each row's type into its ordinal, and onCreateViewHolder maps that ordinal
 * to a holder class. For loans, investments and savings, an app flag picks either the generic
 * layout or the vertical's own layout. The payload overload of onBindViewHolder then binds the ad
 * at the same position.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.OnCompareCardClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.databinding.SavingsViewHolderBinding
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.CardSelectionState

/**
 * RcAdapter for specific verticals
 */
class SpecificVerticalAdapter(
    var activity: FragmentActivity?,
    @IdRes var parentViewId: Int,
    var isRegisteredForCs: Boolean = false,
    var fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ads are read by adapter position, so each index here belongs to the viewList entry at the
     * same index.
     */
    private var offers: AdsResponse? = null
    /**
     * Drives both the item count and the view types; while it is null the adapter reports zero
     * rows.
     */
    private var viewList: MutableList<OffersTabViewData>? = null
    /**
     * Handed to each CreditCardViewHolder when it is created, so it must be set before those
     * holders are inflated to reach them.
     */
    private var onCompareCardClickedListener: OnCompareCardClicked? = null

    fun setOnCompareCardListener(onCompareCardClickedListener: OnCompareCardClicked) {
        this.onCompareCardClickedListener = onCompareCardClickedListener
    }

    /**
     * Holds the empty layout for any view type that has no content holder, including the -1 from
     * getItemViewType.
     */
    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * viewType is a TYPE ordinal from getItemViewType, or -1, and each branch compares it against
     * one or two TYPE ordinals.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == OffersTabViewData.TYPE.CC_CONTENT.ordinal) {
            val binding = DataBindingUtil.inflate<CreditCardBenefitBoxViewHolderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.credit_card_benefit_box_view_holder,
                parent,
                false
            )
            CreditCardViewHolder(activity, binding, onCompareCardClickedListener)
        } else if (viewType == OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT.ordinal || viewType == OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT.ordinal) {
            // onBindViewHolder repeats this same flag check to pick its cast, so the layout
            // inflated here and the cast used at bind time stay in step only while the flag reads
            // the same.
            if (LibraryConfig.getFlagsForApp()?.mpLoanBenefitBoxes_release == true) {
                val binding = DataBindingUtil.inflate<GenericCardLayoutBinding>(
                    LayoutInflater.from(parent.context), R.layout.generic_card_layout, parent, false
                )
                GenericOfferViewHolder(activity, binding)
            } else {
                val binding = DataBindingUtil.inflate<LoansViewHolderBinding>(
                    LayoutInflater.from(parent.context), R.layout.loans_view_holder, parent, false
                )
                LoansViewHolder(activity, binding)
            }
        } else if (viewType == OffersTabViewData.TYPE.INV_CONTENT.ordinal) {
            if (LibraryConfig.getFlagsForApp()?.mpInvestmentBenefitBoxes_release == true) {
                val binding = DataBindingUtil.inflate<GenericCardLayoutBinding>(
                    LayoutInflater.from(parent.context), R.layout.generic_card_layout, parent, false
                )
                GenericOfferViewHolder(activity, binding)
            } else {
                val binding = DataBindingUtil.inflate<InvestmentViewHolderBinding>(
                    LayoutInflater.from(parent.context), R.layout.investment_view_holder, parent, false
                )
                InvestmentsViewHolder(activity, binding)
            }
        } else if (viewType == OffersTabViewData.TYPE.SAV_CONTENT.ordinal) {
            if (LibraryConfig.getFlagsForApp()?.mpSavingBenefitBoxes_release == true) {
                val binding = DataBindingUtil.inflate<GenericCardLayoutBinding>(
                    LayoutInflater.from(parent.context), R.layout.generic_card_layout, parent, false
                )
                GenericOfferViewHolder(activity, binding)
            } else {
                val binding = DataBindingUtil.inflate<SavingsViewHolderBinding>(
                    LayoutInflater.from(parent.context), R.layout.savings_view_holder, parent, false
                )
                SavingsViewHolder(activity, binding)
            }
        } else {
            // Reached for -1 and for every TYPE other than the credit card, loan, investment and
            // savings types.
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.empty_view_holder, parent, false)
            )
        }
    }

    /**
     * Left empty because RecyclerView sends binding to the payload overload below, which does all
     * the work.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // no op
    }

    /**
     * onBindViewHolder based on position and item payload(item)
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payLoad: MutableList<Any>) {
        // Guards against positions beyond the view list before it is indexed.
        if (position >= itemCount) return
        val adsBupOffers = offers?.ads
        // Null when no ads response has been set; it is passed on to bind as the total offer
        // count.
        val offersSize = adsBupOffers?.size
        viewList?.let {
            // Safe to index because the guard above keeps position below viewList.size.
            val item = it[position]
            when (item.type) {
                OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT,
                OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT -> {
                    // For example, if mpLoanBenefitBoxes_release is true, the holder made in
                    // onCreateViewHolder is a GenericOfferViewHolder; otherwise it is a
                    // LoansViewHolder. If the safe cast finds the other class, the result is null
                    // and the bind is skipped.
                    val genericOfferViewHolder: OfferViewHolder? = if (LibraryConfig.getFlagsForApp()?.mpLoanBenefitBoxes_release == true) {
                        holder as? GenericOfferViewHolder
                    } else {
                        holder as? LoansViewHolder
                    }
                    // The ad is taken from ads at the same position as the row, so ads needs an
                    // entry at every content position. False is passed where the credit card
                    // branch passes isRegisteredForCs.
                    genericOfferViewHolder?.bind(
                        offers?.ads?.get(position), position, false, parentViewId, offersSize,
                        if (item.type == OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT) SegmentEvent.VerticalName.student_loans else SegmentEvent.VerticalName.personal_loans
                    )
                }
                // Same choice as the loans branch, driven by the investment flag, and bound under
                // the investments vertical name.
                OffersTabViewData.TYPE.INV_CONTENT -> {
                    val inventsViewHolder: OfferViewHolder? = if (LibraryConfig.getFlagsForApp()?.mpInvestmentBenefitBoxes_release == true) {
                        holder as? GenericOfferViewHolder
                    } else {
                        holder as? InvestmentsViewHolder
                    }
                    inventsViewHolder?.bind(
                        offers?.ads?.get(position), position, false, parentViewId, offersSize,
                        SegmentEvent.VerticalName.investments
                    )
                }
                // Same choice again, driven by the savings flag, and bound under the savings
                // vertical name.
                OffersTabViewData.TYPE.SAV_CONTENT -> {
                    val savingsViewHolder: OfferViewHolder? = if (LibraryConfig.getFlagsForApp()?.mpSavingBenefitBoxes_release == true) {
                        holder as? GenericOfferViewHolder
                    } else {
                        holder as? SavingsViewHolder
                    }
                    savingsViewHolder?.bind(
                        offers?.ads?.get(position), position, false, parentViewId, offersSize,
                        SegmentEvent.VerticalName.savings
                    )
                }
                OffersTabViewData.TYPE.CC_CONTENT -> {
                    val creditCardVH = holder as? CreditCardViewHolder
                    // the first payload item holds the selection state of the card
                    var state = CardSelectionState.NONE
                    // A partial update whose first payload element is a CardSelectionState passes
                    // that state on. A full rebind has an empty payload, so the state stays NONE.
                    if (payLoad.isNotEmpty() && payLoad.first() is CardSelectionState) {
                        state = payLoad.first() as CardSelectionState
                    }
                    creditCardVH?.bind(
                        offers?.ads?.get(position),
                        position, isRegisteredForCs, parentViewId,
                        offersSize, SegmentEvent.VerticalName.credit_cards, state
                    )
                }
                else -> {
                    // Row types without a content branch bind nothing and only report their type
                    // name.
                    trackUnsupportedType(holder.itemView.context, item.type)
                }
            }
        }
    }

    /**
     * Returns zero until setOffersData supplies a non-null view list.
     */
    override fun getItemCount(): Int {
        return if (viewList != null) {
            viewList!!.size
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // -1 marks a position outside the list or a row with no type, and onCreateViewHolder turns
        // it into an EmptyViewHolder.
        if (position < 0 || position >= itemCount) return -1
        return viewList?.get(position)?.type?.ordinal ?: -1
    }

    /**
     * Replaces both lists together without notifying the RecyclerView, so the caller has to signal
     * the change afterwards.
     */
    fun setOffersData(
        offers: AdsResponse?,
        viewList: MutableList<OffersTabViewData>?
    ) {
        this.offers = offers
        this.viewList = viewList
    }

    /**
     * Records one event that carries the unsupported type's name, sent through EventTracker with
     * the holder's context.
     */
    private fun trackUnsupportedType(context: Context, type: OffersTabViewData.TYPE) {
        val trackingEvent = TrackingEvent(EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE)
        trackingEvent.addProp(EventConstants.Prop.TYPE, type.name)
        EventTracker.trackEvent(context, trackingEvent)
    }
}
