/*
 * Shows an overview card listing upcoming bill reminders, and opens the create, edit or full-list
 * reminder screens when it is tapped. getData loads the active reminders and keeps those whose
 * next pay date passes the two-month check. It sorts them, keeps at most five, and stores them in
 * billsThisMonth. getStateFromChild picks DATA or NULL from that list, and the matching render
 * method fills the views inflated in onViewCreated. getData therefore has to run before the state
 * and render methods, or they read stale or empty lists. Each tap handler first records what was
 * tapped in uiObject and uiObjectDetail, then navigates.
 */
package com.lorlemex.core.overview.v4

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BillReminders : CardStateFragment() {
    /**
     * Every reminder of type ACTIVE. A non-empty list is what lets the card be drawn at all, even
     * when none is due soon.
     */
    private var activeBRs: List<BillReminderDto> = listOf()
    /**
     * Up to five active reminders due within the window, sorted. It drives both the DATA/NULL
     * state and the adapter rows.
     */
    private var billsThisMonth: MutableList<BillReminderDto> = mutableListOf()
    /**
     * Refreshed only when getData finds bills due. When non-empty, the full-list screen opens on
     * suggested reminders instead of active ones.
     */
    private var suggestedBRs: List<BillReminderDto> = listOf()
    private val MIXPANEL_SOURCE = "overview"
    private val MINT_BILL_REMINDERS = "mintBillReminders"
    /**
     * Set by whichever render method ran last and returned by getMixpanelCardName. It stays empty
     * until a render happens.
     */
    private var cardName: String = ""
    /**
     * Records what was tapped, as "card", "button" or "bill", and is read back through
     * getUIObject.
     */
    private var uiObject: String? = "card"
    private var uiObjectDetail: String? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = LayoutInflater.from(activity)
        // Attaches the card body to contentView. Every later findViewById on requireView depends
        // on this having run.
        inflater.inflate(R.layout.overview_bill_reminder, requireView().findViewById<FrameLayout>(R.id.contentView))
    }

    override fun getData() {
        // When supports(100002) is true nothing is reloaded, and all three lists keep their
        // previous values.
        if (!supports(100002)) {
            activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE")
            billsThisMonth = mutableListOf()
            val isReminderExist = BillReminderDao.getInstance().billsDueNextTwoMonths(activeBRs)
            // When no bill is reported due, billsThisMonth stays empty (NULL state) and
            // suggestedBRs keeps its earlier contents.
            if (isReminderExist) {
                activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE")
                billsThisMonth.addAll(activeBRs)
                // An explicit iterator is used so remove() can drop entries during traversal
                // without a ConcurrentModificationException. Only bills whose nextBillPayDate
                // passes isThisTwoMonthsFromToday survive.
                billsThisMonth.iterator().apply {
                    while (hasNext()) {
                        if (!MintUtils.isThisTwoMonthsFromToday(next().nextBillPayDate))
                            remove()
                    }
                }
                // Sorts by BillReminderDto's own Comparable ordering.
                billsThisMonth.sort()
                // Caps the list at five: 8 due bills keep the first 5, 3 keep all 3, and 0 gives
                // an empty list. subList returns a view backed by the sorted list.
                billsThisMonth = billsThisMonth.subList(0, minOf(5,billsThisMonth.size))
                suggestedBRs = BillReminderDao.getInstance().getBillsByType("SUGGESTED")
            }
            // The obsolete-config flag is true only when there are no active reminders and no
            // refresh is in progress. Every other case writes false.
            if (activeBRs.isEmpty() && !ifsRefreshInProgress) {
                MintUtils.updateObsoleteConfigs(context, MINT_BILL_REMINDERS,true)
            } else {
                MintUtils.updateObsoleteConfigs(context, MINT_BILL_REMINDERS,false)
            }
        }
    }

    override fun getJob(): Job {
        return Job.BILL_REMINDERS
    }

    override fun shouldDrawFragment(): Boolean {
       // Visibility follows activeBRs, not billsThisMonth, so a user with reminders but none due
       // soon still sees the card, in its null state.
       val shouldAllowDraw = !activeBRs.isEmpty()
        setCardVisible(shouldAllowDraw)
        return shouldAllowDraw
    }

    override fun getStateFromChild(): State {
        // DATA needs at least one bill inside the window after filtering.
        return if (!billsThisMonth.isEmpty()) State.DATA else State.NULL
    }

    override fun renderNullState() {
        cardName = "BillReminderNullStateCard"
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.mintBillReminders)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.mintBills_null_subtitle)
        // The null state hides the list and the button and shows the empty icon in their place.
        requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).visibility = GONE
        requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).visibility = GONE
        // In the null state, only a tap on the whole card does anything: it opens the full
        // reminder list.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                uiObject = "card"
                uiObjectDetail = null
                navigateToAllReminders()
            }
        })
    }

    override fun renderDataState() {
        cardName = "BillReminderDataStateCard"
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.mintBillReminders)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = VISIBLE
        // Subtitle shows the current full month name and four-digit year, in US locale.
        requireView().findViewById<TextView>(R.id.subtitleView).setText(
                SimpleDateFormat("MMMM yyyy", Locale.US).format(Calendar.getInstance().time))
        if (!billsThisMonth.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = GONE
            // On re-render the existing adapter is reused. This means the divider decoration in
            // the other branch is added only once instead of stacking on every render.
            if (requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter != null) {
                (requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter as BillReminderAdapter).updateAll(billsThisMonth)
            } else {
                requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).apply {
                    val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    // Throws if the divider drawable cannot be loaded, because null is cast to a
                    // non-null Drawable.
                    val drawable: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bills_view_divider) as Drawable
                    dividerItemDecoration.setDrawable(drawable)
                    requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).addItemDecoration(dividerItemDecoration)
                    // The adapter is an inner class so its rows can set uiObject and call
                    // navigateToEditReminder on this fragment.
                    requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter = BillReminderAdapter(this@BillReminders.context)
                    (requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).adapter as BillReminderAdapter).updateAll(billsThisMonth)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.billReminderRecyclerView).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.noBillReminderIcon).visibility = GONE
        }
        // The data state also shows the button, reusing the null-state action label, and it opens
        // the create screen.
        requireView().findViewById<Button>(R.id.primaryAction).visibility = VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).setText(R.string.mintBillReminders_null_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tracking fields are set before navigating, so getUIObject and
                // getUIObjectDetail report this tap.
                uiObject = "button"
                uiObjectDetail = getString(R.string.mintBillReminders_null_primary_action)
                navigateToCreateReminder()
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                uiObject = "card"
                uiObjectDetail = null
                navigateToAllReminders()
            }
        })
    }

    private fun navigateToCreateReminder() {
        // Tracking runs even if the fragment is detached. The screen is only launched when an
        // activity is present.
        trackCardTapped(getMixpanelCardName())
        val activity: FragmentActivity? = activity
        activity?.let {
            SegmentInOnePlace.trackPageEvent(getActivity(),"overview",
                                            "bills", "bills", null)
            Mixpanel.trackEvent("reminder add/start", MIXPANEL_SOURCE)
            val intent = Intent()
            intent.putExtra("source", MIXPANEL_SOURCE)
            // Always true from this card, whatever reminders exist.
            intent.putExtra("isBillNotExist", true)
            intent.putExtra("parent", "overview")
            intent.putExtra("scope_area", "overview")
            intent.setClassName(it, MintConstants.ACTIVITY_CREATE_BILL_REMINDER)
            startActivity(intent)
        }
    }

    override fun getPageExperience(): String {
        // Mirrors getStateFromChild: an empty billsThisMonth means "null_state".
        return if(billsThisMonth.isEmpty()) "null_state" else "bills"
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
     * Public so adapter rows can call it. The target screen gets the reminder through its id
     * extra.
     */
    fun navigateToEditReminder(bill: BillReminderDto) {
        trackCardTapped(getMixpanelCardName())
        val activity: FragmentActivity? = activity
        activity?.let {
            val intent = Intent()
            intent.putExtra("billReminderId", bill.id)
            intent.setClassName(it, MintConstants.ACTIVITY_EDIT_BILL_REMINDER)
            intent.putExtra("parent", "overview")
            intent.putExtra("source", "overview")
            intent.putExtra("scope_area", "overview")
            Mixpanel.trackEvent("reminder edit/start", MIXPANEL_SOURCE)
            startActivity(intent)
        }
    }

    private fun navigateToAllReminders() {
        trackCardTapped(getMixpanelCardName())
        val activity: FragmentActivity? = activity
        // The intent is built regardless, but only started while the fragment has an activity. A
        // detached fragment silently does nothing after tracking.
        val intent = Intent()
        activity?.let {
            // The two branches differ only in listType: ACTIVE when no suggested reminders were
            // loaded, SUGGESTED otherwise.
            if (suggestedBRs.isEmpty()) {
                SegmentInOnePlace.trackPageEvent(it,"overview",
                                                "all_bills", "bills", null)
                intent.setClassName(it, MintConstants.ACTIVITY_BILL_REMINDER_LIST)
                intent.putExtra("listType", "ACTIVE")
                intent.putExtra("source", "overview")
                intent.putExtra("parent", "overview")
                intent.putExtra("scope_area", "overview")
            } else {
                SegmentInOnePlace.trackPageEvent(it,"overview",
                        "all_bills", "bills", null)
                intent.setClassName(it, MintConstants.ACTIVITY_BILL_REMINDER_LIST)
                intent.putExtra("listType", "SUGGESTED")
                intent.putExtra("source", "overview")
                intent.putExtra("parent", "overview")
                intent.putExtra("scope_area", "overview")
            }
            startActivity(intent)
        }
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }

    /**
     * Holds its own copy of the reminders to display, filled only through updateAll.
     */
    inner class BillReminderAdapter(private val context: Context?) : RecyclerView.Adapter<BillReminderAdapter.ViewHolder>() {
        val mBillReminders: ArrayList<BillReminderDto> = ArrayList()
        /**
         * Formatters are created once per adapter. They give the abbreviated month and the day of
         * month without a leading zero, for example 5 rather than 05.
         */
        private val monthFormatter = SimpleDateFormat("MMM", Locale.US)
        private val dayFormatter = SimpleDateFormat("d", Locale.US)
        fun updateAll(newBillReminders: List<BillReminderDto>) {
            // The copy, clear and notify run together in one runnable handed to executeOrPost, so
            // the rows are refreshed right after the list is replaced. addAll copies the items, so
            // later reassignment of billsThisMonth does not change the rows.
            MintUtils.executeOrPost(Runnable { mBillReminders.clear(); mBillReminders.addAll(newBillReminders); notifyDataSetChanged() })
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val billReminderView = LayoutInflater.from(context).inflate(R.layout.bill_reminder_list_item, viewGroup, false)
            return ViewHolder(billReminderView)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val billReminderDto = mBillReminders[position]
            viewHolder.billNameView.visibility = VISIBLE
            viewHolder.billNameView.text = billReminderDto.billDescription
            if (billReminderDto.billAmount != null) {
                viewHolder.amount.visibility = VISIBLE
                // The dollar sign is a literal prefix. For example, 1234.5 formats as $1,234.50
                // and 0.5 as $0.50.
                val doubleDecimalFormatter = DecimalFormat("$###,##0.00")
                val amountString = doubleDecimalFormatter.format(billReminderDto.getBillAmount())
                viewHolder.amount.text = amountString
            } else {
                viewHolder.amount.visibility = GONE
            }
            // A missing pay date hides both the month and the day views rather than showing
            // blanks.
            val date: Date? = billReminderDto.nextBillPayDate
            if (null != date) {
                viewHolder.upcomingBillsMonthView.visibility = VISIBLE
                viewHolder.upcomingBillsMonthView.text = monthFormatter.format(date)
                viewHolder.upcomingBillsDayView.visibility = VISIBLE
                viewHolder.upcomingBillsDayView.text = dayFormatter.format(date)
            } else {
                viewHolder.upcomingBillsMonthView.visibility = GONE
                viewHolder.upcomingBillsDayView.visibility = GONE
            }

            // The listener is reset on every bind because views are recycled. Each one captures
            // the reminder for this position.
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    uiObject = "bill"
                    uiObjectDetail = null
                    navigateToEditReminder(billReminderDto)
                }
            })
        }

        override fun getItemCount(): Int {
            return mBillReminders.size
        }

        /**
         * Looks each view up once per holder so binding does not search the row again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val billNameView: TextView = itemView.findViewById(R.id.upcomingBillsNameView)
            val upcomingBillsMonthView: TextView = itemView.findViewById(R.id.upcomingBillsMonthView)
            val upcomingBillsDayView: TextView = itemView.findViewById(R.id.upcomingBillsDayView)
            val amount: TextView = itemView.findViewById(R.id.upcomingBillsAmountView)
        }
    }
}
