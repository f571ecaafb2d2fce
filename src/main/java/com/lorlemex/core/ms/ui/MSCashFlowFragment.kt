/*
 * Renders a cash-flow card in three states (zero, null and data) by overriding the insight,
 * content and action hooks of MSDynamicCardFragment. Every hook fills parts of the view built in
 * onCreateView and reaches it through view!!, so they must run while that view exists. Content
 * hooks clear their holder before inflating a new layout, and chart or local cash-flow panels go
 * in as child fragments through addFragment. Taps on the card either open provider setup or open
 * the cash flow list filtered to the current month, and each tap also reports an event.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.cashflow.CashFlowFragment
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.ms.ui.comp.MSProgressListView2Item2Adapter
import com.lorlemex.core.ms.ui.min.MSMinCashFlowFragment
import com.lorlemex.core.ms.ui.min.MSMinEarningOverTimeFragment
import com.lorlemex.core.ms.ui.min.MSMinNetIncomeOverTimeFragment
import com.lorlemex.core.ms.ui.min.MSMinSpendingOverTimeFragment
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP
import java.util.Calendar
import kotlin.math.abs
import org.joda.time.LocalDate

class MSCashFlowFragment : MSDynamicCardFragment() {

    /**
     * SPLUNK falls back to "Cash Flow" when there is no insight or it has no insightType, so the
     * page name reported by both navigation helpers is never null.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Cash Flow"
            Reporter.Type.SEGMENT -> "mintsights_cash_flow"
            else -> "Cash Flow"
        }
    }

    /**
     * The layout inflated here must hold insightState, contentState and, inside contentState,
     * contentTitle, secondaryContent, contentHolder and actionHolder, since every state hook looks
     * them up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
            = inflater.inflate(R.layout.ms_progress_list_view_2_layout, container, false)

    override fun updateView() {
    }

    override fun setBackground(position: Int) {
        // Throws if called before onCreateView or after the view is destroyed, because view is
        // null then.
        view!!.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(
                getBackgroundResource(position))
    }

    override fun zeroStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        // Clearing first keeps views from an earlier state from piling up, and it makes sure the
        // findViewById calls below find only the newly inflated zero-state views.
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // With attachToRoot true, inflate returns the insightState root rather than the inflated
        // child, so the lookups below search the whole container.
        val insightZeroView =
                layoutInflater.inflate(R.layout.ms_insight_zero_state_view,
                        view!!.findViewById(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(stateView.icon)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle).setText(stateView.title)
        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle).setText(stateView.subTitle)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setText(stateView.buttonLabel)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setOnClickListener {
            // The reported action is the button's visible label, read back from the view after
            // setText above.
            navigateToAddProvider("MSInsightCardTapped", insightZeroView.findViewById<Button>(R.id.zeroStateButton).text.toString())
            sendClickEvent("card")
        }
    }

    override fun zeroStateContent(
        state: State,
        stateView: MSFactory.StateView
    ) {
        // Joda formats the current month as its full name, for example "March", and this fills the
        // title's format argument.
        val monthStr = LocalDate().toString("MMMM")
        val titleStr = MSCashFlowFragment@ this.getString(R.string.ms_cash_flow_content_zero_state_title)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text =
                String.format(titleStr, monthStr)
        // The zero-state content shows two fixed bars, earned and spent, with set fill values and
        // amounts rather than account data.
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<LinearLayout>(R.id.contentHolder).removeAllViews()
        val contentView =
                layoutInflater.inflate(R.layout.ms_2_progress_zero_state_view,
                        view!!.findViewById<LinearLayout>(R.id.contentState)
                                .findViewById(R.id.contentHolder), true)
        contentView.findViewById<TextView>(R.id.zeroStateContentLabel)
                .setText(R.string.ms_cash_flow_content_progress_earned)
        // Each bar is set up as fill fraction, colour, no animation and detail text, then reset()
        // is called last; the data-free null state below follows the same order.
        contentView.findViewById<FilledBar>(R.id.zeroStateContentProgress).fillPercent = 0.67f
        contentView.findViewById<FilledBar>(R.id.zeroStateContentProgress).fillColor = 3
        contentView.findViewById<FilledBar>(R.id.zeroStateContentProgress).setAnimate(false)
        contentView.findViewById<FilledBar>(R.id.zeroStateContentProgress).setDetailsText("$9,888")
        contentView.findViewById<FilledBar>(R.id.zeroStateContentProgress).reset()

        contentView.findViewById<TextView>(R.id.zeroStateSecondContentLabel)
                .setText(R.string.ms_cash_flow_content_progress_spent)
        contentView.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).fillPercent = 0.41f
        contentView.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).fillColor = 1
        contentView.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setAnimate(false)
        contentView.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setDetailsText(
                "-$4,524")
        contentView.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).reset()

        contentView.findViewById<TextView>(R.id.zeroStateContentMsg).setText(stateView.contentMsg)
    }

    override fun zeroStateAction(
        state: State,
        context: Context
    ) {
        // None of the three states shows an action row for this card.
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    override fun nullStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        // The null state uses the same insight view as the data state.
        dataStateInsight(state, stateView)
    }

    override fun nullStateContent(
        state: State,
        stateView: MSFactory.StateView,
        context: Context
    ) {

        // Title and subtitle come from the server-side context, unlike the zero state, which
        // builds its title locally.
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<TextView>(R.id.contentTitle).text = context.title
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<TextView>(R.id.secondaryContent).text = context.subtitle

        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<LinearLayout>(R.id.contentHolder).removeAllViews()
        val contentView =
                layoutInflater.inflate(R.layout.ms_cashflow_null_state_view,
                        view!!.findViewById<LinearLayout>(R.id.contentState)
                                .findViewById(R.id.contentHolder), true)
        contentView.findViewById<TextView>(R.id.nullStateContentLabel)
                .setText(R.string.ms_cash_flow_content_progress_earned)
        // Both bars show zero and "$0", so the null state keeps the layout of the data state while
        // reporting no activity.
        contentView.findViewById<FilledBar>(R.id.nullStateContentProgress).fillPercent = 0.00f
        contentView.findViewById<FilledBar>(R.id.nullStateContentProgress).fillColor = 3
        contentView.findViewById<FilledBar>(R.id.nullStateContentProgress).setAnimate(false)
        contentView.findViewById<FilledBar>(R.id.nullStateContentProgress).setDetailsText("$0")
        contentView.findViewById<FilledBar>(R.id.nullStateContentProgress).reset()

        contentView.findViewById<TextView>(R.id.nullStateSecondContentLabel)
                .setText(R.string.ms_cash_flow_content_progress_spent)
        contentView.findViewById<FilledBar>(R.id.nullStateSecondContentProgress).fillPercent = 0.00f
        contentView.findViewById<FilledBar>(R.id.nullStateSecondContentProgress).fillColor = 1
        contentView.findViewById<FilledBar>(R.id.nullStateSecondContentProgress).setDetailsText(
                "$0")
        contentView.findViewById<FilledBar>(R.id.nullStateSecondContentProgress).setAnimate(false)
        contentView.findViewById<FilledBar>(R.id.nullStateSecondContentProgress).reset()

        // childFragmentManager cannot be used while the fragment is detached, so the three small
        // chart fragments are added only when isAdded is true; otherwise the containers stay
        // empty.
        if (isAdded) {
            addFragment(contentView.findViewById<FrameLayout>(R.id.nullStateNetIncome).id, MSMinNetIncomeOverTimeFragment())
            addFragment(contentView.findViewById<FrameLayout>(R.id.nullStateEarnings).id, MSMinEarningOverTimeFragment())
            addFragment( contentView.findViewById<FrameLayout>(R.id.nullStateSpending).id, MSMinSpendingOverTimeFragment())
        }
    }

    override fun nullStateAction(
        state: State,
        context: Context
    ) {
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    override fun dataStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // The insight view is rebuilt on each call, and tapping it opens the cash flow list with
        // no action value in the report.
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(
                MSInsightView(context, stateView.icon, insight,
                        View.OnClickListener {
                            navigateToCashFlow("MSInsightCardTapped", null)
                            sendClickEvent("card")
                        }
                ))
    }

    override fun dataStateContent(
        state: State,
        context: Context
    ) {

        // Each dataSet entry picks its layout from viewType through MSFactory.layoutMapper.
        // viewType must be a String, or the cast fails.
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<TextView>(R.id.contentTitle).text = context.title
        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<TextView>(R.id.secondaryContent).text = context.subtitle

        view!!.findViewById<LinearLayout>(R.id.contentState)
                .findViewById<LinearLayout>(R.id.contentHolder).removeAllViews()
        val contentView =
                layoutInflater.inflate(R.layout.ms_cashflow_data_state_view,
                        view!!.findViewById<LinearLayout>(R.id.contentState)
                                .findViewById(R.id.contentHolder), true)
        // A null dataSet leaves the inflated data-state layout empty apart from title and
        // subtitle.
        context.dataSet?.forEach {
            val viewLayoutId = MSFactory.layoutMapper(it.viewType as String)
            when (viewLayoutId) {
                R.layout.ms_progress_list_view_2 -> {
                    // When hasToGenerateLocalInsight() is true, the progress list is replaced by
                    // an embedded MSMinCashFlowFragment, and the entry's data is ignored.
                    if (hasToGenerateLocalInsight()) {
                        renderLocalCashFlow(contentView)
                    } else {
                        // Inflated with attachToRoot false so it can be cast to RecyclerView and
                        // added to progressContainer instead of contentHolder.
                        val recyclerView = layoutInflater.inflate(viewLayoutId,
                                view!!.findViewById<LinearLayout>(R.id.contentState)
                                        .findViewById(R.id.contentHolder), false) as RecyclerView

                        recyclerView.setHasFixedSize(true)
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        recyclerView.itemAnimator = DefaultItemAnimator()
                        // Nested scrolling is off so the list scrolls with its parent instead of
                        // on its own.
                        recyclerView.isNestedScrollingEnabled = false
                        val data = it.data
                        // With null or empty data no adapter is set, but the empty RecyclerView is
                        // still added below.
                        if (data != null && data.isNotEmpty()) {
                            val formattedList = getFormattedList(data)
                            recyclerView.adapter = MSProgressListView2Item2Adapter(formattedList, null)
                        }

                        contentView.findViewById<FrameLayout>(R.id.progressContainer)
                                .addView(recyclerView)
                    }
                }
                R.layout.ms_bar_chart_1 -> {
                    if (isAdded) {
                        // dataType picks which chart goes into which container; any other value
                        // adds nothing.
                        when(it.dataType) {
                            "net_income"-> addFragment(contentView.findViewById<FrameLayout>(R.id.dataStateNetIncome).id, MSMinNetIncomeOverTimeFragment())
                            "earnings"-> addFragment(contentView.findViewById<FrameLayout>(R.id.dataStateEarnings).id, MSMinEarningOverTimeFragment())
                            "spending" -> addFragment(contentView.findViewById<FrameLayout>(R.id.dataStateNSpending).id, MSMinSpendingOverTimeFragment())
                        }
                    }
                }
                else -> Log.d(MintSights.TAG, "unsupported layout for id=${it.viewType}")
            }
        }
    }

    /**
     * The context argument is ignored here. The state view comes from the insight type and state,
     * and the content comes from getInsightContext(). A missing insight type is passed as the
     * string "null", because toString on a null value gives that.
     */
    override fun dataStateNullContent(state: State, context: Context) {
        nullStateContent(
            state,
            MSFactory.uiStateMapper(insight?.insightType.toString(), state),
            getInsightContext()
        )
    }

    override fun dataStateAction(state: State, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState)
            .findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    private fun navigateToAddProvider(event: String, action: String) {
        // Users that FDP reports as its users go to FDPAddProviderActivity, and everyone else goes
        // to provider search. Both get the SPLUNK tracking name.
        if (FDP.getInstance().isUser(activity))
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }
        // The event is reported after the screen is started, with the given action and the SPLUNK
        // page name.
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
        )
    }

    private fun navigateToCashFlow(event: String, action: String?) {
        // The twelve-month spec from getCashFlowFilterSpec is narrowed to the current month. If
        // today is 15 March, the start becomes 1 March and the exclusive end 1 April.
        val finalFilterSpec = FilterSpec(getCashFlowFilterSpec())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 0)
        calendar[Calendar.DAY_OF_MONTH] = 1
        finalFilterSpec.startOfDateRangeInclusive = calendar.time
        calendar.add(Calendar.MONTH, 1)
        finalFilterSpec.endOfDateRangeExclusive = calendar.time
        val intent = Intent()
        // The spec is passed as JSON under "filter_spec", and the target activity is named by a
        // class-name string, so the receiver must read that key.
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(finalFilterSpec))
        // activity!! throws if the fragment is detached when the tap handler runs.
        intent.setClassName(activity!!, MintConstants.ACTIVITY_MINT_CASHFLOW_LIST)
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
        )
    }

    /**
     * replace, not add, so running a state hook again swaps the fragment in that container instead
     * of stacking copies. The tag is the fragment's simple class name. commit() only schedules the
     * transaction, so the child is not attached when this returns.
     */
    private fun addFragment(container: Int, fragment: BaseCardFragment) {
        val fragmentManager = childFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.replace(container, fragment as Fragment, fragment::class.simpleName)
        ft.commit()
    }

    /**
     * Goes through the list in order and sets bandColor to 3 on entries whose topLeft is "Earned"
     * and to 1 on those whose topLeft is "Spent". The same Datum objects are returned in a new
     * list, so the caller's items are changed in place.
     */
    private fun getFormattedList(dm: List<Datum>): MutableList<Datum> {
        var totalEarnings = 0.0
        for (d in dm) {
            // topLeft.toString() gives "null" for a missing value, so such entries match neither
            // label.
            if (TextUtils.equals(d.ui?.data?.topLeft.toString(), "Earned")) {
                totalEarnings += d.ui?.data?.value1?.toString()?.toDouble() ?: 0.0
            }
        }
        var totalSpendings = 0.0
        for (d in dm) {
            if (TextUtils.equals(d.ui?.data?.topLeft.toString(), "Spent")) {
                totalSpendings += d.ui?.data?.value1?.toString()?.toDouble() ?: 0.0
            }
        }
          totalSpendings = abs(totalSpendings)
        val fdl = mutableListOf<Datum>()
        for (d in dm) {
            if (TextUtils.equals(d.ui?.data?.topLeft.toString(), "Earned")) {
                d.ui?.metaData?.bandColor = 3
            }
            if (TextUtils.equals(d.ui?.data?.topLeft.toString(), "Spent")) {
                d.ui?.metaData?.bandColor = 1
            }
            fdl.add(d)
        }
        return fdl
    }

    /**
     * Covers the twelve months that end with the current month. If today is 15 March, the day
     * becomes 1 March, +1 month gives an exclusive end of 1 April, and -12 months gives an
     * inclusive start of 1 April of the previous year.
     */
    protected fun getCashFlowFilterSpec(): FilterSpec {
        val baseSpec: FilterSpec = CashFlowFragment.createFilterSpec()
        val now = Calendar.getInstance()
        now.set(Calendar.DAY_OF_MONTH, 1)
        now.add(Calendar.MONTH, 1)
        baseSpec.endOfDateRangeExclusive = now.time
        now.add(Calendar.MONTH, -12)
        baseSpec.startOfDateRangeInclusive = now.time
        return baseSpec
    }

    private fun renderLocalCashFlow(root: View) {
        // Exits early while detached, because addFragment needs the child fragment manager.
        if (!isAdded) {
            return
        }
        val cashflowFragment = MSMinCashFlowFragment()
        val bundle = Bundle()
        // These flags are read by MSMinCashFlowFragment from its arguments and tell it not to
        // animate, not to swipe and not to show a zero state.
        bundle.putBoolean("animate", false)
        bundle.putBoolean("swipe", false)
        bundle.putBoolean("skipZeroState", true)
        cashflowFragment.arguments = bundle
        addFragment(root.findViewById<FrameLayout>(R.id.progressContainer).id, cashflowFragment)
        // The cast needs progressContainer's parent to be a RelativeLayout. Assigning layoutParams
        // back applies the zero bottom margin.
        val layoutParams = root.findViewById<FrameLayout>(R.id.progressContainer).layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = 0
        root.findViewById<FrameLayout>(R.id.progressContainer).layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
