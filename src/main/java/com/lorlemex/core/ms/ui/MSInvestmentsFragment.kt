/*
 * Renders an investments card from one inflated layout with insight, content and action areas,
 * filling each area by whether the card's State is zero, null or data. The base fragment calls the
 * state hooks, and the zero-state hooks simply forward to the null-state ones. Taps go through the
 * insight view's listener or renderActionView's button listeners to the in-app offers screen, an
 * external browser page or the add-provider flow, each reported through Reporter. Every view
 * access uses view!!, so these hooks may only run while the fragment's view exists, or they throw
 * a NullPointerException.
 */
package com.lorlemex.core.ms.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.intuit.beyond.library.common.utils.InternalRedirectUtil
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP

import kotlinx.android.synthetic.main.ms_base_card_layout.view.*

import java.util.ArrayList

class MSInvestmentsFragment : MSDynamicCardFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout holds the insightState and contentState containers that every later
        // hook reads through the synthetic view properties.
        return inflater.inflate(R.layout.ms_base_card_layout, container, false)
    }


    override fun setBackground(position: Int) {
        // The position is passed to the base class's getBackgroundResource, which chooses the
        // drawable.
        view!!.insightState.setBackgroundResource(getBackgroundResource(position))
    }

    override fun zeroStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        nullStateInsight(state, stateView)
    }

    override fun zeroStateContent(
        state: State,
        stateView: MSFactory.StateView
    ) {
        // The context argument is not used here; the null-state content gets the base class's
        // getInsightContext() instead.
        nullStateContent(state, stateView, getInsightContext())
    }

    override fun zeroStateAction(state: State, context: Context) {
        nullStateAction(state, context)
    }

    override fun nullStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        // Clearing first keeps repeated calls from stacking several insight views in the
        // container.
        view!!.insightState.removeAllViews()
        view!!.insightState.addView(
            MSInsightView(
                context,
                stateView.icon,
                insight, View.OnClickListener {
                    // The tap target comes from a string resource rather than from the server
                    // context, and an empty resource makes the tap do nothing at all, with no
                    // navigation and no event.
                    val actionUrl = getString(R.string.ms_savings_see_accounts_href)
                    if (!TextUtils.isEmpty(actionUrl)) {

                        navigateToExternalPage(actionUrl)
                        Reporter.getInstance(activity)
                            .reportEvent(
                                Event("MSCTATapped")
                                    .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                            )
                        // This base-class click event is sent in addition to the Reporter event
                        // above, so one tap produces two reports.
                        sendClickEvent("card")
                    }
                })
        )
    }

    override fun nullStateContent(
        state: State,
        stateView: MSFactory.StateView,
        context: Context
    ) {
        view!!.contentState.contentTitle.text = context.title
        view!!.contentState.secondaryContent.text = context.subtitle
        // Null state shows only title and subtitle; removing the old children drops any data-state
        // content view left over from an earlier render.
        view!!.contentState.contentHolder.removeAllViews()
    }

    override fun nullStateAction(
        state: State,
        context: Context
    ) {
        renderActionView(state, context)
    }

    override fun dataStateInsight(
        state: State,
        stateView: MSFactory.StateView
    ) {
        view!!.insightState.removeAllViews()
        val insightView =
            MSInsightView(context, stateView.icon, insight, View.OnClickListener {
                // The action is null here because the insight card has no button text, so the
                // event carries a null "action" property.
                navigateToOffers(MarketplaceVertical.INVESTMENTS, "MSInsightCardTapped", null)
                sendClickEvent("card")
            })
        // Only the data-state insight gets a type label; the null-state insight view is added
        // without one.
        insightView.setType(getString(R.string.ms_investments_insight_data_type))
        view!!.insightState.addView(insightView)
    }

    /**
     * Left empty on purpose, so data-state content stays unchanged unless dataStateNullContent
     * fills it.
     */
    override fun dataStateContent(
        state: State,
        context: Context
    ) {
    }

    override fun dataStateNullContent(state: State, context: Context) {
        view!!.contentState.contentTitle.text = context.title
        view!!.contentState.secondaryContent.text = context.subtitle
        view!!.contentState.contentHolder.removeAllViews()
        // Passing true attaches the inflated investments content directly to contentHolder, which
        // was emptied just above.
        layoutInflater.inflate(
            R.layout.ms_investments_data_state_content_view,
            view!!.contentState.contentHolder,
            true
        )

    }

    override fun dataStateAction(
        state: State,
        context: Context
    ) {
       renderActionView(state, context)
    }

    private fun renderActionView(
        state: State,
        context: Context
    ) {
        // Falls back to the built-in actions when the context has none
        var actions = context.actions
        // A missing or empty list is replaced, so actions[0] below always exists, because
        // getDefaultAction always returns two entries.
        if (actions == null || actions.isEmpty()) {
            actions =
                getDefaultAction(state)
        }

        // The holder is emptied and forced visible on every render, because another state may have
        // left it filled or hidden.
        view!!.contentState.actionHolder.removeAllViews()
        view!!.contentState.actionHolder.visibility = View.VISIBLE
        val contentStateActionView = layoutInflater.inflate(
            R.layout.ms_content_state_action_view,
            view!!.contentState.actionHolder, true
        )

        val button = contentStateActionView.findViewById<Button>(R.id.primaryButton)
        button.text = actions[0].text
        button.setOnClickListener(click@{
            val cta = actions[0].cta

            // A tap does nothing when the action has no cta, a null mobile list or an empty one.
            val mobile: List<Mobile> = cta?.mobile
                ?: return@click

            if (mobile.isEmpty()) {
                return@click
            }

            // Only the first mobile entry decides whether the in-app offers route is taken.
            val href = mobile[0].href

            // Only an exact match with the investments offers href opens the in-app offers screen.
            // The marketplace vertical comes from the URI's last path segment.
            if (TextUtils.equals(href, getString(R.string.ms_offers_investments_action_href))) {
                val uri = Uri.parse(href)
                navigateToOffers(
                    InternalRedirectUtil.convertStringToVertical(uri.lastPathSegment),
                    "MSCTATapped",
                    button.text.toString()
                )
                sendCtaClickEvent(button.text.toString())
            } else {
                // In the fallback path only entries whose target is "_blank" open anything. Two
                // such entries open two pages and send two reports, and entries with any other
                // target are ignored.
                for (m in mobile) {
                    if (TextUtils.equals(m.target, "_blank")) {
                        navigateToExternalPage(m.href)
                        Reporter.getInstance(activity)
                            .reportEvent(
                                Event("MSCTATapped")
                                    .addProp(
                                        "page",
                                        getTrackingName(Reporter.Type.SPLUNK)
                                    )
                                    .addProp("action", button.text.toString())
                            )
                        sendCtaClickEvent(button.text.toString())
                    }
                }

            }
        })

        // The secondary button appears only for a second action with non-empty text. The DATA
        // defaults set that text to "", so no secondary button shows there, and it keeps the
        // visibility the layout gives it.
        if (actions.size > 1 && !TextUtils.isEmpty(actions[1].text)) {
            contentStateActionView.findViewById<Button>(R.id.secondaryButton).visibility =
                View.VISIBLE
            contentStateActionView.findViewById<Button>(R.id.secondaryButton).text = actions[1].text
            contentStateActionView.findViewById<Button>(R.id.secondaryButton)
                .setOnClickListener(click@{
                    val cta = actions[1].cta

                    val mobile: List<Mobile> = cta?.mobile ?: return@click

                    if (mobile.isEmpty()) {
                        return@click
                    }

                    val href = mobile[0].href

                    // The secondary button's only effect is the add-provider flow, and only when
                    // the href exactly matches the link-an-account resource.
                    if (TextUtils.equals(
                            href,
                            getString(R.string.ms_link_an_account_action_href)
                        )
                    ) {
                        val secondaryButton =
                            contentStateActionView.findViewById<Button>(R.id.secondaryButton)
                        navigateToAddProvider(secondaryButton.text.toString())
                        sendCtaClickEvent(secondaryButton.text.toString())
                    }
                })
        }
    }

    fun navigateToAddProvider(action: String) {
        // FDP users go to the FDP add-provider screen and all others to provider search, and both
        // get this fragment so results can return to it.
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(
                activity as Activity?,
                this,
                getTrackingName(Reporter.Type.SPLUNK)
            )
        }

        Reporter.getInstance(activity)
            .reportEvent(
                Event("MSCTATapped")
                    .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("action", action)
            )
    }

    fun navigateToExternalPage(url: String?) {
        // Null and empty URLs are dropped here, which is why url!! below cannot fail.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // If no browser can handle the URL, the call silently does nothing.
        if (MintUtils.canOpenBrowser(url)) {
            MintUtils.openBrowser(url!!)
        }

    }

    /**
     * The vertical travels as the "select_offer_vertical" extra. action may be null, as from the insight
     * card tap.
     */
    fun navigateToOffers(tab: MarketplaceVertical?, event: String, action: String?) {
        val intent = Intent()
        // The offers activity is addressed by class name from a constant, so this fragment needs
        // no compile-time reference to it.
        intent.setClassName(context, MintConstants.ACTIVITY_OFFERS)
        intent.putExtra("select_offer_vertical", tab)
        startActivity(intent)
        Reporter.getInstance(activity)
            .reportEvent(
                Event(event)
                    .addProp("action", action)
                    .addProp(
                        "page",
                        getTrackingName(Reporter.Type.SPLUNK)
                    )
            )
    }

    fun getDefaultAction(state: State): List<Actions> {
        // The result always has exactly two entries. For example, State.NULL gives ["see savings
        // accounts" to the offers href, "link savings account" to the link-account href], while
        // DATA gives ["see investment options" to the offers href, an entry with empty text and
        // href].
        val actions: MutableList<Actions> = ArrayList()
        var href1 = ""
        var actionText1 = ""
        var href2 = ""
        var actionText2 = ""

        // States other than NULL and DATA keep every string empty, which yields two actions with
        // blank text and blank hrefs.
        if (state == State.NULL) {
            href1 = getString(R.string.ms_offers_action_href)
            actionText1 = getString(R.string.ms_see_savings_accounts)
            href2 = getString(R.string.ms_link_an_account_action_href)
            actionText2 = getString(R.string.ms_link_savings_account_label)
        } else if (state == State.DATA) {
            href1 = getString(R.string.ms_offers_action_href)
            actionText1 = getString(R.string.ms_see_investment_options)
        }

        var action = Actions()
        action.text = actionText1

        var cta = Cta()
        var mobileList: MutableList<Mobile> = ArrayList()

        var mobile = Mobile()
        mobile.href = href1

        mobileList.add(mobile)
        cta.mobile = mobileList

        action.cta = cta
        actions.add(action)

        // The second action is always built, even when its text and href are still empty.
        action = Actions()
        action.text = actionText2

        cta = Cta()
        mobileList = ArrayList()

        mobile = Mobile()
        // Only the second default entry sets rel to "self", and no target is set on either, so
        // neither default entry opens through the "_blank" branch in renderActionView.
        mobile.rel = "self"
        mobile.href = href2

        mobileList.add(mobile)
        cta.mobile = mobileList
        action.cta = cta
        actions.add(action)
        return actions
    }

    override fun updateView() {
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SEGMENT -> {
                "mintsights_investments"
            }
            Reporter.Type.SPLUNK -> {
                // If insight or its insightType is null, SPLUNK gets the same "Investments"
                // fallback as the other types.
                insight?.insightType ?: "Investments"
            }
            else -> {
                "Investments"
            }
        }
    }
}
