/*
 * Shows one flat list that mixes section Header objects and ChronologicalListMember bills, picking
 * a layout for each entry by its runtime class. The shared itemList drives every step:
 * getItemCount sizes the list from it, getItemViewType classifies each entry, onCreateViewHolder
 * inflates the header or bill layout, and onBindViewHolder fills the holder from the same
 * position. Subclasses must supply the click listeners through getCtaAction and getItemAction, and
 * may override the open hooks to change layouts or binding. Until updateItemList or the itemList
 * setter provides a list, the count is zero and nothing is bound.
 */
package com.intuit.bpFlow.bills

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.view.ListDateView
import com.intuit.bpFlow.shared.view.MoneyView
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import java.util.Calendar
import java.util.Date

/**
 * Adapter that displays a chronological list of section headers and list members.
 * @param isItemClickable The flag to disable and enable the clickable item
 */

abstract class ChronologicalListRecyclerViewAdapter(
    private val context: Context,
    private val isItemClickable: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes: headers are 0 and bills are 1, while getItemViewType returns -1 for
     * anything else.
     */
    private val ListMember = 0x01
    private val SectionHeader = 0x00
    /**
     * A null list counts as empty. Entries that are neither Header nor ChronologicalListMember get
     * type -1.
     */
    var itemList: List<Any>? = null


    /**
     * Returns the current local date at midnight, for example 15:42:10.500 today becomes
     * 00:00:00.000 today.
     */
    fun getToday(): Calendar {
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        return today
    }

    override fun getItemCount(): Int {
        return this.itemList?.size ?: 0
    }

    /**
     * Ids equal positions, so an entry's id is simply its index in itemList.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The type comes from the entry's runtime class, so the list order alone decides where headers
     * appear.
     */
    override fun getItemViewType(position: Int): Int {
        if (this.itemList == null) {
            return -1
        }
        if (this.itemList!![position] is Header) {
            return SectionHeader
        } else if (this.itemList!![position] is ChronologicalListMember) {
            return ListMember
        }
        return -1
    }

    open fun getHeaderViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val footerView = inflater.inflate(R.layout.bills_list_header, viewGroup, false)
        return HeaderViewHolder(footerView)

    }

    /**
     * Clickability is applied once, when the holder is created, not on every bind.
     */
    open fun getListItemViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.bill, viewGroup, false)
        checkAndDisableClickListner(view)
        return ListMemberViewHolder(view)
    }

    /**
     * When items are not clickable, clearing the background removes any pressed-state drawable
     * along with the click handling.
     */
    open fun checkAndDisableClickListner(holderView: View) {
        if (!isItemClickable) {
            holderView.setBackground(null)
            holderView.isClickable = isItemClickable
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Type -1 falls back to the header layout, but onBindViewHolder matches neither branch for
        // it, so such a row stays unbound.
        return when (viewType) {
            SectionHeader -> getHeaderViewHolder(inflater, viewGroup)
            ListMember -> getListItemViewHolder(inflater, viewGroup)
            else -> getHeaderViewHolder(inflater, viewGroup)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemType = viewHolder.itemViewType
        // The item is cast by the holder's type, which getItemViewType derived from this same
        // entry, and itemList cannot be null here because the count would be zero.
        if (itemType == ListMember) {
            (this.itemList!![position] as ChronologicalListMember).let {
                initListMemberHolder(it, viewHolder)
            }
        } else if (itemType == SectionHeader) {
            configureHeader(viewHolder, position)
        }
    }

    open fun configureHeader(holder: RecyclerView.ViewHolder, position: Int) {
        // A header without a color hides its left line here. A header with a color shows the line
        // again, so a recycled holder does not keep it hidden.
        val headerHolder = holder as HeaderViewHolder
        val header = this.itemList!![position] as Header

        header.color?.let {
            val color = ContextCompat.getColor(context, it)

            headerHolder.leftLine.setVisibility(View.VISIBLE)
            headerHolder.leftLine.setBackgroundColor(color)

            headerHolder.txtTitleHeader.setTextColor(color)
        } ?: headerHolder.leftLine.setVisibility(View.GONE)

        headerHolder.txtTitleHeader.text = header.displayName
    }


    /**
     * Every optional view is set to shown or hidden on each bind, so a recycled holder never keeps
     * the previous bill's text, color or visibility. textColor must be non-null, and messageColor
     * must be non-null whenever message is.
     */
    open fun initListMemberHolder(listMember: ChronologicalListMember, viewHolder: RecyclerView.ViewHolder) {
        val listMemberViewHolder = viewHolder as ListMemberViewHolder
        val name = listMember.name
        val last4 = listMember.last4
        listMemberViewHolder.billId = listMember.billId
        listMemberViewHolder.billNameView.text = name
        listMemberViewHolder.accountNumberView.visibility = View.VISIBLE
        listMemberViewHolder.accountNumberView.text = last4 ?: ""

        val providerName = listMember.providerName
        // The provider line is hidden when it would only repeat the bill name.
        if (providerName == null || providerName == name) {
            listMemberViewHolder.providerNameView.visibility = View.GONE
        } else {
            listMemberViewHolder.providerNameView.visibility = View.VISIBLE
            listMemberViewHolder.providerNameView.text = providerName
        }

        val textColor = ContextCompat.getColor(context, listMember.textColor!!)
        listMemberViewHolder.billNameView.setTextColor(textColor)
        listMemberViewHolder.accountNumberView.setTextColor(textColor)
        listMemberViewHolder.amount.setTextColor(textColor)

        if (listMember.displayAmount != null) {
            listMemberViewHolder.amount.visibility = View.VISIBLE
            listMemberViewHolder.amount.setAmount(listMember.displayAmount!!)
        } else {
            listMemberViewHolder.amount.visibility = View.GONE
        }

        val amountMessage = listMemberViewHolder.messageView
        val message = listMember.message
        if (message != null) {
            amountMessage.visibility = View.VISIBLE
            amountMessage.text = message
            amountMessage.setTextColor(ContextCompat.getColor(context, listMember.messageColor!!))
        } else {
            amountMessage.visibility = View.GONE
        }

        // The alert icon appears only when the message equals this exact, case-sensitive text. Any
        // other message clears the icon.
        val isAlert = message == "Needs attention"
        initErrorIcon(isAlert, amountMessage)

        val statusTextView = listMemberViewHolder.statusView
        val statusDescription = listMember.statusDescription
        if (statusDescription != null) {
            statusTextView.visibility = View.VISIBLE
            statusTextView.text = statusDescription
        } else {
            statusTextView.visibility = View.GONE
        }

        // The status gets the same icon rule, keyed to the exact text "Past Due".
        initErrorIcon(statusDescription == "Past Due", statusTextView)

        listMemberViewHolder.billNameView.visibility = View.VISIBLE
        listMemberViewHolder.accountNumberView.visibility = View.VISIBLE

        val cta = listMember.cta
        // Without a call to action, the button area still runs the item action, so tapping it
        // behaves like tapping the row.
        if (cta == null) {
            listMemberViewHolder.ctaView.visibility = View.GONE
            listMemberViewHolder.ctaClickableArea.setOnClickListener(getItemAction(listMember))
        } else {
            listMemberViewHolder.ctaView.visibility = View.VISIBLE
            listMemberViewHolder.ctaView.text = cta
            listMemberViewHolder.ctaClickableArea.setOnClickListener(getCtaAction(listMember))
        }
        val displayDate: Date? = listMember.displayDate
        if (displayDate != null) {
            listMemberViewHolder.dateView.setDate(displayDate)
            listMemberViewHolder.dateView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the date's space, so rows with and without dates stay aligned.
            listMemberViewHolder.dateView.visibility = View.INVISIBLE
        }
        listMemberViewHolder.itemView.setOnClickListener(getItemAction(listMember))
        // Setting a click listener makes a view clickable again, so the flag has to be re-applied
        // after it.
        if (!isItemClickable) {
            listMemberViewHolder.itemView.isClickable = false
        }
    }

    /**
     * The false branch removes the drawable and padding, so a recycled view that once showed the
     * icon is reset.
     */
    protected open fun initErrorIcon(showAlertIcon: Boolean, view: TextView) {
        if (showAlertIcon) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.alert_triangle), null, null, null)
            view.compoundDrawablePadding = dpToPixels(3)

        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            view.compoundDrawablePadding = 0
        }
    }

    /**
     * The result is truncated, for example 3 dp at density 2.625 gives 7.875, which becomes 7
     * pixels.
     */
    fun dpToPixels(dp: Int): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return (dp * metrics.density).toInt()
    }

    /**
     * Empty hook, called from each ListMemberViewHolder constructor once all its views are looked
     * up.
     */
    open fun initListMemberViewHolder(listMemberViewHolder: ListMemberViewHolder) {

    }

    /**
     * Declared inner so the holder can call the adapter's overridable hook during construction.
     */
    open inner class ListMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ctaView: TextView
        val ctaClickableArea: View
        var billId: String? = null
        val billNameView: TextView
        val accountNumberView: TextView
        val messageView: TextView
        val statusView: TextView
        val providerNameView: TextView
        val dateView: ListDateView
        val amount: MoneyView
        val dividerView: View

        init {
            ctaView = view.findViewById(R.id.payBtn)
            ctaClickableArea = view.findViewById(R.id.pay_layout)
            billNameView = view.findViewById(R.id.name)
            accountNumberView = view.findViewById(R.id.accountNumber)
            messageView = view.findViewById(R.id.bill_message)
            statusView = view.findViewById(R.id.bill_status)
            providerNameView = view.findViewById(R.id.providerName)
            dateView = view.findViewById(R.id.date)
            amount = view.findViewById(R.id.amount)
            dividerView = view.findViewById(R.id.bill_item_bottom_divider)

            // This runs during construction, after every field above has been assigned.
            initListMemberViewHolder(this)
        }
    }


    open inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var leftLine: View
        var txtTitleHeader: TextView

        init {
            leftLine = itemView.findViewById(R.id.bills_header_left_Line) as View
            txtTitleHeader = itemView.findViewById(R.id.bills_header_name) as TextView
        }
    }


    /**
     * Either action may return null, which leaves the view with no listener.
     */
    abstract fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener?

    abstract fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener?

    fun updateItemList(itemList: List<Any>) {
        // This replaces the list reference that every adapter method reads from.
        this.itemList = itemList
    }

    /**
     * color holds a color resource id resolved through ContextCompat.getColor. A null color hides
     * the header's left line.
     */
    class Header(
            val color: Int?,
            val displayName: String) {
    }
}
