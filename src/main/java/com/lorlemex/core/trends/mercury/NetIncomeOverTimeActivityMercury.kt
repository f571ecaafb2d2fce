/*
 * Hosts the Mercury-styled net income over time screen on top of NetIncomeOverTimeActivity,
 * wrapping its layout in the cash flow navigation and building a CashFlowMercuryViewModel for
 * income trends. The view model is created in onCreate and refreshed in onRestart, so onRestart
 * relies on onCreate having run first. The menu overrides pick a themed menu resource and hide the
 * plus action while the search bar is open.
 */
package com.lorlemex.core.trends.mercury

import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.core.R
import com.lorlemex.core.trends.NetIncomeOverTimeActivity
import com.lorlemex.core.util.CashflowMercuryModelFactory
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import kotlinx.coroutines.Dispatchers

class NetIncomeOverTimeActivityMercury : NetIncomeOverTimeActivity() {
    private lateinit var viewModel: CashFlowMercuryViewModel

    override fun setView(savedInstanceState: Bundle?) {
        NavigationLayoutWrapper(savedInstanceState).wrap(
            this,
            R.layout.mint_mercury_net_over_time,
            true,
            getNavigationItemId(),
            !App.getDelegate().supports(100001)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the launching intent's extras. On a first launch
        // savedInstanceState is null, so the extras feed the factory instead.
        val extra = savedInstanceState ?: activity?.intent?.extras
        viewModel = ViewModelProvider(
            this,
            CashflowMercuryModelFactory(extra, TrendData.TrendByType.INCOME, Dispatchers.IO)
        )[CashFlowMercuryViewModel::class.java]
    }

    private fun getNavigationItemId() = R.id.mint_nav_cashflow

    override fun getMenuResourceId(): Int {
        // Either theme flag selects the Mercury menu; the plain action menu loads only when both
        // are false.
        return if (applyMercuryTheme() || applyV4Theme()) {
            R.menu.mint_action_mercury_transaction_menu
        } else {
            R.menu.mint_action_menu
        }
    }

    override fun adjustMenuOnSearchBarViewed(menu: Menu) {
        super.adjustMenuOnSearchBarViewed(menu)
        // The plus action is hidden while searching and shown again in
        // adjustMenuOnSearchBarCollapse, so these two overrides must stay paired.
        menu.findItem(R.id.plus).isVisible = false
    }

    override fun adjustMenuOnSearchBarCollapse(menu: Menu) {
        super.adjustMenuOnSearchBarCollapse(menu)
        menu.findItem(R.id.plus).isVisible = true
    }

    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        // Does nothing when the menu has not been created yet or the item is absent, and does not
        // call the base implementation.
        actionBarMenu?.let {
            it.findItem(itemId)?.isVisible = visible
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the data when the user comes back to this activity from another screen.
        viewModel.refreshList()
    }

    /**
     * These start names are the same strings that NetOverTimeFragmentMercury ends for the sources
     * "income" and "cash flow".
     */
    override fun getCashFlowIncomeOverTimeL3StartEvent(): String {
        return "mercury-cashFlowIncomeOverTimeL3"
    }

    override fun getCashFlowOverTimeL3StartEvent(): String {
        return "mercury-cashFlowOverTimeL3"
    }
}
