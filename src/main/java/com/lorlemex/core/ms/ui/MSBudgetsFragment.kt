/*
 * Renders a budgets insight card in zero, null and data states, each split into insight, content
 * and action parts that the base card fragment calls through the overridden hooks. The zero state
 * fills the insight area with a placeholder whose button opens a provider screen, and shows two
 * fixed sample progress bars. The null and data states put an MSInsightView in the insight area
 * and copy the title and subtitle from the Context. The data state walks the context's data sets,
 * maps each view type through MSFactory to a layout, and builds either a single progress bar or a
 * RecyclerView list backed by MSProgressListView1Adapter. Taps open the budget viewer or a
 * provider screen and report an event through Reporter.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.core.comp.MSProgressListItemView
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.ms.ui.comp.MSProgressListView1Adapter
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.DataSet
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP
import org.joda.time.LocalDate

/**
 * Acts as the click listener for the adapter it creates in dataStateContent, so row taps arrive in
 * onListItemClick.
 */
class MSBudgetsFragment : MSDynamicCardFragment(),
    MSProgressListView1Adapter.IListItemClickListener {
    /**
     * Replaced by a new adapter each time dataStateContent meets a list data set that has data,
     * and null until then.
     */
    private var adapter: MSProgressListView1Adapter? = null

    /**
     * The inflated layout holds the insightState and contentState containers that every hook looks
     * up through requireView, which throws if a hook runs before this view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ms_progress_list_view_1_layout, container, false)

    /**
     * Applies the base class's background for this card position to the insight container only.
     */
    override fun setBackground(position: Int) {
        requireView().findViewById<RelativeLayout>(R.id.insightState)
            .setBackgroundResource(getBackgroundResource(position))
    }

    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {
        // Inflating with attachToRoot true adds to the container, so clearing first keeps repeated
        // renders from stacking placeholders.
        requireView().findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search its newly added children.
        val insightZeroView =
            layoutInflater.inflate(R.layout.ms_insight_zero_state_view,
                requireView().findViewById<RelativeLayout>(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon)
            .setImageResource(stateView.icon)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle)
            .setText(stateView.title)
        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle)
            .setText(stateView.subTitle)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton)
            .setText(stateView.buttonLabel)
        // The button text is read at tap time and sent as the action property of the
        // MSInsightCardTapped event.
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setOnClickListener {
            navigateToAddProvider(insightZeroView.findViewById<Button>(R.id.zeroStateButton).text.toString())
            sendClickEvent("card")
        }
    }

    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {
        // Joda's "MMMM" pattern gives the full month name, so in March the title format receives
        // "March".
        val month = LocalDate().toString("MMMM")
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle)
            .text = String.format(getString(R.string.ms_budgets_content_zero_state_title), month)
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder)
            .removeAllViews()
        // Like the insight placeholder, the holder is cleared and then gets the sample view
        // attached, and view is the holder itself.
        val view: View = layoutInflater.inflate(R.layout.ms_2_progress_zero_state_view, requireView()
            .findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder), true)
        view.findViewById<TextView>(R.id.zeroStateContentLabel).setText(R.string.ms_budgets_content_zero_state_progress_1_label)
        // Fixed sample values: the first bar is 67 percent filled and the second 41 percent, with
        // reset() called after the setters for each bar.
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).setFillPercent(0.67f)
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).setFillColor(3)
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).setAnimate(false)
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).setDetailsText("\$200 of \$295")
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).setShowToday(true, false)
        view.findViewById<FilledBar>(R.id.zeroStateContentProgress).reset()
        view.findViewById<TextView>(R.id.zeroStateSecondContentLabel).setText(R.string.ms_budgets_content_zero_state_progress_2_label)
        view.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setFillPercent(0.41f)
        view.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setFillColor(3)
        view.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setDetailsText("\$35 of 60")
        view.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).setAnimate(false)
        view.findViewById<FilledBar>(R.id.zeroStateSecondContentProgress).reset()
        view.findViewById<TextView>(R.id.zeroStateContentMsg).setText(stateView.contentMsg)
    }

    override fun zeroStateAction(state: State, context: Context) {
        // Hiding the holder here is undone by renderActionView, which sets it visible again on a
        // later null or data render.
        requireView().findViewById<LinearLayout>(R.id.contentState)
            .findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {
        requireView().findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // Tapping opens the budget viewer with a null action and reports MSInsightCardTapped, the
        // same as in dataStateInsight.
        requireView().findViewById<RelativeLayout>(R.id.insightState)
            .addView(MSInsightView(context, stateView.icon, insight, View.OnClickListener {
                navigateToBudgets("MSInsightCardTapped", null)
                sendClickEvent("card")
            }))
    }

    /**
     * Used directly for the null state and through dataStateNullContent when a list data set has
     * no data; it sets only the two text fields.
     */
    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {
        requireView().findViewById<LinearLayout>(R.id.contentState)
            .findViewById<TextView>(R.id.contentTitle).text = context.title
        requireView().findViewById<LinearLayout>(R.id.contentState)
            .findViewById<TextView>(R.id.secondaryContent).text = context.subtitle
    }

    override fun nullStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        requireView().findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.insightState)
            .addView(MSInsightView(context, stateView.icon, insight, View.OnClickListener {
                navigateToBudgets("MSInsightCardTapped", null)
                sendClickEvent("card")
            }))
    }

    override fun dataStateContent(state: State, context: Context) {
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).text = context.subtitle
        val dataSets = context.dataSet
        // Clearing the holder first keeps rows from an earlier render from being duplicated.
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder)
            .removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder)
            .setOnClickListener {
                // A tap anywhere on the holder passes the subtitle text shown at that moment as
                // the event action.
                navigateToBudgets("MSCTATapped", requireView().findViewById<LinearLayout>(R.id.contentState)
                    .findViewById<TextView>(R.id.secondaryContent).text.toString())
                sendClickEvent("content_below_card")
            }
        for (dataSet in dataSets as List<DataSet>) {
            val layoutId =
                MSFactory.layoutMapper(dataSet.viewType as String)
            // Single-bar layout: inflated without attaching so it can be cast and filled before
            // addView; only the first datum is used.
            if (layoutId == R.layout.ms_progress_view_1) {
                val progressView = layoutInflater.inflate(layoutId,
                        requireView().findViewById<LinearLayout>(R.id.contentState)
                            .findViewById(R.id.contentHolder), false) as MSProgressListItemView
                val data = dataSet.data
                if (data != null && data.isNotEmpty()) {
                    // Any null link in ui.data.progress falls back to an empty bar at 0.0f.
                    progressView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent((data[0].ui?.data?.progress
                        ?: 0.0f))
                    // performanceStatus picks the fill code through getColorCode; for example,
                    // "WARNING" gives 2.
                    progressView.findViewById<FilledBar>(R.id.filledBarProgress).setFillColor(getColorCode(
                        data[0].ui?.metaData?.performanceStatus))
                    progressView.findViewById<FilledBar>(R.id.filledBarProgress).setAnimate(false)
                    progressView.findViewById<FilledBar>(R.id.filledBarProgress).setShowToday(
                        true, true)
                    progressView.findViewById<FilledBar>(R.id.filledBarProgress).reset()
                }
                requireView().findViewById<LinearLayout>(R.id.contentState)
                    .findViewById<LinearLayout>(R.id.contentHolder).addView(progressView)
            } else if (layoutId == R.layout.ms_progress_list_view_1) {
                val data = dataSet.data
                if (data != null && data.isNotEmpty()) {
                    // If insight is null, toString on the null value yields "null" as the insight
                    // type passed to the mapper.
                    val uiState =
                        MSFactory.uiStateMapper(insight?.insightType
                            .toString(), State.DATA)
                    val listView = layoutInflater.inflate(layoutId,
                        requireView().findViewById<LinearLayout>(R.id.contentState)
                            .findViewById(R.id.contentHolder), false)
                    // The list title comes from the DATA state view's contentMsg, not from the
                    // data set.
                    listView.findViewById<TextView>(R.id.progressListView1Title).setText(uiState.contentMsg)
                    listView.findViewById<RecyclerView>(R.id.progressListView1).setHasFixedSize(true)
                    listView.findViewById<RecyclerView>(R.id.progressListView1)
                        .setLayoutManager(LinearLayoutManager(activity))
                    listView.findViewById<RecyclerView>(R.id.progressListView1)
                        .setItemAnimator(DefaultItemAnimator())
                    listView.findViewById<RecyclerView>(R.id.progressListView1).setNestedScrollingEnabled(false)
                    adapter = MSProgressListView1Adapter(data, this)
                    listView.findViewById<RecyclerView>(R.id.progressListView1).setAdapter(adapter)
                    requireView().findViewById<LinearLayout>(R.id.contentState)
                        .findViewById<LinearLayout>(R.id.contentHolder).addView(listView)
                } else {
                    // A list data set with null or empty data shows null-state text instead, and
                    // the loop still goes on to the remaining data sets.
                    dataStateNullContent(State.NULL, context)
                }
            } else {
                // Any other layout id is logged and skipped, adding nothing to the holder.
                Log.d(MintSights.TAG, "unsupported layout for id=" + dataSet.viewType)
            }
        }
    }

    override fun dataStateNullContent(state: State, context: Context) {
        // Looks up the NULL state view for the insight type and reuses nullStateContent with it,
        // passing the caller's state through.
        val uiState =
            MSFactory.uiStateMapper(insight?.insightType
                .toString(), State.NULL)
        nullStateContent(state, uiState, context)
    }

    override fun dataStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    private fun renderActionView(state: State, context: Context) {
        // Context actions win when non-empty; otherwise the single default action is used, and
        // only the first action is rendered.
        val actions = if (!context.actions.isNullOrEmpty()) context.actions else getDefaultAction(state)
        // The holder is cleared and made visible before attaching, so a render after
        // zeroStateAction shows the button again.
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder)
            .removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder)
            .setVisibility(View.VISIBLE)
        val actionView = layoutInflater.inflate(
            R.layout.ms_content_state_action_view,
            requireView().findViewById<LinearLayout>(R.id.contentState).findViewById(R.id.actionHolder),
                true)
        actionView.findViewById<Button>(R.id.primaryButton)
            .text = actions!![0].text
        actionView.findViewById<Button>(R.id.primaryButton).setOnClickListener(View.OnClickListener {
            val cta = actions!![0].cta
            // Navigation happens only when the first mobile href equals the budgets href built in
            // getDefaultAction; a missing Cta, an empty mobile list or a null or different href
            // returns without navigating or reporting.
            if (cta?.mobile.isNullOrEmpty() || !TextUtils.equals(cta!!.mobile!![0].href, "mint://budgets/")) {
                return@OnClickListener
            }
            navigateToBudgets("MSCTATapped", actionView.findViewById<Button>(R.id.primaryButton).text.toString())
            sendCtaClickEvent(actionView.findViewById<Button>(R.id.primaryButton).text.toString())
        })
    }

    /**
     * The tapped datum is ignored, so every row opens the same budget viewer, with the tracking
     * name as the action.
     */
    override fun onListItemClick(d: Datum) {
        navigateToBudgets("MSContentListTapped", getTrackingName(Reporter.Type.SPLUNK))
        sendClickEvent("content_below_card")
    }

    private fun navigateToAddProvider(action: String) {
        // FDP users go to FDPAddProviderActivity and others to SearchProviderActivity, both given
        // the tracking name; the event is reported after the start call.
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }
        Reporter.getInstance(activity).reportEvent(Event("MSInsightCardTapped")
                .addProp("action", action))
    }

    private fun navigateToBudgets(event: String, action: String?) {
        val intent = Intent()
        // The viewer is started by class name; the activity!! throws if the fragment is not
        // attached.
        intent.setClassName(activity!!, MintConstants.ACTIVITY_BUDGET_VIEWER)
        // The tracking name is sent both as the source extra and as the event's page property.
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action).addProp("page", getTrackingName(Reporter.Type.SPLUNK)))
    }

    /**
     * Builds one action labelled with the default primary button string, whose Cta holds a single
     * Mobile with the budgets href, so its button passes the check in renderActionView.
     */
    fun getDefaultAction(state: State): List<Actions> {
        val defaultActions = ArrayList<Actions>()
        val defaultPrimaryAction = Actions()
        defaultPrimaryAction.text = getString(R.string.ms_cc_rewards_default_primary_button_label)
        val primaryCta = Cta()
        val primaryCtaMobileList = ArrayList<Mobile>()
        val primaryMobile = Mobile()
        primaryMobile.href = "mint://budgets/"
        primaryCtaMobileList.add(primaryMobile)
        primaryCta.mobile = primaryCtaMobileList
        defaultPrimaryAction.cta = primaryCta
        defaultActions.add(defaultPrimaryAction)
        return defaultActions
    }

    private fun getColorCode(performanceStatus: String?): Int {
        // OVER maps to 1, WARNING to 2 and UNDER to 3, while null or any other status falls back
        // to 1.
        return when (performanceStatus) {
            "OVER" -> 1
            "WARNING" -> 2
            "UNDER" -> 3
            else -> 1
        }
    }

    /**
     * Intentionally empty; all rendering happens in the state hooks.
     */
    override fun updateView() {}

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // SPLUNK uses the insight type, falling back to "Budgets" when insight or its type is
            // null; SEGMENT uses a fixed name and any other type gives "Budgets".
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Budgets"
            Reporter.Type.SEGMENT -> "mintsights_budgets"
            else -> "Budgets"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
