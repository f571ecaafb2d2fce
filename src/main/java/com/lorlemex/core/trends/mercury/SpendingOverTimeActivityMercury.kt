/*
 * Hosts the spending-over-time screen in its Mercury layout inside the navigation wrapper, with
 * the cashflow item selected. onCreate builds a CashFlowMercuryViewModel by date trend on the IO
 * dispatcher, and onRestart asks it to refresh. The menu drops its plus item while the search bar
 * is open.
 */
package com.lorlemex.core.trends.mercury

import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.core.R
import com.lorlemex.core.trends.SpendingOverTimeActivity
import com.lorlemex.core.util.CashflowMercuryModelFactory
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import kotlinx.coroutines.Dispatchers

class SpendingOverTimeActivityMercury : SpendingOverTimeActivity() {

    private lateinit var viewModel: CashFlowMercuryViewModel
    override fun setView(savedInstanceState: Bundle?) {
        NavigationLayoutWrapper(savedInstanceState)
            .wrap(
                this,
                R.layout.mint_mercury_spending_over_time,
                true,
                getNavigationItemId(),
                !App.getDelegate().supports(100001)
            )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the launch extras; when both are null, the factory
        // receives null.
        val viewModelArgsBundle = savedInstanceState ?: activity?.intent?.extras
        val viewModelFactory =
            CashflowMercuryModelFactory(
                viewModelArgsBundle,
                TrendData.TrendByType.DATE,
                Dispatchers.IO
            )
        // Scoped to this activity, so the same instance survives configuration changes and the
        // factory is only used when none exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CashFlowMercuryViewModel::class.java)
    }

    private fun getNavigationItemId(): Int {
        return R.id.mint_nav_cashflow
    }

    override fun getMenuResourceId(): Int {
        return if (applyMercuryTheme() || applyV4Theme()) R.menu.mint_action_mercury_transaction_menu else R.menu.mint_action_menu
    }

    override fun adjustMenuOnSearchBarViewed(menu: Menu) {
        super.adjustMenuOnSearchBarViewed(menu)
        // Paired with the collapse handler below, which shows the item again.
        menu.findItem(R.id.plus).isVisible = false
    }

    override fun adjustMenuOnSearchBarCollapse(menu: Menu) {
        super.adjustMenuOnSearchBarCollapse(menu)
        menu.findItem(R.id.plus).isVisible = true
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads on return so changes made while the activity was stopped appear.
        viewModel.refreshList()
    }

    override fun getCashFlowSpendingOverTimeL3(): String? {
        // Same key the Mercury fragment ends in onResume, so the timing starts and stops under one
        // name.
        return "mercury-cashFlowSpendingOverTimeL3"
    }
}
