/*
 * Renders a spending insight card with three states: zero, null and data. Each state fills an
 * insight section and a content section, and some also fill an action section, all inside the view
 * inflated from ms_base_card_layout. In the data state each pie-chart data set becomes a PieChart.
 * Its sectors come from either the card's own Datum list (MSSpendingPieProvider) or locally
 * computed trend data (CategoryPieProvider). Picking a sector refreshes an inspector (title,
 * amount, colour, button), and the button opens the transaction list with a JSON filter. Every
 * hook dereferences view!!, so hooks must run only between onCreateView and the view's
 * destruction; each navigation helper starts an activity and then reports an Event with page and
 * action properties.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.PieChart
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.ms.ui.comp.MSSpendingPieProvider
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.util.LDActivityFlow
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.DataSet
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP
import kotlinx.android.synthetic.main.ms_base_card_layout.view.*
import kotlinx.android.synthetic.main.ms_content_state_action_view.view.*
import kotlinx.android.synthetic.main.ms_insight_zero_state_view.view.*
import kotlinx.android.synthetic.main.ms_pie_chart_1.view.*
import kotlinx.android.synthetic.main.ms_pie_chart_1_null_view.view.*
import kotlinx.android.synthetic.main.ms_pie_chart_1_zero_view.view.*
import org.joda.time.LocalDate

/**
 * Card fragment whose state hooks each take a State and fill either the insightState or the
 * contentState container of the card layout.
 */
class MSSpendingsFragment : MSDynamicCardFragment() {

    override fun updateView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view; every hook below finds insightState and contentState inside it.
        return inflater.inflate(R.layout.ms_base_card_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setBackground(position: Int) {
        // Only the insight section takes the position-based background from getBackgroundResource.
        view!!.insightState.setBackgroundResource(getBackgroundResource(position))
    }

    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {
        // Clearing first keeps repeated calls from stacking several insight views in the same
        // container.
        view!!.insightState.removeAllViews()
        // With attachToRoot true, inflate returns insightState itself, so the synthetic lookups
        // below search the newly added child through its parent.
        val insightZeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view, view!!.insightState, true)
        insightZeroView.zeroStateIcon.setImageResource(stateView.icon)
        insightZeroView.zeroStateTitle.setText(stateView.title)
        insightZeroView.zeroStateSubtitle.setText(stateView.subTitle)
        insightZeroView.zeroStateButton.setText(stateView.buttonLabel)
        insightZeroView.zeroStateButton.setOnClickListener {
            // The button's label doubles as the reported action, so a label change also changes
            // the analytics value.
            navigateToAddProvider("MSInsightCardTapped", insightZeroView.zeroStateButton.text.toString())
            sendClickEvent("card")
        }
    }

    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {
        // Formats today's month name in the default locale, e.g. a date in March gives "March",
        // which fills the title's format placeholder.
        val month = LocalDate().toString("MMMM")
        view!!.contentState.contentTitle.text = String.format(getString(R.string.ms_spending_content_zero_state_title), month)
        view!!.contentState.contentHolder.removeAllViews()
        val contentStateView = layoutInflater.inflate(R.layout.ms_pie_chart_1_zero_view, view!!.contentState.contentHolder, true)
        contentStateView.zeroStateMiscText1.setText(R.string.ms_spending_content_zero_state_misc_text1)
        contentStateView.zeroStateMiscText2.setText(R.string.ms_spending_content_zero_state_misc_text2)
        contentStateView.zeroStateMiscImg.setImageResource(R.drawable.ic_ms_spending_chart)
        contentStateView.zeroStateContentMsg.setText(stateView.contentMsg)
    }

    override fun zeroStateAction(state: State, context: Context) {
        // The zero state shows no action row; the holder is hidden rather than emptied, and
        // renderActionView makes it visible again.
        view!!.contentState.actionHolder.visibility = View.GONE
    }

    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.insightState.removeAllViews()
        // insight comes from the base class and supplies the card text; tapping opens Trends with
        // a null action.
        view!!.insightState.addView(MSInsightView(context, stateView.icon, insight, View.OnClickListener {
            navigateToTrends("MSInsightCardTapped", null)
            sendClickEvent("card")
        }))
    }

    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {
        view!!.contentState.contentTitle.text = context.title
        view!!.contentState.contentHolder.removeAllViews()
        // As with the zero view, inflate returns contentHolder, so nullStateImage is found within
        // the new child.
        val contentStateView = layoutInflater.inflate(R.layout.ms_pie_chart_1_null_view, view!!.contentState.contentHolder, true)
        contentStateView.nullStateImage.setImageResource(stateView.contentImage)
    }

    override fun nullStateAction(state: State, context: Context) {
        // Shares renderActionView with no special casing, so the default transactions action is
        // used when the context has no actions.
        renderActionView(state, context)
    }

    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.insightState.removeAllViews()
        // Same insight rendering as the null state; both open Trends on tap.
        view!!.insightState.addView(MSInsightView(context, stateView.icon, insight, View.OnClickListener {
            navigateToTrends("MSInsightCardTapped", null)
            sendClickEvent("card")
        }))
    }

    override fun dataStateContent(state: State, context: Context) {
        view!!.contentState.contentTitle.text = context.title
        val dataSet = context.dataSet
        view!!.contentState.contentHolder.removeAllViews()
        // Every matching data set appends its own chart, so two pie data sets give two charts;
        // other view types are only logged.
        for (set in dataSet as List<DataSet>) {
            if (MSFactory.Companion.layoutMapper(set.viewType as String) == R.layout.ms_pie_chart_1) {
                // The chart is inflated unattached and then added to contentHolder, so the returned
                // view is the chart itself and the pie lookups run inside it.
                val chartView = layoutInflater.inflate(R.layout.ms_pie_chart_1, view!!.contentState.contentHolder, false)
                view!!.contentState.contentHolder.addView(chartView)
                // On the local path set.data is ignored and the pie is rebuilt from TrendData.
                if(hasToGenerateLocalInsight()){
                    renderLocalPie(chartView)
                } else {
                    renderPie(chartView, set.data)
                }
            } else {
                Log.d(MintSights.TAG, "unsupported layout for id=" + set.viewType)
            }
        }
    }

    override fun dataStateAction(state: State, context: Context) {

    }

    override fun dataStateNullContent(state: State, context: Context) {
        // Reuses the null content layout, mapping the insight type string and state to a
        // StateView; a null insight makes the string "null". It reads getInsightContext() rather
        // than the context argument.
        nullStateContent(state, MSFactory.uiStateMapper(insight?.insightType.toString(), state), getInsightContext())
    }

    private fun renderPie(root: View, data: List<Datum>?) {
        // Needs the fragment attached because the inspector calls getString; null or empty data
        // leaves the chart with no provider and the inspector untouched.
        if (isAdded && null != data && !data.isEmpty()) {
            val spendingProvider = MSSpendingPieProvider(data)
            root.piechart.setClipEnabled(false)
            root.piechart.setProvider(spendingProvider)
            // Selecting sector 0 and filling the inspector for it keeps the text consistent with
            // the chart before any tap.
            root.piechart.selectSector(0)
            setPieInspector(root, 0, spendingProvider)

            // The listener captures root and this provider, so each chart's inspector follows its
            // own selection.
            root.piechart.addSelectionListener(object : PieChart.PieChartSelectionListener {
                override fun onSelectionChanged(selectedIndex: Int) {
                    setPieInspector(root, selectedIndex, spendingProvider)
                }
            })
        }
    }

    private fun setPieInspector(root: View, index: Int, spendingProvider: MSSpendingPieProvider) {
        root.selectedCategory.text = spendingProvider.getTitle(index)
        root.selectedAmount.text = MintFormatUtils.formatCurrencyNoCents(spendingProvider.getAmount(index))
        root.selectedAmount.setTextColor(spendingProvider.getStartColor(index))
        // Button cases: 0 hides it, 1 uses the singular label, and anything above 1 uses the
        // plural label, e.g. 3 gives the plural text with "3".
        val count = spendingProvider.getNumOfTxns(index)!!.toInt()
        if (count != 0) {
            root.piePrimaryButton.visibility = View.VISIBLE
            if(count > 1){
                root.piePrimaryButton.text = String.format(getString(R.string.ms_spending_content_data_state_button_label_plural, count.toString()))
            } else {
                root.piePrimaryButton.text = String.format(getString(R.string.ms_spending_content_data_state_button_label_single, count.toString()))
            }
            // The click listener is replaced on every selection, so a tap always uses the latest
            // index.
            root.piePrimaryButton.setOnClickListener {
                navigateToTransactions(spendingProvider.getCategoryId(index), "MSCTATapped", root.piePrimaryButton.text.toString())
                sendCtaClickEvent(root.piePrimaryButton.text.toString())
            }
        } else {
            root.piePrimaryButton.visibility = View.GONE
        }
    }

    /**
     * Opens the transaction list for one category: the filter sent is txnSpec with excluded
     * categories cleared and an included category added only when one is given.
     */
    private fun navigateToTransactions(categoryId: Long, event: String, action: String) {
        // Navigate to transaction view
        val spendingFilterSpec = FilterSpec()
        spendingFilterSpec.range = 10
        val txnSpec = FilterSpec(spendingFilterSpec)
        txnSpec.range = 1
        txnSpec.categoriesExcluded = null
        // A category id of 0 adds no included category.
        if (categoryId != 0L) {
            txnSpec.categoriesIncluded = longArrayOf(categoryId)
        }

        val intent = Intent().apply {setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)}
        // The breadcrumb repeats the card title currently shown, so it follows whichever state
        // last set contentTitle.
        intent.putExtra("breadCrumbs", view!!.contentState.contentTitle.text)
        intent.putExtra("accountTypeSource", getTrackingName(Reporter.Type.SPLUNK))
        // The filter travels as a GsonFactory JSON string under "filter_spec", so the receiving
        // activity must parse that same format.
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(txnSpec))
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))

        startActivity(intent)

        // report event
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("action", action))
    }

    private fun navigateToAddProvider(event: String, action: String) {

        when{
            // FDP users go to FDPAddProviderActivity; everyone else goes to
            // SearchProviderActivity, which takes both the activity and this fragment.
            FDP.getInstance().isUser(activity)-> {
                FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
            }
            else ->{
                SearchProviderActivity.start(
                        activity,
                        this,
                        getTrackingName(Reporter.Type.SPLUNK)
                )
            }
        }

        // report event
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK)))

    }

    private fun navigateToTrends(event: String, action: String?) {

        val intent = Intent().apply {
            setClassName(activity, MintConstants.ACTIVITY_PHONE_TRENDS)
        }
        // The action may be null here, and it is passed to addProp unchanged.
        startActivity(intent)

        // report event
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK)))

    }

    /**
     * Like navigateToTransactions but with no category filter and a fixed "all transactions"
     * breadcrumb; only renderActionView calls it.
     */
    private fun navigateToAllTransactions(event: String, action: String) {
        // Navigate to transaction view
        val spendingFilterSpec = FilterSpec()
        spendingFilterSpec.range = 10
        val txnSpec = FilterSpec(spendingFilterSpec)
        txnSpec.range = 7
        txnSpec.categoriesExcluded = null

        val intent = Intent().apply {setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)}
        intent.putExtra("breadCrumbs", getString(R.string.mint_all_transactions))
        intent.putExtra("accountTypeSource", getTrackingName(Reporter.Type.SPLUNK))
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(txnSpec))
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))

        startActivity(intent)

        // report event
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("action", action))

    }

    private fun renderActionView(state: State, context: Context) {
        // Only the first action is used, so a non-null actions list must hold at least one entry.
        val actions = context.actions ?: getDefaultAction(state)
        view!!.contentState.actionHolder.removeAllViews()
        view!!.contentState.actionHolder.visibility = View.VISIBLE

        val contentStateActionView = layoutInflater.inflate(R.layout.ms_content_state_action_view, view!!.contentState.actionHolder, true)
        contentStateActionView.primaryButton.text = actions[0].text

        contentStateActionView.primaryButton.setOnClickListener {
            val mobile = actions[0].cta?.mobile
            if (mobile != null && !mobile.isEmpty() && TextUtils.equals(mobile!![0].href, "mint://transactions/")) {
                navigateToAllTransactions("MSCTATapped", contentStateActionView.primaryButton.text.toString())
                sendCtaClickEvent(contentStateActionView.primaryButton.text.toString())
            }
        }
    }

    /**
     * Builds a one-entry action list whose href satisfies the check in renderActionView, so the
     * fallback button always opens all transactions.
     */
    fun getDefaultAction(state: State): List<Actions> {
        // Default action leading to the transaction list
        val actionList: MutableList<Actions> = ArrayList()
        val actions = Actions()
        actions.text = getString(R.string.ms_transactions_default_primary_button_label)
        val cta = Cta()
        val mobileList: MutableList<Mobile> = ArrayList()
        val mobile = Mobile()
        mobile.rel = "self"
        mobile.href = "mint://transactions/"
        mobileList.add(mobile)
        cta.mobile = mobileList
        actions.cta = cta
        actionList.add(actions)
        return actionList
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // SPLUNK tracking uses the insight type, falling back to "Spendings" when the insight
            // or its type is null.
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Spendings"
            Reporter.Type.SEGMENT -> "mintsights_spending"
            else -> "Spendings"
        }
    }

    private fun renderLocalPie(root: View) {
        // Builds the local spending filter and groups trend data by it; the first included
        // category, or 0 when there is none, becomes the provider's selected category.
        val filterSpec = FilterSpec.createSpendingFilterSpec(-1)
        val data = TrendData.byGroup(filterSpec, 0)
        val categoriesIncluded = filterSpec.categoriesIncluded
        val selectedCategory: Long = if (categoriesIncluded != null && categoriesIncluded.isNotEmpty()) categoriesIncluded[0] else 0L
        val provider = CategoryPieProvider(data, selectedCategory)
        // The provider keeps the chart's filter so buildFilterSpec can derive per-sector
        // transaction filters from it later.
        provider.setChartFilterSpec(filterSpec)
        root.piechart.setClipEnabled(false)
        root.piechart.setProvider(provider)
        root.piechart.selectSector(0)
        // Same select-then-inspect order as renderPie, but without the attached or empty-data
        // guard.
        setLocalPieInspector(root, 0, provider)

        root.piechart.addSelectionListener(object : PieChart.PieChartSelectionListener {
            override fun onSelectionChanged(selectedIndex: Int) {
                setLocalPieInspector(root, selectedIndex, provider)
            }
        })
    }

    private fun setLocalPieInspector(root: View, index: Int, provider: CategoryPieProvider) {
        root.selectedCategory.text = provider.getTitle(index)
        root.selectedAmount.text = MintFormatUtils.formatCurrencyNoCents(provider.getAmount(index))
        root.selectedAmount.setTextColor(provider.getStartColor(index))
        // The same button cases as setPieInspector apply to this count: 0 hides the button, 1 is
        // singular, and more is plural.
        val count = provider.getTransactionCount(index)
        if (count != 0) {
            root.piePrimaryButton.visibility = View.VISIBLE
            if(count > 1){
                root.piePrimaryButton.text = String.format(getString(R.string.ms_spending_content_data_state_button_label_plural, count.toString()))
            } else {
                root.piePrimaryButton.text = String.format(getString(R.string.ms_spending_content_data_state_button_label_single, count.toString()))
            }
            root.piePrimaryButton.setOnClickListener {
                // The per-sector filter comes from the provider and is built at tap time for the
                // index captured by this listener.
                navigateToLocalTransactions(provider.buildFilterSpec(index), "MSCTATapped", root.piePrimaryButton.text.toString())
                sendCtaClickEvent(root.piePrimaryButton.text.toString())
            }
        } else {
            root.piePrimaryButton.visibility = View.GONE
        }
    }

    /**
     * Unlike navigateToTransactions, this sends the given filter unchanged, with no range or
     * category edits.
     */
    private fun navigateToLocalTransactions(transactionFilterSpec: FilterSpec, event: String, action: String) {
        // Navigate to transaction view
        val intent = Intent().apply {setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)}
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(transactionFilterSpec))
        intent.putExtra("breadCrumbs", view!!.contentState.contentTitle.text)
        intent.putExtra("accountTypeSource", getTrackingName(Reporter.Type.SPLUNK))
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))

        startActivity(intent)

        // report event
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("action", action))
    }
}
