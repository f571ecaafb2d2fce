/*
 * Shows a card on the overview screen that lists the user's upcoming bill reminders and opens the
 * reminder screens when tapped. getData loads the "ACTIVE" reminders, keeps those due within two
 * months, sorts them and keeps at most five in billsThisMonth, and also loads the "SUGGESTED"
 * reminders. shouldDrawFragment and getStateFromChild read those lists to decide whether the card
 * is visible and whether it shows the null or the data state, and the matching render method fills
 * the inflated layout. Each click handler sets uiObject and uiObjectDetail before it navigates, so
 * the tracking getters report what was tapped. The inner adapter binds each bill's name, amount
 * and due month and day into the RecyclerView.
 */
package com.lorlemex.core.overview.mercury

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.BillReminderDao
import com.lorlemex.data.mm.dto.BillReminderDto
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.SegmentInOnePlace
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min

class BillReminders : CardStateFragment() {

    /**
     * Filtered, sorted list of at most five bills that decides the card state and feeds the
     * adapter; an empty list means the null state.
     */
    private var billsThisMonth: MutableList<BillReminderDto> = mutableListOf()
    /**
     * Reminders of type "ACTIVE"; when this list is not empty the card is drawn at all.
     */
    private var activeBRs = listOf<BillReminderDto>()
    /**
     * When not empty, the all-reminders screen opens with listType "SUGGESTED"; it is only
     * reloaded when the two-month check passes, so otherwise it keeps its previous value.
     */
    private var suggestedBRs = listOf<BillReminderDto>()
    private val MIXPANEL_SOURCE = "overview"
    private val MINT_BILL_REMINDERS = "mintBillReminders"
    private var cardName = ""
    /**
     * uiObject and uiObjectDetail are overwritten by every click handler just before it navigates,
     * and are read back by getUIObject and getUIObjectDetail.
     */
    private var uiObject: String = "card"
    private var uiObjectDetail: String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState);
        // Passing contentView as the root attaches the bill reminder layout inside the base card's
        // content container.
        LayoutInflater.from(activity)
            .inflate(
                R.layout.overview_bill_reminder,
                requireView()
                    .findViewById(R.id.contentView)
            );
    }

    override fun getData() {
        // The load runs only when supports(100002) is false; otherwise all three lists keep the
        // values from the previous load.
        if(!supports(100002)){
            activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE")
            billsThisMonth = mutableListOf()
            // When this returns false, billsThisMonth stays the empty list created above, so a
            // user with active reminders still sees a visible card in the null state.
            val shouldUpdateAllBills = BillReminderDao.getInstance().billsDueNextTwoMonths(activeBRs)
            if (shouldUpdateAllBills) {
                // The active list is read again after the billsDueNextTwoMonths call, and the
                // filtering below works on this second read.
                activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE")
                billsThisMonth.addAll(activeBRs)
                // keep only bills due within the next two months, at most five of them
                val iterator = billsThisMonth.iterator()
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for loop would throw.
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (!MintUtils.isThisTwoMonthsFromToday(next.nextBillPayDate)) {
                        iterator.remove()
                    }
                }
                // The sort uses BillReminderDto's own natural ordering.
                billsThisMonth.sort()
                // subList returns a view of the first min(5, size) entries: 8 bills that pass the
                // filter give 5, 3 give 3, and none gives an empty list.
                billsThisMonth = billsThisMonth.subList(0, min(5, billsThisMonth.size))
                suggestedBRs = BillReminderDao.getInstance().getBillsByType("SUGGESTED")
            }
            // The obsolete-config flag is passed as true only when there are no active reminders
            // and no refresh is in progress; any other case passes false.
            if (activeBRs.isEmpty() && !ifsRefreshInProgress) {
                MintUtils.updateObsoleteConfigs(context, MINT_BILL_REMINDERS, true)
            } else {
                MintUtils.updateObsoleteConfigs(context, MINT_BILL_REMINDERS, false)
            }
        }

    }

    override fun getJob(): Job {
        return Job.BILL_REMINDERS
    }

    /**
     * Visibility follows activeBRs and not billsThisMonth, so active bills that are all due more
     * than two months away give a shown card in the null state.
     */
    override fun shouldDrawFragment(): Boolean {
        val shouldShowCard = activeBRs.isNotEmpty()
        setCardVisible(shouldShowCard)
        return shouldShowCard
    }

    override fun getStateFromChild(): State {
        return if (billsThisMonth.isEmpty()) {
            State.NULL
        } else {
            State.DATA
        }
    }

    /**
     * The null state hides the list and the primary button, shows the empty icon, and makes the
     * whole card open the full reminder list.
     */
    override fun renderNullState() {
        cardName = "BillReminderNullStateCard"
        requireView().findViewById<TextView>(R.id.titleView)
            .setText(R.string.mintBillReminders)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.mintBills_null_subtitle)
        requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            uiObject = "card"
            uiObjectDetail= null
            navigateToAllReminders()
        }
    }

    override fun renderDataState() {
        cardName = "BillReminderDataStateCard"
        requireView().findViewById<TextView>(R.id.titleView)
            .setText(R.string.mintBillReminders)
        requireView().findViewById<TextView>(R.id.subtitleView)
            .visibility = View.VISIBLE
        // The subtitle is the current month's full name and the four-digit year, with US English
        // month names.
        requireView().findViewById<TextView>(R.id.subtitleView).text =
            SimpleDateFormat(
                "MMMM yyyy",
                Locale.US
            ).format(Calendar.getInstance().time);
        if (billsThisMonth.isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = View.GONE
            val billReminderView = requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView)
            // The adapter, layout manager and divider are set up only on the first data render;
            // later renders just replace the adapter's data, so the divider decoration is not
            // added a second time.
            if (billReminderView.adapter != null) {
                (requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter as BillReminderAdapter).updateAll(
                    billsThisMonth
                )
            } else {
                requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView)
                    .layoutManager =
                    LinearLayoutManager(
                        activity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                var dividerItemDecoration = DividerItemDecoration(
                    requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).context,
                    LinearLayoutManager.VERTICAL
                )
                val drawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bills_view_divider
                )
                dividerItemDecoration.setDrawable(drawable!!)
                requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView)
                    .addItemDecoration(dividerItemDecoration)
                requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter =
                    BillReminderAdapter(context)
                (requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter as BillReminderAdapter).updateAll(
                    billsThisMonth
                )
            }
            requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = View.GONE
        }
        // The button background is set only when a context is attached and the binding is not
        // null.
        context?.let { context ->
            cardStateFragmentBinding?.primaryAction?.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.mint_ids_primary_button_mercury
                )

        }

        // The primary button is shown in the data state and opens the create-reminder screen; its
        // label is also stored as uiObjectDetail.
        requireView().findViewById<Button>(R.id.primaryAction)
            .visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction)
            .setText(R.string.mintBillReminders_null_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction)
            .setOnClickListener {
                uiObject = "button"
                uiObjectDetail = getString(R.string.mintBillReminders_null_primary_action)
                navigateToCreateReminder()
            }
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
            .setOnClickListener {
                uiObject = "card"
                uiObjectDetail = null
                navigateToAllReminders()
            }
    }

    /**
     * Both tracking events fire before the activity check, so they are sent even when no activity
     * is attached and nothing opens.
     */
    private fun navigateToCreateReminder() {
        SegmentInOnePlace.trackPageEvent(
            activity,
            "overview",
            "bills",
            "bills",
            null
        )
        Mixpanel.trackEvent("reminder add/start", MIXPANEL_SOURCE)
        val context = activity
        if (context != null) {
            val intent = Intent().apply {
                putExtra("source", MIXPANEL_SOURCE)
                putExtra("isBillNotExist", true)
                putExtra("parent", "overview")
                putExtra("scope_area", "overview")
                setClassName(
                    context,
                    MintConstants.ACTIVITY_CREATE_BILL_REMINDER
                )
            }
            startActivity(intent)
        }
    }

    /**
     * The reminder to edit is identified only by bill.id, passed as the "billReminderId" extra.
     */
    fun navigateToEditReminder(bill: BillReminderDto) {
        Mixpanel.trackEvent("reminder edit/start", MIXPANEL_SOURCE)
        val context = activity
        if (context != null) {
            val intent = Intent().apply {
                putExtra("source", "overview")
                putExtra("billReminderId", bill.id)
                putExtra("parent", "overview")
                putExtra("scope_area", "overview")
                setClassName(
                    context,
                    MintConstants.ACTIVITY_EDIT_BILL_REMINDER
                )
            }
            startActivity(intent)
        }
    }

    /**
     * The list opens on "SUGGESTED" when any suggested reminders were loaded, and on "ACTIVE"
     * otherwise.
     */
    private fun navigateToAllReminders() {
        SegmentInOnePlace.trackPageEvent(
            activity,
            "overview",
            "all_bills",
            "bills",
            null
        )
        val context = activity
        if (context != null) {
            val intent = Intent().apply {
                putExtra("source", "overview")
                putExtra("parent", "overview")
                putExtra("scope_area", "overview")
                setClassName(
                    context,
                    MintConstants.ACTIVITY_BILL_REMINDER_LIST
                )
                if (suggestedBRs.isEmpty()) {
                    putExtra(
                        "listType",
                        "ACTIVE"
                    )
                } else {
                    putExtra(
                        "listType",
                        "SUGGESTED"
                    )
                }
            }
            startActivity(intent)
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    override fun getPageExperience(): String {
        // billsThisMonth is never null, so this works the same as isEmpty and matches the state
        // chosen by getStateFromChild.
        return if(billsThisMonth.isNullOrEmpty()) "null_state" else "bills"
    }

    override fun getUIObject(): String? {
        return uiObject
    }

    override fun getUIObjectDetail(): String? {
        return uiObjectDetail
    }

    override fun getObjectDetail(): String? {
        return "canada_user"
    }

    override fun getSegmentTrackingName(): String {
        return "bills"
    }

    /**
     * Being an inner class lets row clicks write the fragment's tracking fields and call
     * navigateToEditReminder.
     */
    inner class BillReminderAdapter(private val context: Context?) :
        RecyclerView.Adapter<BillReminderAdapter.ViewHolder>() {
        var mBillReminders: ArrayList<BillReminderDto> = ArrayList()
        /**
         * Locale.US keeps the short month names in English whatever the device language is.
         */
        private val monthFormatter = SimpleDateFormat("MMM", Locale.US)
        private val dayFormatter = SimpleDateFormat("d", Locale.US)

        /**
         * The given list is copied into mBillReminders, so a later reassignment of billsThisMonth
         * does not change the rows shown until the next updateAll; clearing, refilling and
         * notifying all happen inside the one Runnable.
         */
        fun updateAll(newBillReminders: List<BillReminderDto>) {
            MintUtils.executeOrPost(Runnable {
                mBillReminders.clear()
                mBillReminders.addAll(newBillReminders)
                notifyDataSetChanged()
            })
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.bill_reminder_list_item,
                parent,
                false
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            viewHolder: ViewHolder,
            position: Int
        ) {
            val dto = mBillReminders[position]
            viewHolder.billNameView.visibility = View.VISIBLE
            viewHolder.billNameView.text = dto.billDescription
            if (dto.billAmount != null) {
                viewHolder.amount.visibility = View.VISIBLE
                // "$" is a literal prefix and the pattern gives grouped thousands with exactly two
                // decimals, using the device locale's separators; in a US locale 1234.5 becomes
                // "$1,234.50" and 0.5 becomes "$0.50".
                val decimalFormat = DecimalFormat("$###,##0.00")
                viewHolder.amount.text = decimalFormat.format(dto.billAmount)
            } else {
                viewHolder.amount.visibility = View.GONE
            }
            // Copying the date into a local val allows the null check to smart-cast it; "MMM"
            // gives the short month name and "d" gives the day without a leading zero, for example
            // 5 rather than 05.
            val nextBillPayDate = dto.nextBillPayDate
            if (nextBillPayDate != null) {
                viewHolder.upcomingBillsMonthView.visibility = View.VISIBLE
                viewHolder.upcomingBillsMonthView.text = monthFormatter.format(nextBillPayDate)
                viewHolder.upcomingBillsDayView.visibility = View.VISIBLE
                viewHolder.upcomingBillsDayView.text = (dayFormatter.format(nextBillPayDate))
            } else {
                viewHolder.upcomingBillsMonthView.visibility = View.GONE
                viewHolder.upcomingBillsDayView.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled row always opens the bill it
            // currently shows.
            viewHolder.itemView.setOnClickListener {
                this@BillReminders.uiObject = "bill"
                this@BillReminders.uiObjectDetail = null
                navigateToEditReminder(dto)
            }
        }

        override fun getItemCount(): Int {
            return mBillReminders.size
        }

        /**
         * The row's views are looked up once when the holder is created and then reused on every
         * bind.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val billNameView: TextView =
                itemView.findViewById(R.id.upcomingBillsNameView)
            val upcomingBillsMonthView: TextView =
                itemView.findViewById(R.id.upcomingBillsMonthView)
            val upcomingBillsDayView: TextView =
                itemView.findViewById(R.id.upcomingBillsDayView)
            val amount: TextView = itemView.findViewById(R.id.upcomingBillsAmountView)

        }
    }
}
