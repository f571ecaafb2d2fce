/*
 * Shows a list of upcoming bills as RecyclerView rows, one row per BillViewModel held in an
 * in-memory list that callers grow with addBills and empty with clear. Every change to that list
 * refreshes all rows through notifyDataSetChanged. On bind, each row gets its name, amount,
 * status, call-to-action and date, hidden or shown according to which fields of the bill are null.
 * Row taps and call-to-action taps are passed to the ItemClickListener together with the adapter's
 * screen name. A call-to-action tap also sets the report source and then runs the bill's own
 * button action.
 */
package com.intuit.bpFlow.bills.upcomingBills

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bpFlow.R
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.commons.lang3.text.WordUtils

class UpcomingBillsAdapter(val activity: Activity, val isItemClikable: Boolean, val screenName: String, val listener: ItemClickListener)
    : ChronologicalListRecyclerViewAdapter(activity, isItemClikable) {

    /**
     * Locale.US keeps the month abbreviation in English whatever the device locale, so a date of
     * March 5 shows "Mar" here and "5" below.
     */
    private val monthFormatter = SimpleDateFormat("MMM", Locale.US)
    private val dayFormatter = SimpleDateFormat("d", Locale.US)
    /**
     * Starts as an empty list and is never reassigned in this class, so the !! in getItemCount and
     * onBindViewHolder do not fail in practice.
     */
    private var bills: ArrayList<BillViewModel>? = ArrayList()

    interface ItemClickListener {
        fun onItemClick(id: String?, screenName: String?)
        fun onCTAClick(id: String?, screenName: String?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val v = inflater.inflate(R.layout.overview_upcoming_bills_list_item, viewGroup, false)
        return ListMemberViewHolder(v)
    }

    private fun reload() {
        notifyDataSetChanged()
    }

    /**
     * Returns null only when the list is null; a position outside the list throws instead.
     */
    fun getItem(position: Int): BillViewModel? {
        return if (bills != null) bills!![position] else null
    }

    /**
     * Appends to the current rows rather than replacing them, and keeps duplicates.
     */
    fun addBills(bills: List<BillViewModel>) {
        if (this.bills != null) {
            this.bills!!.addAll(bills)
        }
        reload()
    }

    override fun getItemCount(): Int = bills!!.size

    fun clear() {
        if (bills != null) {
            bills!!.clear()
        }
        reload()
    }

    /**
     * The cast holds because onCreateViewHolder only creates ListMemberViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val listMember = bills!![position]
        initListMemberHolder(listMember, viewHolder as ListMemberViewHolder)
    }

    fun initListMemberHolder(listMember: BillViewModel, holder: ListMemberViewHolder) {
        val name: String? = listMember.name
        val last4 = listMember.last4
        holder.billId = listMember.billId
        // A bill named "Visa" with last4 "1234" shows "Visa1234"; a null name is printed as
        // "null".
        holder.billNameView.text = name + (last4 ?: "")
        if (last4 != null && last4.isNotEmpty()) {
            // Truncating in the middle keeps the trailing card digits visible when the name is too
            // long.
            holder.billNameView.ellipsize = TextUtils.TruncateAt.MIDDLE
        }
        // textColor is a color resource id, and a null value throws here.
        val textColor = ContextCompat.getColor(activity,
                listMember.textColor!!)
        holder.billNameView.setTextColor(textColor)
        holder.amount.setTextColor(textColor)
        if (listMember.displayAmount != null) {
            holder.amount.visibility = View.VISIBLE
            // For example, 1234.5 is shown as "$1,234.50".
            val formatter = DecimalFormat("$###,##0.00")
            holder.amount.text = formatter.format(listMember.displayAmount)
        } else {
            holder.amount.visibility = View.GONE
        }
        val statusView = holder.statusView
        // A message takes priority over statusDescription, and the error icon appears only on an
        // exact text match.
        if (listMember.message != null) {
            statusView.visibility = View.VISIBLE
            statusView.text = listMember.message
            initErrorIcon(listMember.message == "Needs attention", statusView)
        } else if (listMember.statusDescription != null) {
            statusView.visibility = View.VISIBLE
            statusView.text = listMember.statusDescription
            initErrorIcon(listMember.statusDescription == "Past Due", statusView)
        } else {
            // INVISIBLE keeps the status slot's space so the row layout does not shift.
            statusView.visibility = View.INVISIBLE
        }
        holder.billNameView.visibility = View.VISIBLE
        val cta = listMember.cta
        if (cta == null) {
            holder.ctaView.visibility = View.GONE
            // The hidden button is still wired to the row action.
            holder.ctaView.setOnClickListener(getItemAction(listMember))
        } else {
            holder.ctaView.visibility = View.VISIBLE
            // Lowercases the first letter of each word and then uppercases the first character, so
            // "Pay Now" becomes "Pay now".
            holder.ctaView.text = WordUtils.uncapitalize(cta).capitalize()
            holder.ctaView.setOnClickListener(getCtaAction(listMember))
        }
        val date = listMember.displayDate
        if (date != null) {
            holder.upcomingBillsMonthView.visibility = View.VISIBLE
            holder.upcomingBillsDayView.visibility = View.VISIBLE
            holder.upcomingBillsMonthView.text = monthFormatter.format(date)
            holder.upcomingBillsDayView.text = dayFormatter.format(date)
        } else {
            holder.upcomingBillsMonthView.visibility = View.GONE
            holder.upcomingBillsDayView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(getItemAction(listMember))
    }

    override fun initListMemberViewHolder(listMemberViewHolder: ChronologicalListRecyclerViewAdapter.ListMemberViewHolder) {}

    override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return View.OnClickListener { _ ->
            listener.onItemClick(listMember.id, screenName)
        }
    }

    /**
     * The listener is told first, then the report source is set, and only after that does the
     * bill's own action run, if it has one.
     */
    override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return View.OnClickListener { _ ->
            listener.onCTAClick(listMember.id, screenName)
            val propertiesGenerator = ReportsPropertiesGenerator.getInstance(activity)
            propertiesGenerator.setSource(screenName)
            // This throws if the member is not a BillViewModel; in this adapter every member comes
            // from the bills list.
            val billViewModel = listMember as BillViewModel
            val runnable = billViewModel.getButtonActionRunnable(activity)
            runnable?.run()
        }
    }

    inner class ListMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val upcomingBillsMonthView: TextView
        val upcomingBillsDayView: TextView
        val ctaView: TextView
        val billNameView: TextView
        val statusView: TextView
        val amount: TextView
        var billId: String? = null

        init {
            ctaView = view.findViewById(R.id.upcomingBillsPayBillView)
            billNameView = view.findViewById(R.id.upcomingBillsNameView)
            statusView = view.findViewById(R.id.upcomingBillStatusView)
            upcomingBillsMonthView = view.findViewById(R.id.upcomingBillsMonthView)
            upcomingBillsDayView = view.findViewById(R.id.upcomingBillsDayView)
            amount = view.findViewById(R.id.upcomingBillsAmountView)
        }
    }
}
