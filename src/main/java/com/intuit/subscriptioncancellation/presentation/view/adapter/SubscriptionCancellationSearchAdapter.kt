/*
 * Shows a RecyclerView list of billers mixed with a search-entry row and a no-results row, each
 * chosen by the view type stored in its model. update replaces the backing list and redraws
 * everything. getItemViewType reads the row kind from the model, onCreateViewHolder inflates the
 * matching data-binding layout, and onBindViewHolder fills biller rows and wires the search row.
 * Every click goes to the ISearchListener passed in at construction. A biller row click casts that
 * listener to IBillerListener, so the listener must implement both interfaces. A biller's parsed
 * cancellation status decides whether its row is clickable and whether it shows a savings line or
 * a status label.
 */
package com.intuit.subscriptioncancellation.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.databinding.BillNegotiationSearchBillerItemBinding
import com.intuit.billnegotiation.databinding.SubscriptionCancellationListNoBillersItemBinding
import com.intuit.billnegotiation.databinding.SubscriptionCancellationListSearchHookBinding
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_NO_BILLERS_FOUND
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_SEARCH_HOOK
import com.intuit.subscriptioncancellation.data.SubscriptionCancellationConstants.VIEW_TYPE_SUBSCRIPTION
import com.intuit.subscriptioncancellation.presentation.model.BillerViewItemModel
import com.intuit.subscriptioncancellation.presentation.model.CancellationStatus
import com.intuit.subscriptioncancellation.presentation.utils.SubscriptionCancellationUtils
import com.intuit.subscriptioncancellation.presentation.view.interfaces.IBillerListener
import com.intuit.subscriptioncancellation.presentation.view.interfaces.ISearchListener

import java.util.Locale

/*
 * Adapter that binds the list items of the subscription cancellation search list.
 */
internal class SubscriptionCancellationSearchAdapter(
    private val searchListener: ISearchListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only update changes this list, and every position RecyclerView passes in indexes into it.
     */
    private val billersList = ArrayList<BillerViewItemModel>()

    /**
     * Each known view-type constant maps to one layout and holder, and any other value throws
     * IllegalArgumentException. attachToRoot is false because RecyclerView attaches the row view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            VIEW_TYPE_SUBSCRIPTION -> {
                val newB: BillNegotiationSearchBillerItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.bill_negotiation_search_biller_item,
                        parent,
                        false
                    )
                BillerViewHolder(newB.root, searchListener)
            }

            VIEW_TYPE_SEARCH_HOOK -> {
                val newB: SubscriptionCancellationListSearchHookBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.subscription_cancellation_list_search_hook,
                        parent,
                        false
                    )
                SearchViewHolder(newB.root, searchListener)
            }

            VIEW_TYPE_NO_BILLERS_FOUND -> {
                val newB: SubscriptionCancellationListNoBillersItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.subscription_cancellation_list_no_billers_item,
                        parent, false
                    )
                // This runs when a no-billers holder is created, not when it is bound, so the
                // listener is not called again when a recycled holder is reused for that row.
                searchListener.noSearchResultsFound()
                NoBillersViewHolder(newB.root)
            }

            else -> throw IllegalArgumentException("Invalid view type")

        }

    }

    /**
     * Each model carries its own row kind, so one list can mix biller, search and no-results rows
     * in any order.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    fun getItem(position: Int): BillerViewItemModel {
        return billersList[position]
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // NoBillersViewHolder has nothing to bind and falls through both branches.
        if (viewHolder is BillerViewHolder)
            viewHolder.bind(
                getItem(position),
                position,
                getItemCount()
            )
        else if (viewHolder is SearchViewHolder)
            viewHolder.bind()
    }

    override fun getItemCount(): Int {
        return billersList.size
    }

    /**
     * The adapter copies the entries into its own list, so later changes to the caller's list have
     * no effect until update is called again. notifyDataSetChanged rebinds every row, which also
     * recomputes which row is last for the divider.
     */
    fun update(list: List<BillerViewItemModel>) {
        billersList.clear()
        billersList.addAll(list)
        notifyDataSetChanged()
    }


    /* Biller cell */
    internal class BillerViewHolder(view: View, private val searchListener: ISearchListener) :
        RecyclerView.ViewHolder(view) {

        /**
         * This is looked up from itemView on every bind. It stays null if the view was not
         * inflated through DataBindingUtil.
         */
        var dataBinding: BillNegotiationSearchBillerItemBinding? = null

        fun bind(
            billerViewItemModel: BillerViewItemModel,
            position: Int,
            itemCount: Int
        ) {
            // If the view has no binding, the row is left exactly as it was last bound.
            dataBinding =
                DataBindingUtil.getBinding(itemView)
            if (dataBinding == null)
                return

            val biller = getBiller(billerViewItemModel)
            dataBinding?.textName?.text = biller.aeName

            BillNegotiationUiUtils.setBillerLogo(
                getItemViewContext(),
                getBiller(billerViewItemModel),
                dataBinding!!.icon,
                dataBinding!!.iconText
            )

            // Holders are recycled, so a listener left over from an earlier clickable biller is
            // cleared first. Setting a listener marks an Android view clickable, which is why the
            // last branch below resets isClickable to false.
            dataBinding?.root?.setOnClickListener(null)

            // The display status is upper-cased with the default locale before it is matched to a
            // CancellationStatus.
            val cancellationStatus =
                SubscriptionCancellationUtils.getCancellationStatusFromString(
                    biller.cancellationStatus?.displayStatus?.toUpperCase(
                        Locale.getDefault()
                    )
                )

            // Only NOT_STARTED rows get a chevron. MISSING_DATA rows stay clickable but show no
            // chevron.
            dataBinding?.chevron?.visibility =
                if (cancellationStatus == CancellationStatus.NOT_STARTED) View.VISIBLE else View.GONE

            // The subtitle is hidden on every bind so a recycled row cannot keep an old savings
            // line. Only the NOT_STARTED branch can show it again.
            dataBinding?.textSubtitle?.visibility = View.GONE

            // There are three outcomes. NOT_STARTED shows savings and is clickable, MISSING_DATA
            // shows a status label and is clickable, and every other status shows a status label
            // and cannot be clicked.
            when (cancellationStatus) {
                CancellationStatus.NOT_STARTED -> {
                    dataBinding?.textStatus?.visibility = View.GONE
                    val amount = getBiller(billerViewItemModel).averageMonthlyAmount
                    amount?.let {
                        // The yearly savings line appears only for a positive monthly amount. A
                        // null or zero amount leaves the subtitle hidden.
                        if (it > 0.0) {
                            dataBinding?.textSubtitle?.visibility = View.VISIBLE
                            dataBinding?.textSubtitle?.text =
                                BillNegotiationUtils.getYearlySavingsString(
                                    itemView.context,
                                    getBiller(
                                        billerViewItemModel
                                    ).averageMonthlyAmount
                                )
                        }
                    }

                    // The click listener captures this row's biller, so tapping the row starts
                    // cancellation for exactly this biller.
                    setRowClickListener(biller)
                }
                CancellationStatus.MISSING_DATA -> {
                    setRowStatus(cancellationStatus)
                    setRowClickListener(biller)
                }
                else -> {
                    setRowStatus(cancellationStatus)
                    dataBinding?.root?.isClickable = false
                }
            }

            // Hide last row separator
            if (position == itemCount - 1) {
                // Both branches are needed because a recycled holder may have been the last row
                // earlier. For example, with itemCount 5, only position 4 hides the divider.
                dataBinding?.divider?.visibility = View.GONE
            } else {
                dataBinding?.divider?.visibility = View.VISIBLE
            }
        }

        private fun getBiller(billerViewItemModel: BillerViewItemModel): Biller {
            return billerViewItemModel.biller
        }

        private fun getItemViewContext(): Context {
            return itemView.context
        }

        /**
         * The label text and color both come from resource ids held on the status enum. Nothing
         * happens if the binding or textStatus is null.
         */
        private fun setRowStatus(negotiationStatus: CancellationStatus) {
            dataBinding?.let { dataBinding ->
                dataBinding.textStatus?.let { textStatus ->
                    textStatus.visibility = View.VISIBLE
                    textStatus.text =
                        textStatus.context.getString(negotiationStatus.displayLongString)
                    textStatus.setTextColor(
                        textStatus.context.getColor(negotiationStatus.displayColor)
                    )
                }
            }
        }

        /**
         * The cast to IBillerListener happens only when the row is tapped, not when the listener
         * is set.
         */
        private fun setRowClickListener(biller: Biller) {
            dataBinding?.let { dataBinding ->
                dataBinding.root?.let {
                    dataBinding.root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            (searchListener as IBillerListener).startCancellation(biller)
                        }
                    })
                }
            }
        }
    }


    /* Static search cell */
    internal class SearchViewHolder(view: View, private val searchListener: ISearchListener) :
        RecyclerView.ViewHolder(view) {

        /**
         * The search row holds no data, so binding only wires its click, and repeating it on
         * rebind just replaces the same listener.
         */
        fun bind() {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the search row hands control to the listener to open search.
                    searchListener.gotoSearch()
                }
            })
        }
    }

    /* No billers listed cell*/
    internal class NoBillersViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
