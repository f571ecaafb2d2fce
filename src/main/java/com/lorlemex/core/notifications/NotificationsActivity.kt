/*
 * Hosts the notifications screen. On first creation it adds a NotificationListFragment to
 * notification_container, wraps the layout with bottom navigation on action_alerts, styles the
 * status bar and reports view events. For US users it also sets up a toolbar whose menu opens
 * notification settings. loadAllInsights, called through IInsightsListener, stacks an insight
 * fragment over the list.
 */
package com.lorlemex.core.notifications

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.notifications.NotificationsConstants.MERCURY_NOTIFICATIONS_ACTIVITY_STARTED
import com.lorlemex.core.notifications.NotificationsConstants.MERCURY_NOTIFICATIONS_SHOW_ALL_INSIGHTS_FRAGMENT
import com.lorlemex.core.settings.MintPrefsActivity
import com.lorlemex.core.settings.NotificationsFragment
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.shared.interfaces.IInsightsListener
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper

class NotificationsActivity : MintBaseActivity(), IInsightsListener, BottomNavigationContent {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the logged span includes the base activity's setup.
        PerformanceLogger.start(this, "mercury-notifications")
        super.onCreate(savedInstanceState)
        // The fragment manager restores fragments on recreation, so adding only when there is no
        // saved state avoids a second list fragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.notification_container, NotificationListFragment())
                    .commit()
        }
        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.activity_notifications,
                false,
                bottomNavigationItem,
                false)
        setStatusBar()

        // The toolbar menu and listeners are set up only when DataUtils.isUSUser() is true.
        if (DataUtils.isUSUser()) {
            setToolbar()
        }

        (Reporter.getInstance(this)).reportEvent(Event(MERCURY_NOTIFICATIONS_ACTIVITY_STARTED))
        // Falls back to an empty string when there are no extras or no previous_page entry, so the
        // tracked map always has that key.
        val previousPage = intent.extras?.getString("previous_page") ?: ""

        SegmentInOnePlace.trackEvent(App.getInstance(), mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "screen",
                "previous_page" to previousPage
        ))
    }

    private fun setStatusBar() {
        // The flag lets the window draw the bar background, which statusBarColor needs; the
        // transparent color then lets the hero background set below show behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.mercury_hero_background))
    }

    override fun getBottomNavigationItem(): Int {
        return R.id.action_alerts
    }

    private fun setToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.alerts_menu)
        toolbar.elevation = 0f

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The tapped item is ignored: any menu item opens MintPrefsActivity at the
        // NotificationsFragment section, and returning true marks the click handled.
        toolbar.setOnMenuItemClickListener {
            val intent = Intent(activity, MintPrefsActivity::class.java)
            intent.putExtra("settingsSection", NotificationsFragment::class.java.name)
            startActivity(intent)
            true
        }

        toolbar.setTitleMarginStart(resources.getDimensionPixelSize(R.dimen.margin_16dp))
        actionBar?.setDisplayHomeAsUpEnabled(false)
    }

    companion object {
        const val LIST_FRAGMENT_TAG = "listFragment"
    }

    override fun loadAllInsights() {
        val nordeLioApplicationContext = App.getInstance().applicationContext as ApplicationContext
        val fragment = nordeLioApplicationContext.getInsightFragment(2)
        // A null fragment ends the call with no event or transaction; otherwise it is added over
        // the list, not replacing it, and put on the back stack, so back returns to the list.
        fragment?.also {
            (Reporter.getInstance(this)).reportEvent(Event(MERCURY_NOTIFICATIONS_SHOW_ALL_INSIGHTS_FRAGMENT))
            supportFragmentManager.beginTransaction()
                    .addToBackStack(LIST_FRAGMENT_TAG)
                    .add(R.id.notification_container, it)
                    .commit()
        }
    }
}
