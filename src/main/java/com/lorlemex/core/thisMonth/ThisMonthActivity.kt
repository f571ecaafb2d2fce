/*
 * Shows the monthly overview screen inside the bottom-navigation layout wrapper, hosts a single
 * ThisMonthFragment in its container, and opens the settings screen from the action bar menu.
 * onCreate starts a performance timer that onResume stops, logs a page event, and records in user
 * preferences that the tab has been opened. onNewIntent runs the same fragment setup again, and
 * that setup adds a fragment only when none with the monthly tag exists, so repeated intents reuse
 * the existing one.
 */
package com.lorlemex.core.thisMonth

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lorlemex.core.R
import com.lorlemex.core.overview.mercury.mercuryLog
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ThisMonthActivity : Hilt_ThisMonthActivity(), BottomNavigationContent {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before super.onCreate so the span that onResume closes also covers layout
        // inflation and fragment setup.
        PerformanceLogger.start(this, "mercury-thisMonth")
        super.onCreate(savedInstanceState)
        // The wrapper gets the saved state and inflates activity_this_month inside the shared
        // navigation layout.
        val navLayoutWrapper = NavigationLayoutWrapper(savedInstanceState)
        navLayoutWrapper.wrap(this, R.layout.activity_this_month)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Mark that Monthly page was navigated to
        SegmentInOnePlace.trackPageEvent(
            this,
            "overview", "this_month",
            "this_month",
            null
        )

        // Remember that the this-month tab has been opened
        val thisMonthTabClicked = MintUserPreference.getInstance(activity)
            .getString("mint.client.mercury.this.month.tab.clicked")
        // The flag stays false when the preference is missing, and toBoolean is true only for
        // "true" (any case), so any other stored value counts as not opened and is rewritten.
        var isMonthFlag = false
        if (thisMonthTabClicked != null) {
            isMonthFlag = thisMonthTabClicked.toBoolean()
        }

        if (!isMonthFlag) {
            MintUserPreference.getInstance(activity)
                .save("mint.client.mercury.this.month.tab.clicked", "true")
        }
        setTitle(R.string.mint_nav_monthly)
        initializeThisMonth()
    }

    override fun onResume() {
        super.onResume()
        PerformanceLogger.end(this, "mercury-thisMonth")
    }

    override fun getBottomNavigationItem(): Int {
        return R.id.action_this_month
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Replacing the stored intent lets later getIntent calls see the newest one.
        this.intent = intent

        initializeThisMonth()
    }

    private fun initializeThisMonth() {
        val monthTag = getString(R.string.mint_tab_monthly)
        // The tag check keeps a second fragment from stacking when the fragment manager restores
        // one after recreation or when onNewIntent arrives. commitAllowingStateLoss lets the add
        // run even after state is saved, but the add can then be lost if the activity is restored.
        if (supportFragmentManager.findFragmentByTag(monthTag) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.thisMonthContainer, ThisMonthFragment(), getString(R.string.mint_tab_monthly))
                .commitAllowingStateLoss()
        }
    }

    override fun adjustActionBarMenu(menu: Menu?) {
        super.adjustActionBarMenu(menu)
        // If the menu or the settings item is missing, no listener is attached.
        menu?.findItem(R.id.settings_action)
            ?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    mercuryLog(this@ThisMonthActivity, Event("ThisMonthSettingsEngaged"))
                    val intent = Intent()
                    intent.setClass(this@ThisMonthActivity, ThisMonthSettingsActivity::class.java)
                    // If a settings activity is already running in this task, the activities above
                    // it are closed and the intent goes to it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("parent", "this_month")
                    startActivity(intent)
                    // Returning true marks the click as handled.
                    return true
                }
            })
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_this_month_menu
    }
}
