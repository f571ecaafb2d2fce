/*
 * Specializes BudgetViewerActivity for the Mercury theme by returning its own layout, menu, search
 * text color, close icon and instrumentation name from the overrides, and titles the screen with
 * the current month.
 */
package com.lorlemex.budgets.ui.mercury

import android.os.Bundle

import com.lorlemex.budgets.R
import com.lorlemex.budgets.ui.BudgetViewerActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BudgetViewerActivityMercury : BudgetViewerActivity() {
    /**
     * No locale is given, so the month name follows the default locale.
     */
    private val monthDateFormat = SimpleDateFormat("MMMM")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In March this yields "March " followed by the budgets string in lowercase.
        title = "${monthDateFormat.format(Date())} ${getString(R.string.mintBudgets).lowercase(Locale.getDefault())}"
    }

    override fun getLayoutId(): Int = R.layout.mint_budget_viewer_activity_mercury

    override fun getMenuResourceId(): Int = R.menu.mint_action_mercury_budgets

    override fun getSearchBarTextcolor(): Int = com.lorlemex.shared.R.color.white

    override fun getCloseButtonDrawable(): Int = com.lorlemex.core.R.drawable.ic_close_white_26

    override fun applyMercuryTheme(): Boolean = true

    override fun getPerformanceInstrumentationScreenName(): String = "mercury-budgetsL2"
}
