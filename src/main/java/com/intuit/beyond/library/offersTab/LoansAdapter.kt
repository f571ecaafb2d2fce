/*
 * Feeds a RecyclerView of personal-loan offers from a flat list of OffersTabViewData entries,
 * where each entry's type picks the row layout. setOffersData stores the ads and that list, and
 * getItemViewType turns each entry's TYPE into its ordinal. onCreateViewHolder inflates the layout
 * that matches that ordinal, and onBindViewHolder fills the holder. Content rows find their ad by
 * subtracting the number of rows placed before the first ad, so the list must keep the order that
 * LoansViewModel.populateViewList builds.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderBinding
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBinding
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent

/**
 * A non-null form adds the prequal rows and shifts content positions; it also supplies the header
 * tooltip and the data for the prequal rows.
 */
class LoansAdapter constructor(private val activity: FragmentActivity?, var form: Form? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * offers and viewList are only replaced together, through setOffersData; viewList drives the
     * item count and types, while offers supplies the ad for each content row.
     */
    private var offers: AdsResponse? = null
    private var viewList: List<OffersTabViewData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE.HEADER.ordinal -> {
                val headerViewHolder: OffersTabHeaderViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.offers_tab_header_view_holder,
                        parent, false
                    )
                HeaderViewHolder(headerViewHolder)
            }
            TYPE.CONTENT.ordinal -> {
                val loansViewHolderBinding: LoansViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.loans_view_holder,
                        parent, false
                    )
                LoansViewHolder(activity, loansViewHolderBinding)
            }
            TYPE.PQ_NO_OFFER_TEXT.ordinal -> {
                val binding: PrequalNoOfferTextViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.prequal_no_offer_text_view_holder,
                        parent,
                        false
                    )
                PrequalNoOfferTextViewHolder(binding)
            }
            TYPE.PQ_NO_OFFER_HEADSUP.ordinal -> {
                val headsUpViewHolderBinding: PrequalNoOfferHeadsUpViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.prequal_no_offer_heads_up_view_holder,
                        parent,
                        false
                    )
                HeadsUpViewHolder(headsUpViewHolderBinding)
            }
            else -> {
                val footerViewHolder =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.offers_tab_footer_view_holder, parent, false)
                FooterViewHolder(footerViewHolder)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns early for positions past the current list size; the takeIf below repeats the
        // check for the case where the list is null.
        if(position >= itemCount) return
        viewList?.takeIf { it.size > position }?.get(position)?.let {
            // Counts the rows before the first ad: 1 for the header, plus 1 for the prequal text
            // when form is set, plus 1 more when its tip text is non-blank, matching
            // populateViewList. Example: a form with a tip gives offset 3, so position 3 binds
            // ads[0] and position 4 binds ads[1].
            val offset = getPQUpdatedOffsetValue(1)
            when (it.type) {
                TYPE.HEADER -> {
                    if (holder is HeaderViewHolder) {
                        // Shows the ad count and the form's tooltip text, and falls back to the
                        // generic ad disclosure string when there is no form or no tooltip.
                        holder.bind(
                            offers?.ads?.size,
                            form?.header?.tooltip?.text
                                ?: holder.itemView.context.getString(R.string.generic_ad_disclosure_message)
                        )
                    }
                }
                TYPE.CONTENT -> {
                    if (holder is LoansViewHolder) {
                        holder.apply {
                            // position - offset must lie within ads, which holds while viewList
                            // was built from the same ads with the same form.
                            bind(
                                offers?.ads?.get(position - offset), position - offset,
                                totalOffers = offers?.ads?.size,
                                offerVertical = SegmentEvent.VerticalName.personal_loans
                            )
                        }
                    }
                }
                TYPE.PQ_NO_OFFER_TEXT -> {
                    if (holder is PrequalNoOfferTextViewHolder) {
                        holder.bind(form)
                    }
                }
                TYPE.PQ_NO_OFFER_HEADSUP -> {
                    if (holder is HeadsUpViewHolder) {
                        holder.bind(form)
                    }
                }
                TYPE.FOOTER -> {
                    // Do nothing here
                }
                else -> holder.itemView.context.trackUnsupportedType(it.type)
            }
        }
    }

    override fun getItemCount(): Int {
        return viewList?.size ?: 0
    }

    /**
     * Does not notify the RecyclerView; callers must call notifyDataSetChanged afterwards, as
     * LoansFragment.updateUI does.
     */
    fun setOffersData(offers: AdsResponse?, viewList: List<OffersTabViewData>?) {
        this.offers = offers
        this.viewList = viewList
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions map to -1, which onCreateViewHolder treats as a footer.
        if (position < 0 || position >= itemCount) return -1
        return viewList?.get(position)?.type?.ordinal ?: -1
    }

    /**
     * In prequal flow updated view positions by 1 or 2 based on tip message and header.
     * @param offset The position to be incremented
     *
     * @return offset View position
     */
    private fun getPQUpdatedOffsetValue(offset: Int): Int {
        // Starts from the passed base (1 for the header) and adds nothing when form is null.
        var updatedOffset = offset
        form?.let {
            if (it.tip?.text?.value.isNullOrBlank()) updatedOffset += 1
            else updatedOffset += 2
        }
        return updatedOffset
    }

    /**
     * Track unsupported view type
     */
    private fun Context.trackUnsupportedType(type: TYPE) {
        // Records the unhandled TYPE name under ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE, using the
        // receiver Context for the tracker.
        TrackingEvent(EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE).apply {
            addProp(EventConstants.Prop.TYPE, type.name)
            EventTracker.trackEvent(this@trackUnsupportedType, this)
        }
    }
}
