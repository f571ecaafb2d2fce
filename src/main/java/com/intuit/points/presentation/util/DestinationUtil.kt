/*
 * Maps a points destination value to an app screen through Navigator. Most handled values start a
 * screen by a string route key with no extras. Add-accounts and overview have dedicated Navigator
 * calls, and transactions first builds a filter and a set of extras. Several values, including the
 * unknown fallback, have empty branches and do nothing.
 */
package com.intuit.points.presentation.util

import android.content.Context
import android.os.Bundle
import com.intuit.shared.apollo.type.MintPointDestination
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.navigation.Navigator

object DestinationUtil {
    /**
     * Sent as the "source" extra when opening the transaction list from here.
     */
    const val PROP_SOURCE = "Ways to earn points"

    fun navigateToDestination(context: Context, destination: MintPointDestination) {
        // An empty branch makes the call a no-op for that destination, so no screen opens and no
        // error is raised.
        when (destination) {
            MintPointDestination.ADDACCOUNTS -> {
                Navigator.startAddProvider(context, null)
            }
            MintPointDestination.BILLS -> {
            }
            MintPointDestination.BUDGETS -> {
                Navigator.start(context, "com.lorlemex.budgets.viewBudget", null)
            }
            MintPointDestination.CASHFLOW -> {
                Navigator.start(context, "com.lorlemex.cashflow.mercury", null)
            }
            MintPointDestination.CREDITSCORE -> {
                Navigator.start(context, "com.lorlemex.core.creditScore", null)
            }
            MintPointDestination.MINTSIGHTS -> {
            }
            MintPointDestination.MOVEMINTS -> {
                Navigator.start(context, "com.lorlemex.stories.monthlyInsights", null)
            }
            MintPointDestination.GOALS -> {
                Navigator.start(context, "com.intuit.goals.viewGoals.mercury", null)
            }
            MintPointDestination.JOY -> {
            }
            MintPointDestination.OVERVIEW -> {
                Navigator.navigateToOverview(context, null)
            }
            MintPointDestination.SPENDINGTARGET -> {
            }
            MintPointDestination.SPENDINGWHEELFILTERS -> {
                Navigator.start(context, "com.lorlemex.mercury.core.spendingActivity", null)
            }
            MintPointDestination.SUBSCRIPTIONS -> {
            }
            MintPointDestination.TRANSACTIONS -> {
                // The filter has no excluded categories and a range of 7. It is serialized to JSON
                // with the shared Gson instance and passed under "filter_spec".
                val filterSpec: FilterSpec = FilterSpec()
                filterSpec.setCategoriesExcluded(null)
                filterSpec.setRange(7)
                // The receiving screen reads these string extras: a breadcrumb title, the account
                // source, the filter JSON, and the source, screen and parent keys.
                val extras = Bundle().apply {
                    putString("breadCrumbs", "All Transactions")
                    putString("accountTypeSource", "allAccts")
                    putString("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
                    putString("source", PROP_SOURCE)
                    putString("screen", "transaction")
                    putString("parent", "overview")
                }
                Navigator.startTransactionList(
                    context,
                    extras,
                )
            }
            MintPointDestination.INVITEAFRIEND -> {
            }
            MintPointDestination.ARCADE -> {
            }
            // `$UNKNOWN` catches server values this client does not know, so new destinations are
            // silently ignored here.
            MintPointDestination.`$UNKNOWN` -> {
            }
        }
    }
}
