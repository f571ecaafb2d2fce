/*
 * Hosts the budgets screen: it inflates its layout through a navigation wrapper, titles itself
 * with the current month and the budgets label, and adds an options menu. Up-arrow presses share
 * the system back handling, and other menu items go to the budgets fragment found by tag.
 */
package com.lorlemex.budgets.v2.presentation.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lorlemex.budgets.R
import com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BudgetsActivity : MintBaseActivity() {
    /**
     * Pattern MMMM gives the full month name in the device's default locale.
     */
    private val monthDateFormat: SimpleDateFormat = SimpleDateFormat("MMMM")

    override fun onCreate(savedInstanceState: Bundle?) {
        PerformanceLogger.start(this, "mercury-budgetsL2Revamp")
        super.onCreate(savedInstanceState)
        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.activity_budgets)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        setTitle()
    }

    private fun setTitle() {
        // The month name, a space, then the budgets string lowercased with US rules rather than
        // the device locale.
        val title = "${monthDateFormat.format(Date())} ${(getString(R.string.mintBudgets)).lowercase(Locale.US)}"
        this.setTitle(title)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.mint_action_budgets_v2, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is routed through onBackPressed so it gets the same task-root handling below.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed()
            return true
        } else {
            val budgetsFragment = getBudgetsFragment()
            // If no budgets fragment is attached under that tag, the base activity handles the
            // item.
            return if (budgetsFragment != null)
                budgetsFragment.onOptionsItemSelected(item)
            else
                super.onOptionsItemSelected(item)
        }
    }

    private fun getBudgetsFragment(): BudgetsFragment? {
        val mlFragment = supportFragmentManager.findFragmentByTag(getString(R.string.budgets_fragment))
        return if (mlFragment is BudgetsFragment) mlFragment else null
    }

    override fun onBackPressed() {
        // When this is the only activity in its task, plain back would leave the app. Instead, the
        // This Month screen is started by class name, with this screen's tracking name as its
        // parent extra, and this activity finishes.
        if (isTaskRoot()) {
            val intent = Intent()
            intent.setClassName(this, "com.lorlemex.core.thisMonth.ThisMonthActivity")
            intent.putExtra("parent", getSegmentTrackingName())
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun getTrackingScreenName() = "budgets"
}
