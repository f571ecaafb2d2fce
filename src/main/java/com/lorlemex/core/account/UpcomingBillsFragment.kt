/*
 * Shows a card that lists up to three bills due in the rest of the current month, with their
 * combined total and a month heading. On resume the fragment registers an observer with
 * BillsViewModelService and also asks for the current model. Both paths call init, which filters
 * bills through getUpcomingBills, rebuilds the row container and picks one of three states: bill
 * rows, a prompt to link an account, or an all-paid message. The observer is unregistered on
 * pause, so pushed updates only redraw the card while the fragment is resumed.
 */
package com.lorlemex.core.account

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import com.nordeLio.ApplicationContext
import com.nordeLio.base.NordeLioBaseActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days

class UpcomingBillsFragment : MintBaseFragment() {

    override fun getScreenName(): String = "Bills/UpcomingBillsCard"

    override fun getSegmentTrackingName(): String = "bills"

    /**
     * Receives pushed model changes between onResume and onPause and hands them to the same init
     * used by the one-off fetch.
     */
    private val billsObserver: Observer<BillsViewModel> = object : Observer<BillsViewModel>() {
        override fun update(billsViewModel: BillsViewModel) {
            init(billsViewModel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.upcoming_bills, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Registering before fetching means a change that arrives during the fetch still reaches
        // init; both paths may run, which is harmless because init clears the container first.
        BillsViewModelService.getInstance(activity).register(billsObserver)
        BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
            override fun success(billsViewModel: BillsViewModel?) {
                init(billsViewModel)
            }

            override fun failure(e: Exception?) {
                // Ignore, we already have listener for updates
            }
        })
    }

    override fun onPause() {
        super.onPause()
        BillsViewModelService.getInstance(activity).unregister(billsObserver)
    }

    private fun init(billsViewModel: BillsViewModel?) {
        // Callbacks can arrive after the fragment is detached, and without an activity the view
        // lookups and inflation below would fail.
        if (activity == null) {
            return
        }

        val upcomingBills = getUpcomingBills(billsViewModel)

        // Bills with no displayAmount count as zero, and a null list gives 0.0; the total covers
        // every upcoming bill, not only the three shown, so amounts 40.5, null and 20 give 60.5.
        val totalDue = upcomingBills?.sumByDouble { billViewModel -> billViewModel.displayAmount ?: 0.0 } ?: run {
            0.0
        }

        val linearLayout = findViewById(R.id.upcoming_3_bills_layout) as ViewGroup
        // Clearing first stops repeated init calls from stacking duplicate rows.
        linearLayout.removeAllViews()

        val upcomingBillsLimited = upcomingBills?.take(3)
        if (!upcomingBillsLimited.isNullOrEmpty()) {
            renderUpcomingBills(upcomingBillsLimited, linearLayout)
        } else {
            // Only a present but empty bill list counts as no bills; a null model or list, or
            // bills that all fall outside the window, shows the all-paid message instead.
            if (billsViewModel != null && billsViewModel.billsList != null && billsViewModel.billsList.isEmpty()) {
                renderNoBills()
            } else {
                renderAllBillsPaid()
            }
        }
        val totalDueView = findViewById(R.id.upcoming_3_total_due) as TextView
        totalDueView.text = BillRenderUtils.formatAmountAsInteger(totalDue, "$")
    }

    private fun renderAllBillsPaid() {
        val noBillsLayout = findViewById(R.id.no_bills_layout)
        noBillsLayout.visibility = View.GONE
        val firstLine = findViewById(R.id.first_line) as TextView
        firstLine.text = "Nice!"
        val secondLine = findViewById(R.id.second_line) as TextView
        secondLine.text = "Way to go, all your bills\nare paid."
    }

    private fun renderNoBills() {
        val noBillsLayout = findViewById(R.id.no_bills_layout)
        noBillsLayout.visibility = View.VISIBLE
        val link = findViewById(R.id.link_bills_button)

        // The click sends a page event, then opens the add-account flow with source and parent
        // extras; the safe calls skip the launch when the fragment has no activity.
        InstrumentationCallbacks.setOnClickListenerCalled(link, object : View.OnClickListener {
            override fun onClick(view: View) {
                Segment.getInstance().sendPageEvent(activity as Context, "fi_search", "overview")
                val extras = Bundle()
                extras.putString("source", screenName)
                extras.putString("parent", "overview")
                val applicationContext = this@UpcomingBillsFragment.activity?.applicationContext as ApplicationContext?
                applicationContext?.startAddAccountActivity(activity, extras, null)
            }
        })
    }

    private fun renderUpcomingBills(upcomingBillsLimited: List<BillViewModel>, linearLayout: ViewGroup) {
        val noBillsLayout = findViewById(R.id.no_bills_layout)
        noBillsLayout.visibility = View.GONE

        val firstLine = findViewById(R.id.first_line) as TextView
        // These lines sit under the rows, telling the user nothing beyond the listed bills is due.
        firstLine.text = "Awesome!"
        val secondLine = findViewById(R.id.second_line) as TextView
        secondLine.text = "You have no other bills."

        for (billViewModel in upcomingBillsLimited) {
            // A new adapter is built per bill only to bind one row view outside a RecyclerView; a
            // row tap opens bill details and then the survey, and the call-to-action sets the
            // report source before running the bill's own button action.
            val chronologicalListRecyclerViewAdapter = object : ChronologicalListRecyclerViewAdapter(activity as NordeLioBaseActivity) {
                override fun initListMemberViewHolder(viewHolder: ListMemberViewHolder) {
                }

                override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener {
                    return object : View.OnClickListener {
                        override fun onClick(view: View) {
                            activity?.startActivity(BillDetailsActivityV2.getCreationIntent(activity, listMember.id, screenName))
                            Survey.getInstance().show(activity)
                        }
                    }
                }

                override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener {
                    return object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val reportsPropertiesGenerator = ReportsPropertiesGenerator.getInstance(context)
                            reportsPropertiesGenerator.source = screenName

                            (listMember as BillViewModel).getButtonActionRunnable(activity as Activity)?.run()
                        }
                    }
                }
            }
            val inflater = activity!!.layoutInflater

            val billsView = inflater.inflate(com.intuit.bpFlow.R.layout.bill, linearLayout, false)
            // Rows get a fixed 70 dp height, so on a screen with density 2.0 each row is 140 px
            // tall.
            val height = dpToPixels(70f).toInt()
            billsView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)

            val listMemberViewHolder = chronologicalListRecyclerViewAdapter.ListMemberViewHolder(billsView)
            chronologicalListRecyclerViewAdapter.initListMemberHolder(billViewModel, listMemberViewHolder)

            // The provider name is hidden in this compact card.
            listMemberViewHolder.providerNameView.visibility = View.GONE
            linearLayout.addView(billsView)
        }
    }

    private fun getUpcomingBills(billsViewModel: BillsViewModel?): List<BillViewModel>? {
        // For upcoming view period should be current month and non overdue bills
        val today = DateTime(Date())
        // Holds the current date in the default time zone; it drives both the heading and the
        // window below.
        val currMonth = Calendar.getInstance()

        val firstLine = findViewById(R.id.current_month_due) as TextView
        firstLine.text = String.format("%s Bills Due", currMonth.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault()))

        if (billsViewModel?.billsList != null) {
            val bills = ArrayList<BillViewModel>()
            for (bill in billsViewModel.billsList!!) {
                // Only bills in the "Due" section that have a date are considered.
                if ("Due" == bill.section && bill.displayDate != null) {
                    var days = Days.daysBetween(today, DateTime(bill.displayDate))

                    // A bill is kept when the whole days from now to its date are fewer than the
                    // days left in the month; in a 30-day month on the 10th the limit is 20, so a
                    // bill 19 days away stays and one 20 days away is dropped, while a past date
                    // gives a negative count and passes.
                    if (days.days < currMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - currMonth.get(Calendar.DATE)) {
                        bills.add(bill)
                    }
                }
            }
            return bills
        }
        // Null means no list was available; init treats it like an empty result for the total.
        return null
    }

    fun dpToPixels(dp: Float): Float {
        // requireContext throws if the fragment is not attached, so this is only valid while a
        // context exists.
        val r = requireContext().resources
        return dp * r.displayMetrics.density
    }
}
