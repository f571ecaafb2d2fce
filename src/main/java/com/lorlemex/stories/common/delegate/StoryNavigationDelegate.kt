/*
 * Resolves where a story card leads and launches that screen. getPrimaryNavigationInfo asks
 * StoriesManager for the card's config, using the snap-level lookup when a snap id is given and
 * the card-level lookup otherwise. It takes the Android primary action as the deep link and pairs
 * it with an extras bundle chosen by card type. navigateFromStory starts an activity for a deep
 * link and params, using slide animations, then reports a click event named after the card type.
 */
package com.lorlemex.stories.common.delegate

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.common.utils.data.FilterSpecHelper
import com.nordeLio.Util.BottomNavigatorHelper
import javax.inject.Inject

class StoryNavigationDelegate @Inject constructor(
    private val storiesManager: StoriesManager,
    private val reporter: IReporter
) : INavigationDelegate {

    /**
     * Sent as the "source" extra for the cash flow and savings card types; INCOME below is sent
     * for income.
     */
    val CASH_FLOW = "cash flow"
    val INCOME = "income"

    override fun navigateFromStory(
        context: Context,
        deepLink: String,
        params: Bundle,
        cardType: String
    ) {
        // Sets a shared static flag before the activity starts; nothing in this delegate sets it
        // back.
        BottomNavigatorHelper.isBottomNavigationHidden = true
        // The one-argument Intent constructor treats the deep link string as the intent action.
        val nextEvent = Intent(deepLink)
        // Only for this exact deep link is the action swapped for the one Navigator supplies;
        // every other deep link is used as given.
        if (deepLink == "com.lorlemex.core.acquireTransactions") {
            nextEvent.action = Navigator.getAddIdxConnectionAction(context)
        }
        // This writes into the caller's Bundle before its contents are copied into the intent, so
        // the target receives the exit animation id.
        params.putInt("exit_animation", R.anim.slide_out_up)
        nextEvent.putExtras(params)
        // The new screen slides in from below while the current one holds in place.
        context.startActivity(
            nextEvent,
            ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_up, R.anim.hold_anim
            ).toBundle()
        )
        // The card type becomes part of the event name, so cardType "INCOME_TOTAL_CHANGE" yields
        // "moveMintsViewMoreClicked_INCOME_TOTAL_CHANGE", and it is also sent as the scopeArea
        // property.
        val event =
            Event("moveMintsViewMoreClicked_$cardType")
                .addProp("scopeArea", cardType)
        reporter.reportEvent(event)
    }

    /**
     * Returns null when no config or no Android primary action exists for the card.
     */
    override fun getPrimaryNavigationInfo(
        storyName: String,
        cardType: String,
        contentType: String,
        snapId: String?
    ): Pair<String, Bundle>? {
        return getDeepLinkConfig(storyName, cardType, contentType, snapId)
    }

    private fun getDeepLinkConfig(
        storyName: String,
        cardType: String,
        contentType: String,
        snapId: String?
    ): Pair<String, Bundle>? {
        val deepLinkAction: String?
        val groupConfig: StoryCardConfig?
        if (snapId.isNullOrEmpty()) {
            groupConfig = storiesManager.getStoryCardConfig(storyName, cardType, contentType)
        } else {
            groupConfig =
                storiesManager.getStorySnapCardConfig(storyName, snapId, cardType, contentType)
        }
        // Each safe call lets a missing config, navigation, primary or android part produce a null
        // action, which leads to the null return at the end.
        deepLinkAction = groupConfig?.navigation?.primary?.android?.action
        deepLinkAction?.let {
            var extras = Bundle()
            // Card types not listed fall to the else branch. Some listed types share identical
            // extras, such as CREDIT_SCORE with CREDIT_SCORE_TOTAL_CHANGE, and CASHFLOW_CHANGE
            // with SAVINGS_TOTAL_CHANGE.
            when (cardType) {
                "CREDIT_SCORE" -> extras.putString("caller_module", "MONTHLY_MINTSIGHTS")
                "CASHFLOW_CHANGE" -> {
                    extras.putString("filter_spec", FilterSpecHelper.getStoryCashflowOvertimeFilterSpec())
                    extras.putString("source", CASH_FLOW)
                    extras.putInt("bar_index", 4)
                }
                "CREDIT_SCORE_TOTAL_CHANGE" -> extras.putString("caller_module", "MONTHLY_MINTSIGHTS")
                "INCOME_TOTAL_CHANGE" -> {
                    extras.putString("filter_spec", FilterSpecHelper.getStoryEarningOvertimeFilterSpec())
                    extras.putString("source", INCOME)
                    extras.putInt("bar_index", 4)
                }
                "SAVINGS_TOTAL_CHANGE" -> {
                    extras.putString("filter_spec", FilterSpecHelper.getStoryCashflowOvertimeFilterSpec())
                    extras.putString("source", CASH_FLOW)
                    extras.putInt("bar_index", 4)
                }
                "SPENDING_TOP_CATEGORY_MERCHANTS" -> {
                    extras.putBoolean("disable_transaction", true)
                    extras.putBoolean("disable_category", true)
                    extras.putInt("current_month", 1)
                }
                "SPENDING_TOP_CATEGORIES" -> {
                    extras.putBoolean("disable_transaction", true)
                    extras.putBoolean("disable_merchants", true)
                    extras.putInt("current_month", 1)
                }
                "SPEND_FREE_DAYS" -> extras.putString("breadCrumbs", "Transactions")
                "SPENDING_TOP_MERCHANTS" -> {
                    extras.putBoolean("disable_transaction", true)
                    extras.putBoolean("disable_category", true)
                    extras.putInt("current_month", 1)
                }
                "WEEKLY_SPENDS", "MONTHLY_SPENT" -> {
                    extras.putString("filter_spec", FilterSpecHelper.getStorySpendingOvertimeFilterSpec())
                    extras.putInt("bar_index", 4)
                }
                "NETWORTH_TOTAL_CHANGE" -> extras.putString("graph_category_type", "networth")
                "YIR_WELCOME_AND_MONTHLY_SPENDS" -> {
                    extras.putString("filter_spec", FilterSpecHelper.getStorySpendingOvertimeFilterSpec())
                    extras.putInt("bar_index", 4)
                }
                else -> {
                    // Default extras for every unlisted card type: a filter spec from
                    // getPreviousMonthFilterSpec(2) and a "Transactions" breadcrumb.
                    extras.putString("filter_spec", FilterSpecHelper.getPreviousMonthFilterSpec(2))
                    extras.putString("breadCrumbs", "Transactions")
                }
            }

            // Because let is inline, this return exits getDeepLinkConfig itself, so the null
            // return below is reached only when the action is null.
            return Pair(it, extras)
        }
        return null
    }
}
