/*
 * Shows a sweepstakes summary screen: it gets a SweepstakesViewModel scoped to the host activity,
 * registers a refresh broadcast receiver and fills a data-bound layout from several LiveData
 * streams. The entity stream either finishes the activity when the sweepstakes is not live, or
 * hides the loader, logs a content-viewed event and writes dates, day counts and amounts into the
 * cards. A separate integer state stream switches the connected-account copy, and the user amount
 * stream refreshes the eligible amount. setupView wires the transactions link, the add-account
 * button and a clickable official-rules span. onViewCreated reads the lateinit viewModel, so it
 * relies on onCreateView having run with an attached activity and context.
 */
package com.lorlemex.sweepstakes.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.intuit.shared.model.SweepstakesEntity
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.sweepstakes.R
import com.lorlemex.sweepstakes.SweepstakesRefreshBroadcastReceiver
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository
import com.lorlemex.sweepstakes.databinding.FragmentSweepstakesHomepageBinding
import com.lorlemex.sweepstakes.utils.TextFormatter
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory
import com.nordeLio.ApplicationContext

import java.text.MessageFormat
import java.util.Calendar
import java.util.GregorianCalendar

class SweepstakesHomepageFragment : Fragment() {

    /**
     * Assigned in onCreateView only when both activity and context are present; the observers,
     * click handlers and page-state tracking all read it.
     */
    private lateinit var viewModel: SweepstakesViewModel

    /**
     * Holds the "previous_page" argument, or an empty string when it is absent, and is passed as
     * the previous screen to content-viewed tracking.
     */
    var previousScreen: String? = null

    /**
     * Every access uses safe calls, so view updates are skipped while this is null.
     */
    private var dataBinding: FragmentSweepstakesHomepageBinding? = null

    /**
     * Keeps the registered receiver so it can be unregistered before re-registering and again in
     * onDestroy.
     */
    private var sweepstakesRefreshBroadcastReceiver: SweepstakesRefreshBroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireActivity() is the ViewModel owner, so fragments of the same activity share one
        // instance and it outlives this fragment's view.
        activity?.let { fragmentActivity ->
            context?.let { mContext ->
                viewModel = ViewModelProvider(
                    requireActivity(),
                    SweepstakesViewModelFactory(fragmentActivity.application, SweepstakesRepository(mContext))
                ).get(SweepstakesViewModel::class.java)
                // onCreateView can run more than once for the same fragment instance, so the
                // previous receiver is unregistered first to avoid a second registration.
                sweepstakesRefreshBroadcastReceiver?.let { mContext.unregisterReceiver(it) }
                sweepstakesRefreshBroadcastReceiver = SweepstakesRefreshBroadcastReceiver(viewModel)
                mContext.registerReceiver(sweepstakesRefreshBroadcastReceiver, SweepstakesRefreshBroadcastReceiver.intentFilter)
            }
        }
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sweepstakes_homepage, container, false)
        previousScreen = arguments?.getString("previous_page") ?: ""
        return dataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays up until the first live sweepstakes entity arrives.
        showLoader(true)
        // The connection flag picks the title and button text, and the same flag feeds the page
        // state sent to tracking.
        viewModel.isConnectedToFILiveData().observe(viewLifecycleOwner, Observer {
            dataBinding?.connectFi?.title?.text = (if (it) resources.getString(R.string.fi_connected_title) else resources.getString(R.string.connect_account_description))
            dataBinding?.connectFi?.addFiCta?.text = (if (it) resources.getString(R.string.link_another_account) else resources.getString(R.string.link_account))
        })
        viewModel.sweepstakesLiveData.observe(viewLifecycleOwner, Observer { sweepstakesEntity ->
            if (sweepstakesEntity.sweepstakesData?.sweepstakesConfig?.isLive != true) {
                activity?.finish()
            } else {
                showLoader(false)
                SegmentInOnePlace.trackContentViewedV2(
                    activity as Context?,
                    "sweepstakes",
                    "summary", previousScreen,
                    "screen",
                    null,
                    null,
                    getPageState(viewModel.isConnectedToFILiveData().value == true)
                )
            }
            updateView(sweepstakesEntity)
        })

        //check and update state here
        viewModel.sweepstakesState.observe(viewLifecycleOwner, Observer { state ->
            updateView(state)
        })
        // This overwrites the eligible amount text that updateView(entity) also sets, so whichever
        // value arrives last is shown; null values are ignored.
        viewModel.userAmountLiveData.observe(viewLifecycleOwner, Observer { userAmountDetails ->
            userAmountDetails?.let {
                val formattedAmount = TextFormatter.getFormattedAmount(userAmountDetails.userAwardAmount)
                dataBinding?.parentCard?.eligibleExpenseCard?.eligibleAmount?.text = MessageFormat.format(getString(R.string.eligible_amount), formattedAmount)
            }
        })
        viewModel.fetchUserAmount()
        setupView()
        Reporter.getInstance(context).reportEvent(Event("sweepstakesHomepageViewCreated"))
    }

    /**
     * The receiver was registered on the context in onCreateView, so it is released at fragment
     * destruction rather than when the view is destroyed.
     */
    override fun onDestroy() {
        sweepstakesRefreshBroadcastReceiver?.let {
            context?.unregisterReceiver(it)
        }
        super.onDestroy()
    }

    /**
     * Only state 0 counts as connected; any other integer shows the no-account copy and hides the
     * logged-in days.
     */
    private fun updateView(state: Int) {
        // state 0 means an account is connected and the sweepstakes is active
        val isFIConnected = state == 0
        dataBinding?.parentCard?.description?.text = (if (isFIConnected) resources.getString(R.string.parent_card_title_active) else resources.getString(R.string.parent_card_title_no_fi))
        dataBinding?.parentCard?.loggedInDays?.isVisible = isFIConnected
    }

    /**
     * Missing nested data falls back to empty logged-in text, 0 days and an amount of 0, while the
     * date pairs come from TextFormatter.
     */
    private fun updateView(sweepstakesEntity: SweepstakesEntity) {
        val sweepstakesConfig = sweepstakesEntity.sweepstakesData?.sweepstakesConfig
        val userAmountDetails = sweepstakesEntity.sweepstakesData?.userAmountDetails
        val userLoginDetails = sweepstakesEntity.sweepstakesData?.userLoginDetails
        dataBinding?.parentCard?.loggedInDays?.text = userLoginDetails?.loggedInDays?.toString() ?: ""
        val expression = sweepstakesEntity.sweepstakesData?.sweepstakesConfig?.daysLeft
        val days = expression ?: 0
        // For example, daysLeft 1 picks the singular string, while 0 (also used when daysLeft is
        // null) or 5 picks the plural one.
        val stringResource = if (days == 1) R.string.day_left else R.string.days_left
        val daysLeftString = getString(stringResource)
        dataBinding?.parentCard?.daysLeft?.text = MessageFormat.format(daysLeftString, days)
        val sweepstakesDates = TextFormatter.getSweepstakesDates(sweepstakesConfig?.startDate, sweepstakesConfig?.endDate)
        val expensesDates = TextFormatter.getExpensesDates(sweepstakesConfig?.eligibleExpensesStartDate, sweepstakesConfig?.eligibleExpensesEndDate)
        val nextDate = TextFormatter.getSweepstakesNextDate(sweepstakesConfig?.nextSweepstakesDate)
        dataBinding?.parentCard?.activeDateRange?.text = MessageFormat.format(getString(R.string.active_date_range), sweepstakesDates.first, sweepstakesDates.second)
        dataBinding?.parentCard?.eligibleExpenseCard?.description?.text = MessageFormat.format(getString(R.string.eligible_expense_subtitle), expensesDates.first, expensesDates.second)
        dataBinding?.connectFi?.pointText1?.text = MessageFormat.format(getString(R.string.text_point_1), sweepstakesDates.first, sweepstakesDates.second)
        dataBinding?.connectFi?.pointText3?.text = MessageFormat.format(getString(R.string.text_point_3), expensesDates.first, expensesDates.second)
        // The footer is shown only when nextSweepstakes is exactly true, but the next-date text is
        // set either way.
        dataBinding?.footnoteCard?.footerContent?.visibility = if (sweepstakesConfig?.nextSweepstakes == true) View.VISIBLE else View.GONE
        dataBinding?.footnoteCard?.nextDate?.text = MessageFormat.format(getString(R.string.next_sweepstakes_date), nextDate)
        val formattedAmount = TextFormatter.getFormattedAmount(userAmountDetails?.userAwardAmount ?: 0)
        dataBinding?.parentCard?.eligibleExpenseCard?.eligibleAmount?.text = MessageFormat.format(getString(R.string.eligible_amount), formattedAmount)
    }

    private fun setupView() {
        context?.let { mContext ->
            val color = when (ApplicationMode.getInstance(mContext).isMercury()) {
                true -> R.color.mercury_green_01
                false -> R.color.iris_blue
            }
            dataBinding?.parentCard?.eligibleExpenseCard?.gotoTransactions?.setTextColor(ContextCompat.getColor(mContext, color))
        }
        dataBinding?.parentCard?.eligibleExpenseCard?.gotoTransactions?.setOnClickListener {
            Reporter.getInstance(context).reportEvent(Event("sweepstakesHomepageGotoTransactionsClicked"))
            context?.let { mContext ->
                val args = Bundle()
                // A spending-only filter is bounded to the eligible expense window. An unparsable
                // start date falls back to a fixed calendar date, and an unparsable end date falls
                // back to the current time.
                val filterSpec = FilterSpec.createSpendingOnlyFilterSpec(FilterSpec()).apply {
                    startOfDateRangeInclusive = TextFormatter.getCalendarDate(viewModel.sweepstakesLiveData.value?.sweepstakesData?.sweepstakesConfig?.eligibleExpensesStartDate)
                        ?: GregorianCalendar(2020, Calendar.JANUARY, 1).time
                    endOfDateRangeExclusive = TextFormatter.getCalendarDate(viewModel.sweepstakesLiveData.value?.sweepstakesData?.sweepstakesConfig?.eligibleExpensesEndDate) ?: GregorianCalendar.getInstance().time
                    range = 0
                }
                // The filter is serialized with Gson under "filter_spec", together with a
                // sweepstakes flag and a title, for the transaction list screen.
                args.putString("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
                args.putBoolean("sweepstakes", true)
                args.putString("title", getString(R.string.expenses))
                Navigator.startTransactionList(mContext, args)
            }
        }
        dataBinding?.connectFi?.addFiCta?.setOnClickListener { clickedView ->
            Reporter.getInstance(context).reportEvent(Event("sweepstakesHomepageAddFIClicked"))
            activity?.let { mActivity ->
                (mActivity.applicationContext as ApplicationContext).startAddProviderActivity(mActivity, getTrackingName(), "overview")
            }
            // The action name takes the button's current text, which the connection observer set.
            // Disconnected, it is "goto|" plus the link-account string.
            if (context != null && clickedView is Button) {
                val actionName = "goto|" + clickedView.text
                SegmentInOnePlace.trackContentEngagedV2(
                    activity as Context?,
                    "sweepstakes",
                    "summary",
                    "button",
                    actionName,
                    getPageState(viewModel.isConnectedToFILiveData().value == true)
                )
            }
        }

        // Tapping the rules text shows TermsAndConditionsSheet through the activity's support
        // fragment manager, after reporting the click.
        val dialogSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                Reporter.getInstance(context).reportEvent(Event("sweepstakesHomepageOfficialRulesClicked"))
                val dialog = TermsAndConditionsSheet()
                activity?.let {
                    it.supportFragmentManager?.let { fragmentManager ->
                        dialog.show(fragmentManager, "sweepstakes_homepage")
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the underline that ClickableSpan draws by default, so the link is marked
                // by colour alone.
                ds.isUnderlineText = false
            }

        }


        // The footnote is the gray giveaway text followed by the rules text. The rules text
        // carries both the click span and a colour span over its full length.
        val termsBuilder = SpannableStringBuilder()
        var termsSpan = SpannableString(resources.getString(R.string.mint_giveaway_text))
        context?.let { mContext ->
            termsSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mercury_gray_01)), 0, termsSpan.length, 0)
        }
        termsBuilder.append(termsSpan)
        termsSpan = SpannableString(resources.getString(R.string.official_rules))
        termsSpan.setSpan(dialogSpan, 0, termsSpan.length, 0)
        context?.let { mContext ->
            val color = when (ApplicationMode.getInstance(mContext).isMercury()) {
                true -> R.color.mercury_green_01
                false -> R.color.iris_blue
            }
            termsSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, termsSpan.length, 0)
        }
        termsBuilder.append(termsSpan)
        dataBinding?.footnoteCard?.termsAndConditions?.setText(termsBuilder, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight below hides the pressed background.
        dataBinding?.footnoteCard?.termsAndConditions?.movementMethod = LinkMovementMethod.getInstance()
        context?.let { mContext ->
            dataBinding?.footnoteCard?.termsAndConditions?.highlightColor = ContextCompat.getColor(mContext, android.R.color.transparent)
        }
    }

    /**
     * The loader and the scrollable content are always shown one at a time.
     */
    private fun showLoader(show: Boolean) {
        dataBinding?.loaderContainer?.isVisible = show
        dataBinding?.parentScrollableContainer?.isVisible = !show
    }

    /**
     * Returns null until an entity is present. For example, connected with amount 2500 gives
     * "page_state:with_accounts_with_expenses| LESS_THAN_10000", connected with 0 gives the
     * no-expenses string, and not connected gives no_accounts whatever the amount.
     */
    private fun getPageState(isFIConnected: Boolean): String? {
        viewModel.sweepstakesLiveData.value?.let {
            val userAwardAmount = it.sweepstakesData?.userAmountDetails?.userAwardAmount ?: 0
            return when {
                isFIConnected && userAwardAmount > 0 -> "page_state:with_accounts_with_expenses| ${getAmountRange(userAwardAmount)}"
                isFIConnected -> "page_state:with_accounts_no_expenses| \$0"
                else -> "page_state:no_accounts | \$0"
            }
        }
        return null
    }

    /**
     * The bound is exclusive: 9999 maps to "LESS_THAN_10000" and 10000 or more maps to "$10000".
     */
    private fun getAmountRange(amount: Int): String {
        return when {
            amount < 10000 -> "LESS_THAN_10000"
            else -> "\$10000"
        }
    }

    /**
     * The simple class name is passed as the tracking name when the add-provider activity is
     * started.
     */
    private fun getTrackingName(): String = this.javaClass.simpleName

}
