/*
 * Builds a fixed catalogue of suggested actions and groups them into lists keyed by results
 * category; each action is an icon, a title, a subtitle and a navigation location. A caller looks
 * up a list by the name string of its ResultsCategory, so the keys must match those enum names
 * exactly. The map and its actions are rebuilt on every call, with no shared state.
 */
package com.lorlemex.transactions.spending.domain

import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.data.model.ResultsCategory
import com.lorlemex.transactions.spending.data.model.SuggestedAction
import com.lorlemex.transactions.spending.data.model.SuggestedActionLocations
import com.lorlemex.transactions.spending.domain.interfaces.IGetSuggestedActionsUseCase

import javax.inject.Inject

class GetSuggestedActionsUseCase @Inject constructor() : IGetSuggestedActionsUseCase {

    override fun getActionsData(): Map<String, List<SuggestedAction>> {
        // The icon drawable is passed positionally as the first constructor argument, while the
        // text and location are passed by name.
        val budgets = SuggestedAction(
            R.drawable.ic_budgets_action,
            title = "Plan out your spending with Budgets",
            subtitle = "Set a Budget",
            location = SuggestedActionLocations.Budgets
        )

        val billNegotiation = SuggestedAction(
            R.drawable.ic_bill_negotiation_action,
            title = "Decrease your Essentials spending with Bill Negotiation",
            subtitle = "Learn about Bill Negotiation",
            location = SuggestedActionLocations.BillNegotiation
        )

        val premium = SuggestedAction(
            R.drawable.ic_premium_action,
            title = "Keep a closer eye on your spending with Mint Premium",
            subtitle = "Learn more about Premium",
            location = SuggestedActionLocations.Premium
        )

        val coach = SuggestedAction(
            R.drawable.ic_coach_action,
            title = "Find financial harmony with a Mint Coach",
            subtitle = "Learn more about Mint Coach",
            location = SuggestedActionLocations.Coach
        )

        val savingsGoal = SuggestedAction(
            R.drawable.ic_savings_goal_action,
            title = "Save for something nice with that leftover money",
            subtitle = "Create a savings goal",
            location = SuggestedActionLocations.SavingsGoal
        )

        val invest = SuggestedAction(
            R.drawable.ic_invest_action,
            title = "Invest your leftover money for later",
            subtitle = "Start Mint-vesting now",
            location = SuggestedActionLocations.Invest
        )

        val challenges = SuggestedAction(
            R.drawable.ic_challenges_action,
            title = "Try a \"No Dining Out\" Challenge",
            subtitle = "Join a challenge",
            location = SuggestedActionLocations.Challenges
        )

        val growthEstimator = SuggestedAction(
            R.drawable.ic_growth_action,
            title = "Watch your savings grow",
            subtitle = "Learn more about Growth Estimator",
            location = SuggestedActionLocations.GrowthEstimator
        )

        // Several actions appear in more than one list. Invest and savingsGoal serve both
        // below-target groups, coach serves essentialsAbove and onTarget, and growthEstimator
        // serves wantsBelow and onTarget. Each list keeps the order written here.
        val wantsAbove = listOf(budgets, challenges)
        val wantsBelow = listOf(savingsGoal, growthEstimator, invest)
        val essentialsAbove = listOf(billNegotiation, coach)
        val essentialsBelow = listOf(invest, premium, savingsGoal)
        val onTarget = listOf(growthEstimator, coach)

        // Both on-target categories map to the same onTarget list, so a wants result on target and
        // an essentials result on target show identical actions. A category whose name is not a
        // key here gives null from a map lookup.
        return mapOf(
            ResultsCategory.EssentialsAbove.name to essentialsAbove,
            ResultsCategory.EssentialsBelow.name to essentialsBelow,
            ResultsCategory.WantsAbove.name to wantsAbove,
            ResultsCategory.WantsBelow.name to wantsBelow,
            ResultsCategory.WantsOnTarget.name to onTarget,
            ResultsCategory.EssentialsOnTarget.name to onTarget,
        )
    }
}
