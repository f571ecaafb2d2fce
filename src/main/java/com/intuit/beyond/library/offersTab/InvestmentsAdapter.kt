package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent

/**
 * Offers tab investments adapter.
 *
 */
class InvestmentsAdapter(private val activity: FragmentActivity?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both fields are replaced only together, through setOffersData, so each CONTENT row's ad
     * index stays in step with its position.
     */
    private var offers: AdsResponse? = null
    private var viewList: List<OffersTabViewData>? = null

    /**
     * Creates the view holder with the given view data type.
     *
     * @param parent the view group.
     * @param viewType the view data type.
     *
     * @return a RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a TYPE ordinal from getItemViewType; the -1 it returns for a bad index falls
        // to the else branch and gets the footer layout.
        return when (viewType) {
            TYPE.HEADER.ordinal -> {
                val binding: OffersTabHeaderViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.offers_tab_header_view_holder,
                        parent, false
                    )
                HeaderViewHolder(binding)
            }
            TYPE.CONTENT.ordinal -> {
                val binding: InvestmentViewHolderBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.investment_view_holder, parent, false
                    )
                InvestmentsViewHolder(activity, binding)
            }
            TYPE.FOOTER.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offers_tab_footer_view_holder, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offers_tab_footer_view_holder, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    /**
     * Bind the view holder based on the type of the view holder and data index.
     *
     * @param holder the view holder to be bounded.
     * @param dataIndex data index where the above view holder should be bounded.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, dataIndex: Int) {
        // Skips positions past the end of viewList, which can differ from what the RecyclerView
        // last laid out.
        if (dataIndex >= itemCount) {
            // Do not bind invalid index.
            return
        }
        // A null viewList means there is nothing to bind.
        val data: OffersTabViewData = viewList?.get(dataIndex) ?: return
        when (data.type) {
            TYPE.HEADER -> {
                (holder as? HeaderViewHolder)
                    ?.bind(offers?.ads?.size, R.string.generic_ad_disclosure_message)
            }
            // Position 0 is the header, so position n shows ad n-1. For example, position 1 binds
            // the first ad with index 0. This relies on viewList having exactly one header before
            // the ads.
            TYPE.CONTENT -> {
                (holder as? InvestmentsViewHolder)
                    ?.bind(offers?.ads?.get(dataIndex-1), dataIndex - 1, totalOffers = offers?.ads?.size, verticalName = SegmentEvent.VerticalName.investments)
            }
            TYPE.FOOTER -> {
                // FooterViewHolder has no content to bind
            }
            else -> {
                // Any other TYPE is reported as a tracking event and left unbound.
                trackUnsupportedType(holder.itemView.context, data.type)
            }
        }
    }

    /**
     * Places the view to right place based on the data index.
     *
     * @param dataIndex data index.
     */
    override fun getItemViewType(dataIndex: Int): Int =
        if (dataIndex < 0 || dataIndex >= itemCount) {
            -1 // return -1 for invalid index
        } else {
            // Returns -1 when viewList is null, matching the else branch in onCreateViewHolder.
            viewList?.get(dataIndex)?.type?.ordinal ?: -1
        }

    /**
     * @return the size of view list
     */
    override fun getItemCount(): Int = this.viewList?.size ?: 0

    /*
     * Sets the data for the recycler view adapter.
     *
     * @param offers Ad response of offers.
     * @param viewData view data for the offers.
     */
    fun setOffersData(offers: AdsResponse?, viewData: List<OffersTabViewData>?) {
        // No change is signalled here, so the caller must notify the adapter afterwards.
        this.offers = offers
        this.viewList = viewData
    }


    /**
     * Sends the unbound type's name with the event.
     */
    private fun trackUnsupportedType(context: Context, type: TYPE) {
        val e = TrackingEvent(EventConstants.EventName.ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE)
        e.addProp(EventConstants.Prop.TYPE, type.name)
        EventTracker.trackEvent(context, e)
    }
}
