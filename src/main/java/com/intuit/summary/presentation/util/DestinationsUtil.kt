/*
 * Maps a daily task's destination to whether the summary can show it and to the navigation action
 * that opens it. isSupportedDestination filters tasks before they are shown. getDestination
 * returns an action string plus an optional Bundle of arguments, or null for unmapped
 * destinations. Some destinations depend on runtime state: credit score depends on a ContextUtils
 * check, while year-in-review and stories need both the feature enabled and its data loaded.
 */
package com.intuit.summary.presentation.util

import android.content.Context
import android.os.Bundle
import com.intuit.shared.apollo.type.MintTaskDestination
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.presentation.view.fragment.SummaryFragment
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.feature.ContextUtils
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.ILoadedFeature
import com.lorlemex.feature.StoriesFeatureQualifier
import com.lorlemex.feature.StoriesLoadedFeatureQualifier
import com.lorlemex.feature.YearInReviewFeatureQualifier
import com.lorlemex.feature.YearInReviewLoadedFeatureQualifier
import com.lorlemex.navigation.Navigator
import javax.inject.Inject
import kotlin.Pair

class DestinationsUtil
@Inject constructor(
        @StoriesFeatureQualifier private val storiesFeature: IFeature,
        @YearInReviewFeatureQualifier private val yearInReviewFeature: IFeature,
        @StoriesLoadedFeatureQualifier private val storiesLoadedManager: ILoadedFeature,
        @YearInReviewLoadedFeatureQualifier private val yearInReviewLoadedManager: ILoadedFeature,
        private val context: Context
) {

    fun isSupportedDestination(task: MintDailyTaskDetails): Boolean = when(task.destination) {
        MintTaskDestination.BUDGETS,
        MintTaskDestination.BUDGET_DRAWER,
        MintTaskDestination.CASHFLOW,
        MintTaskDestination.FDP_WIDGET,
        MintTaskDestination.IDX_WIDGET,
        MintTaskDestination.MONTHLY_TAB,
        MintTaskDestination.SPENDING_SUMMARY,
        MintTaskDestination.NETWORTH_MOVEMINTS,
        MintTaskDestination.TRANSACTIONS -> true
        // Goals destinations are rejected here although getDestination maps them, so such tasks
        // are filtered out before they can be opened.
        MintTaskDestination.GOALS, MintTaskDestination.GOAL_CREATION -> false
        MintTaskDestination.CREDIT_SCORE, MintTaskDestination.CREDIT_SCORE_ATTACH ->
            ContextUtils.supports(context, 17)
        // Both conditions must hold; a disabled feature or data not yet loaded hides the task.
        MintTaskDestination.YEAR_IN_REVIEW -> yearInReviewFeature.isEnabled(context) && yearInReviewLoadedManager.hasLoaded()
        MintTaskDestination.MOVEMINTS_BASELINE -> storiesFeature.isEnabled(context) && storiesLoadedManager.hasLoaded()
        else -> false
    }

    // Returns null for any destination that falls into the else branch, so callers must handle a
    // missing action.
    fun getDestination(task: MintDailyTaskDetails): Pair<String, Bundle?>? =
        when (task.destination) {
            MintTaskDestination.BUDGETS, MintTaskDestination.BUDGET_DRAWER -> Pair("com.lorlemex.budgets.viewBudget", null)
            MintTaskDestination.CASHFLOW -> Pair("com.lorlemex.cashflow.mercury", null)
            MintTaskDestination.CREDIT_SCORE, MintTaskDestination.CREDIT_SCORE_ATTACH -> Pair("com.lorlemex.core.creditScore", null)
            // The widget action is built by Navigator from the context rather than taken from a
            // fixed string.
            MintTaskDestination.FDP_WIDGET, MintTaskDestination.IDX_WIDGET -> Pair(Navigator.getAddIdxConnectionAction(context), null)
            MintTaskDestination.GOALS -> Pair("com.intuit.goals.viewGoals.mercury", null)
            MintTaskDestination.GOAL_CREATION -> Pair("com.intuit.goals.createGoal.mercury", null)
            MintTaskDestination.MONTHLY_TAB -> Pair("com.lorlemex.core.thisMonth", null)
            MintTaskDestination.MOVEMINTS_BASELINE -> Pair("com.lorlemex.stories.monthlyInsights", null)
            MintTaskDestination.SPENDING_SUMMARY -> Pair("com.lorlemex.mercury.core.spendingActivity", null)
            MintTaskDestination.TRANSACTIONS -> {
                // No excluded categories and a range of 7, serialized to JSON under filter_spec
                // for the transaction list.
                val filterSpec = FilterSpec().apply {
                    setCategoriesExcluded(null)
                    setRange(7)
                }
                val bundle = Bundle().apply {
                    putString("breadCrumbs", "All Transactions")
                    putString("accountTypeSource", "allAccts")
                    putString("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
                    putString("source", "summary card")
                    putString("screen", "transaction")
                    putString("parent", "overview")
                    // Passes SummaryFragment's fully qualified class name as the calling screen.
                    putString("caller_screen", SummaryFragment::class.java.name)
                }
                Pair("com.lorlemex.core.txnList.mercury", bundle)
            }
            MintTaskDestination.YEAR_IN_REVIEW -> Pair("com.lorlemex.stories.yir", null)
            // Uses the companion constant instead of an action string, so callers can compare
            // against HERO_DETAILS_DESTINATION.
            MintTaskDestination.NETWORTH_MOVEMINTS -> Pair(HERO_DETAILS_DESTINATION, null)
            else -> null
        }

    companion object {
        const val HERO_DETAILS_DESTINATION = "heroDetailsView"
    }
}
