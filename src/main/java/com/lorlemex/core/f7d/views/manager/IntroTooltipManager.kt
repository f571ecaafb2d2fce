/*
 * Builds the ordered steps of an intro walkthrough, each step a TooltipModel tied to a view id in
 * the given activity. Every call returns a new mutable list whose lambdas capture the activity and
 * the dismiss callback. Two steps run a chip click before their tooltip appears. The last step's
 * button ends the walkthrough and opens the add-provider flow.
 */
package com.lorlemex.core.f7d.views.manager

import android.app.Activity
import com.google.android.material.chip.Chip
import com.lorlemex.core.R
import com.lorlemex.navigation.Navigator
import com.lorlemex.widget.tooltip.model.TooltipModel
import com.skydoves.balloon.overlay.BalloonOverlayCircle
import com.skydoves.balloon.overlay.BalloonOverlayOval
import com.skydoves.balloon.overlay.BalloonOverlayRect

/**
 * Holds no state; every step is rebuilt on each call.
 */
object IntroTooltipManager {
    /**
     * dismissCallback runs only from the final step's proceed button, and it runs before
     * navigation starts. The setUp and proceed lambdas keep a reference to activity for as long as
     * the returned list is held.
     */
    fun getTooltipList(
        activity: Activity,
        dismissCallback: () -> Unit
    ): MutableList<TooltipModel> {
        // Steps are numbered 0 to 5 in list order. Steps 0 and 1 share the hero_graph_root anchor
        // and differ only by which chip their setUp clicks; the safe call skips the click when
        // that chip is not found. Step 5 alone sets a non-null proceedButtonCallback, which calls
        // dismissCallback and then Navigator.startAddProvider with null and 5.
        return mutableListOf(
            TooltipModel(
                0,
                R.string.intro_tooltip_title_hero_spending,
                R.string.intro_tooltip_body_hero_spending,
                com.lorlemex.shared.R.string.next,
                R.id.hero_graph_root,
                "f7d_walkthrough_spending_tooltip",
                setUp = {activity.findViewById<Chip>(com.lorlemex.shared.R.id.spending_chip)?.performClick()}
            ),
            TooltipModel(
                1,
                R.string.intro_tooltip_title_hero_networth,
                R.string.intro_tooltip_body_hero_networth,
                com.lorlemex.shared.R.string.next,
                R.id.hero_graph_root,
                "f7d_walkthrough_networth_tooltip",
                BalloonOverlayRect,
                proceedButtonCallback = null,
                setUp = {activity.findViewById<Chip>(com.lorlemex.shared.R.id.networth_chip)?.performClick()}),
            TooltipModel(
                2,
                R.string.intro_tooltip_title_accounts,
                R.string.intro_tooltip_body_accounts,
                com.lorlemex.shared.R.string.next,
                R.id.account_root,
                "f7d_walkthrough_account_tooltip"
            ),
            TooltipModel(
                3,
                R.string.intro_tooltip_title_txn,
                R.string.intro_tooltip_body_txn,
                com.lorlemex.shared.R.string.next,
                R.id.original_transaction_layout,
                "f7d_walkthrough_transaction_tooltip"
            ),
            TooltipModel(
                4,
                R.string.intro_tooltip_title_monthly,
                R.string.intro_tooltip_body_monthly,
                com.lorlemex.shared.R.string.next,
                R.id.action_this_month,
                "f7d_walkthrough_monthly_tab_tooltip",
                BalloonOverlayOval
            ),
            TooltipModel(
                5,
                R.string.intro_tooltip_title_add,
                R.string.intro_tooltip_body_add,
                com.lorlemex.shared.R.string.link_account,
                R.id.mint_overview_overflow,
                "f7d_walkthrough_add_fi_tooltip",
                BalloonOverlayCircle(50F),
                proceedButtonCallback = {
                    dismissCallback()
                    Navigator.startAddProvider(activity, null, 5)
                },
                setUp = null
            )
        )
    }
}
