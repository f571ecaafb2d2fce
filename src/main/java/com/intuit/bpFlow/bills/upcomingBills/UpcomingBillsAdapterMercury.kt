/*
 * Shows a list of upcoming bills in a RecyclerView, one row per BillViewModel with its name,
 * formatted amount, status line, month and day badge and divider. addBills and clear change the
 * adapter's private list and then rebind every row. onCreateViewHolder inflates a row and wraps it
 * in the inner ListMemberViewHolder, and onBindViewHolder fills it through initListMemberHolder,
 * which picks the status text by priority and calls initErrorIcon. Row taps and CTA taps go to the
 * ItemClickListener together with screenName.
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

class UpcomingBillsAdapterMercury(
    val activity: Activity,
    val isItemClikable: Boolean,
    val screenName: String,
    val listener: ItemClickListener
) : ChronologicalListRecyclerViewAdapter(activity, isItemClikable) {

    /**
     * Declared nullable but starts as an empty list and is never reassigned here, so the safe
     * calls below always reach the list.
     */
    private var bills: ArrayList<BillViewModel>? = ArrayList()
    /**
     * Locale.US keeps month abbreviations in English, such as "Jan", and the "d" pattern gives the
     * day without a leading zero, such as "5".
     */
    private val monthFormatter = SimpleDateFormat("MMM", Locale.US)
    private val dayFormatter = SimpleDateFormat("d", Locale.US)

    override fun initListMemberViewHolder(listMemberViewHolder: ChronologicalListRecyclerViewAdapter.ListMemberViewHolder) {
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.overview_upcoming_bills_list_item_mercury, viewGroup, false)

        // Returns this class's inner ListMemberViewHolder, which onBindViewHolder casts back, so
        // both must keep using the same holder type.
        return ListMemberViewHolder(view)
    }

    fun getItem(position: Int): BillViewModel? {
        // An out-of-range position throws from get instead of returning null.
        return bills?.get(position)
    }

    fun addBills(bills: List<BillViewModel>) {
        // Appends rather than replaces, so call clear first to show a fresh set. A full refresh
        // also rebinds the old last row, whose divider depends on itemCount.
        this.bills?.addAll(bills)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bills?.size ?: 0
    }

    fun clear() {
        bills?.clear()
        notifyDataSetChanged()
    }

    override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onItemClick(listMember.id, this@UpcomingBillsAdapterMercury.screenName)
            }
        }
    }

    override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onCTAClick(listMember.id, this@UpcomingBillsAdapterMercury.screenName)
                // The listener is told first, and the report source is set to this screen before
                // the bill's runnable runs.
                val reportsPropertiesGenerator = ReportsPropertiesGenerator.getInstance(activity)
                reportsPropertiesGenerator.setSource(this@UpcomingBillsAdapterMercury.screenName)
                // The cast holds because this adapter only binds BillViewModel members. A null
                // runnable means the tap does nothing beyond the listener and the source update.
                val buttonActionRunnable = (listMember as BillViewModel).getButtonActionRunnable(activity)
                buttonActionRunnable?.run()
            }
        }
    }

    /**
     * With true it adds the past-due start icon, its padding and orange text. With false it
     * removes the icon and padding but leaves the text colour as it is, so callers that need a
     * colour set it themselves.
     */
    override fun initErrorIcon(showAlertIcon: Boolean, view: TextView) {
        if (showAlertIcon) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.ic_past_due_mercury),
                null,
                null,
                null
            )
            view.compoundDrawablePadding =
                activity.resources.getDimension(R.dimen.mint_upcoming_bill_alert_padding).toInt()
            view.setTextColor(activity.resources.getColor(R.color.bills_alert_orange))
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            view.compoundDrawablePadding = 0
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bills?.let {
            val listMember = it[position]
            // The cast relies on onCreateViewHolder having created every holder.
            initListMemberHolder(listMember, viewHolder as ListMemberViewHolder, position)
        }
    }

    private fun initListMemberHolder(listMember: BillViewModel, holder: ListMemberViewHolder, position: Int) {
        val name = listMember.name
        // Drops the literal "...", so "...1234" becomes "1234".
        val last4 = listMember.last4?.replace("...", "")
        holder.billId = listMember.billId
        holder.billNameView.text = name
        if (!last4.isNullOrEmpty()) {
            holder.billNameView.ellipsize = TextUtils.TruncateAt.MIDDLE
        }

        if (listMember.displayAmount != null) {
            holder.amount.visibility = View.VISIBLE
            // The $ is literal text in the pattern, so 1234.5 prints as "$1,234.50" and 0.5 as
            // "$0.50".
            val formatter = DecimalFormat("$###,##0.00")
            holder.amount.text = formatter.format(listMember.displayAmount)
        } else {
            holder.amount.visibility = View.GONE
        }

        val statusView = holder.statusView
        // The first match wins: a message beats a status description, which beats PAID. For
        // example, a paid bill that has a message shows the message, not "paid".
        when {
            listMember.message != null -> {
                statusView.text = listMember.message
                // The alert icon appears only when the message is exactly "Needs attention". "Past
                // Due" below works the same way.
                initErrorIcon(listMember.message == "Needs attention", statusView)
            }

            listMember.statusDescription != null -> {
                statusView.visibility = View.VISIBLE
                statusView.text = listMember.statusDescription
                initErrorIcon(listMember.statusDescription == "Past Due", statusView)
            }

            listMember.status == BillViewModel.Status.PAID -> {
                statusView.visibility = View.VISIBLE
                statusView.text = activity.getString(R.string.overview_bills_list_status_paid)
                statusView.setTextColor(activity.getColor(R.color.mercury_green_02))
                initErrorIcon(false, statusView)
            }

            else -> {
                // Holders are recycled, so this restores the layout's original colours over any
                // orange or green left by an earlier bind.
                statusView.setTextColor(holder.statusDefaultColors)
                // last4 can be null here, in which case it is formatted as whatever the string
                // resource makes of a null argument.
                statusView.text =
                    String.format(
                        activity.getString(R.string.overview_bills_list_status_upcoming),
                        listMember.providerName,
                        last4
                    )
            }
        }

        // Show the month and day if a display date is present
        listMember.displayDate?.let {
            holder.upcomingBillsMonthView.visibility = View.VISIBLE
            holder.upcomingBillsMonthView.text = monthFormatter.format(it)
            holder.upcomingBillsDayView.text = dayFormatter.format(it)
        } ?: run {
            // Blank text stops a recycled row from keeping another bill's date. The month view's
            // visibility is not changed here.
            holder.upcomingBillsMonthView.text = ""
            holder.upcomingBillsDayView.text = ""
        }

        // Hide the divider for the final item
        if (itemCount - 1 == position) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener(getItemAction(listMember))
    }

    inner class ListMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val billNameView: TextView = view.findViewById(R.id.upcomingBillsNameView)
        val statusView: TextView = view.findViewById(R.id.upcomingBillStatusView)
        /**
         * Read right after inflation, before any bind changes the colour, so it keeps the layout's
         * own colour list.
         */
        val statusDefaultColors = statusView.textColors
        val upcomingBillsMonthView: TextView = view.findViewById(R.id.upcomingBillsMonthView)
        val upcomingBillsDayView: TextView = view.findViewById(R.id.upcomingBillsDayView)
        val amount: TextView = view.findViewById(R.id.upcomingBillsAmountView)
        val divider: View = view.findViewById(R.id.divider)

        /**
         * Set from the bill on each bind.
         */
        var billId: String? = null
    }

    /**
     * Both callbacks receive the bill's id and the adapter's screenName.
     */
    interface ItemClickListener {
        fun onItemClick(id: String?, screenName: String?)
        fun onCTAClick(id: String?, screenName: String?)
    }
}
