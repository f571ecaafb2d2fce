/*
 * Backs a RecyclerView list of search results for billers. Each row shows the biller's name and
 * logo, and depending on its negotiation status, a colored status label and a chevron. Rows for
 * billers with NOT_STARTED or MISSING_DATA status get a click listener. The listener logs a search
 * click event carrying the current search term and opens the negotiation form for that biller.
 * updateSearchData swaps the whole list and the term together and redraws every row.
 */
package com.intuit.billnegotiation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity
import com.intuit.shared.model.Biller
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.safeLet
import java.util.Locale

class BillersSearchAdapter(private var mList: List<Biller>) :
    RecyclerView.Adapter<BillersSearchAdapter.ViewHolder>() {

    private var searchTerm: String? = null
    /**
     * Rows are read from this mutable copy, which updateSearchData refills in place.
     */
    private val billersList = mList.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bill_negotiation_search_biller_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val biller = billersList[position]

        holder.name.text = biller.aeName
        BillNegotiationUiUtils.setBillerLogo(
            holder.itemView.context, biller, holder.icon, holder.iconText
        )

        // Holders are recycled, so the click listener and chevron left over from an earlier row
        // are reset here before the status decides them again.
        holder.itemView.setOnClickListener(null)
        holder.chevron.visibility = View.VISIBLE

        // The status is upper-cased with the root locale before it is looked up.
        val negotiationStatus =
            BillNegotiationUtils.getBillerStatusFromString(
                biller.negotiationStatus?.displayStatus?.toUpperCase(Locale.ROOT)
            )

        //If biller 'negotiationStatus' is NOT_STARTED do not show status.
        when (negotiationStatus) {
            NegotiationStatus.NOT_STARTED -> {
                holder.status.visibility = View.GONE
                setRowAction(holder, biller)
            }

            //Show the status but keep the row clickable.
            NegotiationStatus.MISSING_DATA -> {
                setRowStatus(holder, negotiationStatus)
                setRowAction(holder, biller)
            }

            else -> {
                setRowStatus(holder, negotiationStatus)
                //Remove the chevron
                holder.chevron.visibility = View.GONE
            }
        }
    }

    private fun setRowStatus(holder: ViewHolder, negotiationStatus: NegotiationStatus) {
        holder.status.visibility = View.VISIBLE
        holder.status.text = holder.itemView.context.getString(negotiationStatus.displayLongString)
        holder.status.setTextColor(
            holder.itemView.context.getColor(negotiationStatus.displayColor)
        )
    }

    private fun setRowAction(holder: ViewHolder, biller: Biller) {
        holder.itemView.setOnClickListener {
            // The block receives the id, name and aeStatus as billerId, name and aeStatus.
            biller.id.safeLet(
                biller.aeName,
                biller.negotiationStatus?.aeStatus
            ) { billerId, name, aeStatus ->
                val context = holder.itemView.context
                // searchTerm is read when the click happens, so the event reports the term last
                // given to updateSearchData, not the term at bind time.
                BeaconingUtil.handleEvent(
                    context,
                    "BillNegotiationSearch.Click",
                    lookupObject = BillNegotiationLookupObject(
                        bill_name = name,
                        negotiation_status = aeStatus,
                        search_term = searchTerm
                    )
                )
                BillNegotiationFormActivity.startActivity(context, biller)
            }
        }
    }

    override fun getItemCount(): Int {
        return billersList.size
    }

    /**
     * The term is stored before the rows are redrawn, so clicks on the new rows report it;
     * notifyDataSetChanged rebinds every visible row.
     */
    fun updateSearchData(list: List<Biller>, searchTerm: String) {
        this.searchTerm = searchTerm
        billersList.clear()
        billersList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Child views are looked up once, when the holder is created, and reused on each bind.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        val iconText: TextView = itemView.findViewById(R.id.icon_text)
        val name: AppCompatTextView = itemView.findViewById(R.id.text_name)
        val status: AppCompatTextView = itemView.findViewById(R.id.text_status)
        val chevron: AppCompatImageView = itemView.findViewById(R.id.chevron)
    }
}
