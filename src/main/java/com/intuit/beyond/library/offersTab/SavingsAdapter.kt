/*
 * Fills a RecyclerView of savings offers from two inputs that setOffersData stores together: a
 * list of row descriptors and an ads response. Each descriptor's TYPE decides the row's layout,
 * and the ads fill the content rows. getItemViewType turns each descriptor's type into its
 * ordinal, and onCreateViewHolder inflates a header, savings or footer holder for it.
 * onBindViewHolder fills header and content rows and reports any other type as a tracking event.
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
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.databinding.SavingsViewHolderBinding
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE.CONTENT
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE.FOOTER
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE.HEADER
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent

/**
 * Adapter class to populate data in a recycler view
 */
class SavingsAdapter(
    private val activity: FragmentActivity?,
    @IdRes private val parentViewId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Ads shown in content rows; onBindViewHolder reads them at the row position minus one.
     */
    private var offers: AdsResponse? = null
    /**
     * Row descriptors in display order; their count is the item count.
     */
    private var viewList: List<OffersTabViewData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View types are TYPE ordinals, as returned by getItemViewType.
            HEADER.ordinal ->
                HeaderViewHolder(
                    DataBindingUtil.inflate<OffersTabHeaderViewHolderBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.offers_tab_header_view_holder,
                        parent,
                        false
                    )
                )
            CONTENT.ordinal -> {
                SavingsViewHolder(
                    activity,
                    DataBindingUtil.inflate<SavingsViewHolderBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.savings_view_holder,
                        parent,
                        false
                    )
                )
            }
            FOOTER.ordinal -> {
                FooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.offers_tab_footer_view_holder,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any other value, including the -1 returned for a missing descriptor, falls back
                // to the footer layout.
                FooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.offers_tab_footer_view_holder,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= itemCount) {
            // Prevent crashes by ignoring wrong calls
            return
        }

        // A null list ends binding here.
        val viewData = viewList?.get(position) ?: return

        when (viewData.type) {
            // The header gets the number of ads (null if no response has been set) and the
            // disclosure text resource.
            HEADER -> {
                (holder as? HeaderViewHolder)?.bind(
                    offers?.ads?.size,
                    R.string.generic_ad_disclosure_message
                )
            }
            CONTENT -> {
                // Content rows are offset by one for the header at position 0, so position 3 binds
                // ads[2] with index 2.
                val savingsList = offers?.ads
                (holder as? SavingsViewHolder)?.bind(
                    savingsList?.get(position - 1),
                    position - 1,
                    parentViewId = parentViewId,
                    offersCount = savingsList?.size,
                    verticalName = SegmentEvent.VerticalName.savings
                )
            }
            FOOTER -> {
                // add footer here if required.
            }
            else -> {
                // The row is left unbound, and only the unexpected type is recorded.
                trackUnsupportedType(holder.itemView.context, viewData.type)
            }
        }
    }

    /**
     * @param position view at this/given position
     * @return the layout type based and the position of the view
     *
     * Use [viewList] to return the view type at the given position.
     * It can be changed according to different use cases.
     */
    override fun getItemViewType(position: Int): Int = viewList?.getOrNull(position)?.type?.ordinal ?: -1

    override fun getItemCount(): Int {
        // Zero when no data has been set, so no rows are created or bound.
        return viewList?.size ?: 0
    }

    /**
     * @param offers offers data for banners
     * @param viewList list of views with respective types
     */
    fun setOffersData(offers: AdsResponse?, viewList: List<OffersTabViewData>?) {
        // Only stores both inputs; nothing here notifies the RecyclerView of the change.
        this.offers = offers
        this.viewList = viewList
    }

    /**
     * Sends an event carrying the type's name, so descriptor types this adapter does not handle
     * show up in tracking.
     */
    private fun trackUnsupportedType(context: Context, type: OffersTabViewData.TYPE) {
        val event = TrackingEvent(EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE)
        event.addProp(EventConstants.Prop.TYPE, type.name)
        EventTracker.trackEvent(context, event)
    }
}
