/*
 * Renders an interest-watch card on the base card layout. Of the state hooks, only the data-state
 * insight, the data-state-null content and the data-state action draw anything; the rest are left
 * empty. A tap on the insight view or on the primary action button goes through navigateToOffers,
 * which opens the offers activity with a marketplace vertical and reports an event whose page
 * comes from getTrackingName. Every view access uses view!!, so these hooks must run while the
 * fragment's view exists.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.intuit.beyond.library.common.utils.InternalRedirectUtil
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.lorlemex.core.R
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import kotlinx.android.synthetic.main.ms_base_card_layout.view.*
import kotlinx.android.synthetic.main.ms_content_state_action_view.view.*

class MSInterestWatchFragment : MSDynamicCardFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_base_card_layout, container, false)
    }

    // Only the insight container gets the position-dependent background; the content area keeps
    // its own.
    override fun setBackground(position: Int) {
        (view!!.insightState).setBackgroundResource(getBackgroundResource(position))
    }

    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {

    }

    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {

    }

    // Clearing first keeps repeated data-state renders from stacking insight views.
    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        (view!!.insightState).removeAllViews()
        (view!!.insightState).addView(MSInsightView(context, stateView.icon, insight, View.OnClickListener {
            // Card taps always open the personal loans vertical and report no action label.
            navigateToOffers(MarketplaceVertical.PERSONAL_LOANS, "MSInsightCardTapped", null)
            sendClickEvent("card")
        }))
    }

    override fun dataStateContent(state: State, context: Context) {

    }

    // Old content views are dropped, so only the title and subtitle text remain for this state.
    override fun dataStateNullContent(state: State, context: Context) {
        (view!!.contentState).contentTitle.text = context.title
        (view!!.contentState).secondaryContent.text = context.subtitle
        (view!!.contentState).contentHolder.removeAllViews()
    }

    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {

    }

    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {

    }

    override fun zeroStateAction(state: State, context: Context) {

    }

    override fun dataStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    override fun nullStateAction(state: State, context: Context) {

    }

    private fun renderActionView(state: State, context: Context) {
        // A null or empty actions list falls back to the single default action, so index 0 below
        // always exists; any actions after the first are never rendered.
        val actionList = if (!context.actions.isNullOrEmpty()) context.actions else getDefaultAction(state)
        (view!!.contentState).actionHolder.removeAllViews()
        (view!!.contentState).actionHolder.visibility = View.VISIBLE
        // With attachToRoot true, inflate returns the holder itself, so the button lookups below
        // search inside actionHolder.
        val contentStateActionView = layoutInflater.inflate(R.layout.ms_content_state_action_view, view!!.contentState.actionHolder, true)

        contentStateActionView.primaryButton.text = actionList!![0].text
        contentStateActionView.primaryButton.setOnClickListener {
            // The CTA is read at tap time from the first action in the list chosen when the view
            // was rendered.
            val cta = actionList[0].cta
            // Only the loans offers link is handled here
            if (!cta?.mobile.isNullOrEmpty()) {
                val requiredHref = getString(R.string.ms_offers_loans_action_href)
                val href = cta!!.mobile!![0].href
                // The href must equal the resource string exactly; any other href, or a CTA with
                // no mobile entries, makes the tap do nothing.
                if (TextUtils.equals(href, requiredHref)) {
                    val uri = Uri.parse(href)
                    // The vertical is picked from the href's last path segment, so the resource
                    // string's path decides which marketplace vertical opens (none if it names none).
                    val tab = InternalRedirectUtil.convertStringToVertical(uri.lastPathSegment)
                    // The button label becomes the event's action property, and the same label
                    // goes to the CTA click report.
                    navigateToOffers(tab, "MSCTATapped", contentStateActionView.primaryButton.text.toString())
                    sendCtaClickEvent(contentStateActionView.primaryButton.text.toString())
                }
            }
        }
    }


    // The vertical travels as the "select_offer_vertical" extra. The event is reported after
    // startActivity, with a null action for card taps.
    fun navigateToOffers(tab: MarketplaceVertical?, event: String, action: String?) {
        val intent = Intent()
        intent.setClassName(context, MintConstants.ACTIVITY_OFFERS)
        intent.putExtra("select_offer_vertical", tab)
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(
                Event(event).addProp("action", action).addProp(
                        "page",
                        getTrackingName(Reporter.Type.SPLUNK)
                )
        )
    }

    // Builds one action whose label comes from resources and whose CTA holds a single mobile href;
    // the return type is nullable, but this path always returns a one-element list.
    fun getDefaultAction(state: State): MutableList<Actions>? {
        val actionList: MutableList<Actions> = mutableListOf()
        val actions1 = Actions()
        actions1.text = getString(R.string.ms_interest_watch_content_data_state_button_label)
        val cta1 = Cta()

        val mobile = mutableListOf<Mobile>()
        val mobile1 = Mobile()
        mobile1.href = "mint://offers/"
        mobile.add(mobile1)
        cta1.mobile = mobile

        actions1.cta = cta1
        actionList.add(actions1)
        return actionList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateView() {

    }

    // This name fills the page property of navigateToOffers events.
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // If there is no insight, or its type is null, the name falls back to the same
            // "Interest Watch" used for types other than SEGMENT.
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Interest Watch"
            Reporter.Type.SEGMENT -> {
                "mintsights_interest"
            }
            else -> "Interest Watch"
        }
    }
}
