/*
 * Renders a credit-card rewards card inside the dynamic card framework, filling an insight area, a
 * content area and an action button for null, zero and data states. Zero-state hooks delegate to
 * the null-state ones, so both look the same. In the data state, up to three reward rows are
 * filled from the context's data sets, and each row opens the offers screen with a category filter
 * taken from its "self" CTA link. Every render method reaches widgets through the fragment's view,
 * so it can run only after onCreateView has returned a view.
 */
package com.lorlemex.core.ms.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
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
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.MSStaticListItemView
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.DataSet
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP

class MSCCRewardsFragment : MSDynamicCardFragment(), View.OnClickListener {

    /**
     * Keys compared with the last path segment of a row's "self" CTA href; filterMapper turns them
     * into display category names.
     */
    private val ACOS_FILTER_CASH_BACK = "cashback"
    private val ACOS_FILTER_TRAVEL = "airmiles"
    private val ACOS_FILTER_REWARDS = "rewards"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ms_list_view_3_layout, container, false)
    }

    override fun setBackground(position: Int) {
        // Looks up the background resource for the card's position using the inherited helper, and
        // applies it to the insight container.
        view!!.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position))
    }

    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {
        nullStateInsight(state, stateView)
    }

    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {
        nullStateContent(state, stateView, Context())
    }

    override fun zeroStateAction(state: State, context: Context) {
        nullStateAction(state, context)
    }

    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {
        // Clears any earlier insight content first, so that calling this more than once does not
        // stack views.
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightZeroView =
            layoutInflater.inflate(
                R.layout.ms_insight_zero_state_view,
                view!!.findViewById<RelativeLayout>(R.id.insightState),
                true
            )
        (insightZeroView.findViewById<View>(R.id.zeroStateIcon) as ImageView).setImageResource(stateView.icon)
        (insightZeroView.findViewById<View>(R.id.zeroStateType) as TextView).setText(R.string.ms_profile)
        insightZeroView.findViewById<View>(R.id.zeroStateType)
            .setVisibility(View.VISIBLE)
        (insightZeroView.findViewById<View>(R.id.zeroStateTitle) as TextView).setText(
            stateView.title)
        val insightZeroButton =
            insightZeroView.findViewById<View>(R.id.zeroStateButton) as Button
        insightZeroButton.setText(stateView.buttonLabel)
        // The button's current label goes into the reported event as the action, so the event
        // records whichever label stateView supplied.
        insightZeroButton.setOnClickListener(View.OnClickListener {
            navigateToAddProvider(
                insightZeroButton.text.toString())
            sendClickEvent("card")
        })
    }

    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {
        // The titles come from the StateView, not from the Context, so null-state content ignores
        // any server-supplied title.
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(stateView.contentTitle)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setText(stateView.contentMsg)
        val contentHolder = view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder)
        contentHolder.removeAllViews()

        val nullStateView =
            layoutInflater.inflate(R.layout.ms_list_view_3_null_view, contentHolder, true)
        (nullStateView.findViewById<View>(R.id.nullTitle) as TextView).setText(R.string.ms_cc_rewards_content_null_state_title2)
        (nullStateView.findViewById<View>(R.id.nullSubtitle) as TextView).setText(R.string.ms_cc_rewards_content_null_state_subtitle2)
    }

    override fun nullStateAction(state: State, context: Context) {
        // Overwrites the context's actions with the null-page action, so renderActionView never
        // falls back to the default action here.
        context.actions = getNullPageAction()
        renderActionView(state, context)
    }

    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(
            MSInsightView(
                context, stateView.icon, insight,
                View.OnClickListener {
                    // An empty filter is passed, and the action is null, so the offers screen
                    // opens without a preselected category.
                    navigateToOffers("", "MSInsightCardTapped", null)
                    sendClickEvent("card")
                }
            ))
    }

    override fun dataStateContent(state: State, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(context.title)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.secondaryContent).setText(
            context.subtitle)
        val contentHolder = view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.contentHolder)
        contentHolder.removeAllViews()
        // Because attachToRoot is true, inflate returns contentHolder itself, so the lookups below
        // search the whole holder.
        val dataStateView = layoutInflater.inflate(
            R.layout.ms_rewards_content_data_state_view,
            contentHolder,
            true)
        dataStateView!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentTitleHolder)
            .findViewById<TextView>(R.id.contentInfoButton).setOnClickListener(this)
        var contentInfoButton = dataStateView.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentTitleHolder)
            .findViewById<TextView>(R.id.contentInfoButton)
        // The info button is shown only in the data state; its clicks go to onClick through this
        // fragment.
        contentInfoButton.visibility = View.VISIBLE
        val listRewardViewItems = listOf<MSStaticListItemView>(
            dataStateView.findViewById<View>(R.id.ccRewardRow1) as MSStaticListItemView,
            dataStateView.findViewById<View>(R.id.ccRewardRow2) as MSStaticListItemView,
            dataStateView.findViewById<View>(R.id.ccRewardRow3) as MSStaticListItemView
        )

        (context.dataSet as List<DataSet>).forEach { dataset ->
            val viewType = dataset.viewType
            // layoutMapper returns -1 for view types it does not support; those data sets are
            // logged and skipped.
            if (MSFactory.layoutMapper(viewType as String) != -1) {
                val data = dataset.data
                // Rows are filled only when there are exactly three items, one for each fixed row;
                // any other count leaves the rows as the layout defines them.
                if (data != null && data.size == 3) {
                    data.forEachIndexed { index, content ->
                        val titleText = content.ui?.data?.r0C1?.toString()
                        // An empty or missing r0C1 keeps the row's existing title rather than
                        // blanking it.
                        if (!TextUtils.isEmpty(titleText)) {
                            listRewardViewItems[index].setContentTitle(titleText!!)
                        }

                        // A fresh variable is made for each item, so each row's click listener
                        // captures its own filter. With no "self" CTA it stays empty.
                        var acos_provider_filter = ""
                        val mobileCtaList: List<Mobile>? =
                            content.ui?.data?.cta?.mobile
                        if (!mobileCtaList.isNullOrEmpty()) {
                            // If more than one CTA has rel "self", the last one wins. For example,
                            // an href ending in "airmiles" gives "Travel", and an unknown segment
                            // gives "Top Picks".
                            mobileCtaList.forEach { mobileCta ->
                                if (TextUtils.equals(mobileCta.rel, "self")) {
                                    acos_provider_filter = filterMapper(Uri.parse(mobileCta.href).lastPathSegment)
                                }
                            }
                        }

                        val secondaryContentText = content.ui?.data?.r1C1?.toString()
                        if (!TextUtils.isEmpty(secondaryContentText)) {
                            listRewardViewItems[index].setSecondaryContent(secondaryContentText!!)
                        }

                        listRewardViewItems[index].setOnClickListener(View.OnClickListener {
                            // The row's title at click time is reported as the action, so a title
                            // set above, or the layout default, is what gets logged.
                            navigateToOffers(acos_provider_filter, "MSContentListTapped",
                                listRewardViewItems[index].getContentTitle().toString()
                            )
                            sendClickEvent("content_below_card")
                        })
                    }
                }
            } else {
                Log.d(MintSights.TAG, "unsupported layout for id=" + dataset.viewType)
            }
        }
    }

    override fun dataStateNullContent(state: State, context: Context) {
        // The StateView is derived from the insight type. If insight is null, toString yields the
        // text "null", which is then passed to uiStateMapper.
        nullStateContent(
            state, MSFactory.uiStateMapper(insight?.insightType.toString(), state),
            context
        )
    }

    override fun dataStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    private fun renderActionView(state: State, context: Context) {
        // A null or empty action list falls back to the default offers action, so the list used
        // below always has at least one entry.
        val actions: List<Actions> =
            if (context.actions.isNullOrEmpty()) getDefaultAction(state) else context.actions!!
        val actionHolder = view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder)
        actionHolder.removeAllViews()
        actionHolder.visibility = View.VISIBLE
        val actionView =
            layoutInflater.inflate(R.layout.ms_content_state_action_view, actionHolder, true)
        val actionButton: Button = actionView.findViewById<View>(R.id.primaryButton) as Button
        // Only the first action is rendered; any further actions are ignored.
        actionButton.setText(actions[0].text)
        actionButton.setOnClickListener(View.OnClickListener {
            val mobileCtaList: List<Mobile>? = actions[0].cta?.mobile
            // Navigation and the CTA event happen only when the first mobile CTA href exactly
            // equals the offers href; any other href makes the button do nothing.
            if (!mobileCtaList.isNullOrEmpty() && TextUtils.equals(
                    mobileCtaList!![0].href,
                    "mint://offers/")
            ) {

                navigateToOffers("", "MSCTATapped",
                    actionView.findViewById<Button>(R.id.primaryButton).text.toString()
                )

                sendCtaClickEvent(actionView.findViewById<Button>(R.id.primaryButton).text.toString())
            }
        })
    }

    override fun onClick(v: View) {
        // Opens the info dialog only when the clicked view is the info button found under the
        // fragment's contentState.
        if (v == view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentTitleHolder)
                .findViewById<TextView>(R.id.contentInfoButton)) {
            val viewBuilder =
                layoutInflater.inflate(R.layout.generic_dialog, null)
            (viewBuilder.findViewById<View>(R.id.dialogTitle) as TextView).setText(R.string.ms_cc_rewards_dialog_title)
            (viewBuilder.findViewById<View>(R.id.dialogMessage) as TextView).setText(R.string.ms_cc_rewards_dialog_message)
            // The positive button has an empty handler, so pressing it just dismisses the dialog.
            AlertDialog.Builder(context)
                .setView(viewBuilder)
                .setPositiveButton(
                    R.string.ms_close_label
                ) { dialog, which -> }
                .setCancelable(true)
                .create()
                .show()
            sendClickEvent("content_below_card")
        }
    }

    /**
     * Opens the offers activity by class name and passes the filter as the "filterString" extra.
     * It then reports the given event name with the action, which may be null, and the page
     * tracking name.
     */
    fun navigateToOffers(filter: String, event: String, action: String?) {
        val intent = Intent()
        intent.setClassName(context, MintConstants.ACTIVITY_OFFERS)
        intent.putExtra("filterString", filter)
        startActivity(intent)

        Reporter.getInstance(activity).reportEvent(Event(event)
            .addProp("action", action)
            .addProp("page", getTrackingName(Reporter.Type.SPLUNK)))
    }

    /**
     * Builds a single action with the default label whose only mobile CTA points at the offers
     * href, so the button click check in renderActionView succeeds.
     */
    fun getDefaultAction(state: State): List<Actions> {
        val actionList: ArrayList<Actions> = ArrayList<Actions>()
        val actions = Actions()
        actions.text = getString(R.string.ms_cc_rewards_default_primary_button_label)
        val cta = Cta()
        val mobileList: ArrayList<Mobile> = ArrayList<Mobile>()
        val mobile = Mobile()
        mobile.href = "mint://offers/"
        mobileList.add(mobile)
        cta.mobile = mobileList
        actions.cta = cta
        actionList.add(actions)
        return actionList
    }

    /**
     * Same structure as getDefaultAction, differing only in the button label string used for the
     * null page.
     */
    private fun getNullPageAction(): List<Actions> {
        val actionList: ArrayList<Actions> = ArrayList<Actions>()
        val actions = Actions()
        actions.text = getString(R.string.ms_cc_rewards_null_primary_button_label)
        val cta = Cta()
        val mobileList: ArrayList<Mobile> = ArrayList<Mobile>()
        val mobile = Mobile()
        mobile.href = "mint://offers/"
        mobileList.add(mobile)
        cta.mobile = mobileList
        actions.cta = cta
        actionList.add(actions)
        return actionList
    }

    private fun navigateToAddProvider(action: String) {
        // Users for whom FDP.isUser is true go to the add-provider screen; all others go to
        // provider search. Both screens receive the page tracking name.
        if (FDP.getInstance()
                .isUser(activity)
        ) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }

        // The insight-tap event is reported after the screen is started, with the button label as
        // the action.
        Reporter.getInstance(activity)
            .reportEvent(Event("MSInsightCardTapped")
                .addProp("action", action)
            )
    }

    override fun updateView() {}

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // For the SPLUNK type, the insight's type is used as the page name when an insight is
            // present; otherwise it falls back to the fixed label.
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Credit Card Rewards"
            Reporter.Type.SEGMENT -> "mintsights_rewards"
            else -> "Credit Card Rewards"
        }
    }

    /**
     * Matches exact lowercase keys only; a segment such as "Cashback" falls through to "Top
     * Picks".
     */
    private fun filterMapper(filter: String): String {
        return if (filter == ACOS_FILTER_CASH_BACK)
            "Cash Back"
        else if (filter == ACOS_FILTER_TRAVEL)
            "Travel"
        else if (filter == ACOS_FILTER_REWARDS)
            "Rewards"
        else
            "Top Picks"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
