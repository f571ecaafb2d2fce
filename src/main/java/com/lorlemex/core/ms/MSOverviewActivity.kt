/*
 * Hosts the insights overview screen inside the bottom-navigation wrapper and routes card
 * navigation clicks to other screens. onCreate wraps the layout and may enable the sticky drawer.
 * It then runs the maintenance redirect, the upgrade bookkeeping and the passcode or bottom-sheet
 * prompt, in that order. Each onResume consumes a one-shot refreshData extra to decide on a data
 * refresh, may open the migration web view, and registers a local broadcast receiver that onPause
 * unregisters. onClick maps item names to target activities, passing serialized FilterSpec extras
 * for the transaction, spending and cash-flow lists.
 */
package com.lorlemex.core.ms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.service.Log
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.cashflow.CashFlowFragment
import com.lorlemex.core.fdp.FDPMaintenanceActivity
import com.lorlemex.core.ms.core.IOnNavigationClickListener
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.util.LDActivityFlow
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.FiLoginDao
import com.lorlemex.data.service.MintService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.DataUtils
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP
import com.lorlemex.util.PassCodeCallBack
import com.nordeLio.ApplicationContext
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import java.util.Calendar

class MSOverviewActivity : MintBaseActivity(), IOnNavigationClickListener, BottomNavigationContent {

    private val TAG: String? = MSOverviewActivity::class.simpleName

    /**
     * Listens only between onResume and onPause; the sticky-drawer broadcast carries whether the
     * drawer is enabled, read as false when absent, and the root's bottom margin is resized to
     * match.
     */
    private val bottomStickySheetReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context, intent: Intent?) {
            when (intent?.action) {
                "com.lorlemex.broadcast.sticky_displayed" -> {
                    invalidateRootLayout(intent!!.getBooleanExtra("com.core.fdp.intent.DrawerEnabled", false))
                }
            }
        }
    }

    /**
     * One-shot flag, filled from the launching intent in onResume and cleared by autoRefresh.
     */
    private var needToRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigationLayoutWrapper = NavigationLayoutWrapper(savedInstanceState)
        // The sticky drawer is enabled only when this delegate capability check passes.
        val isFdpSupported = MintDelegate.getInstance().supports(85)

        navigationLayoutWrapper.wrap(this, R.layout.ms_overview).enableMintSightSBehavior()
        if (isFdpSupported) {
            navigationLayoutWrapper.enableFdpBottomStickyDrawer()
        }
        //show the Fdp Maintenance Screen
        showFDPMaintenanceScreen()

        // finish() inside showFDPMaintenanceScreen does not return from onCreate, so these steps
        // still run after a maintenance redirect.
        checkForMajorUpdate()

        // show the passcode prompt, or the bottom sheet dialog if the prompt is not shown
        showPasscodePromptScreen()
    }

    override fun onResume() {
        super.onResume()
        if (intent.extras != null) {
            // A missing key reads as false; removing the extra keeps the same intent from asking
            // for another refresh on later resumes.
            needToRefresh = intent.extras!!.getBoolean("refreshData")
            intent.removeExtra("refreshData")
        }
        autoRefresh()

        showOiiMigrationWebview()
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(
                bottomStickySheetReceiver,
                IntentFilter("com.lorlemex.broadcast.sticky_displayed")
            )

    }

    private fun showFDPMaintenanceScreen() {
        if (FDP.getInstance().isMaintenance(activity)) {
            startActivity(Intent(this, FDPMaintenanceActivity::class.java))
            // Finishing keeps the overview from staying in the back stack behind the maintenance
            // screen.
            finish()
        }
    }

    /**
     * Resets the rate-my-app and review counters after a major app update.
     */
    private fun checkForMajorUpdate() {
        val isMajorUpgrade = DataUtils.isMajorUpdate()
        checkForMatUpdate()

        if (isMajorUpgrade) {
            MintSharedPreferences.setRmaSeenCount(0)

            // Reset android review criteria on major version update.
            MintSharedPreferences.setNumberOfLogins(0)
            MintSharedPreferences.setNumConsecutiveSuccessLoginDays(0)
        }
    }

    /**
     * Reports a just-finished app upgrade and fetches or stores the Google advertising id.
     */
    protected fun checkForMatUpdate() {
        Log.d("App Upgrade", "Testing if the app just upgraded")

        if (DataUtils.isJustUpdated()) {
            Log.d("App Upgrade", "App just upgraded.")
            // Notifies the app delegate of the upgrade through its event hook.
            App.getDelegate().onEvent(4)
        }

        val googleAdId = MintSharedPreferences.getGoogleAdId()

        // fetch the id if it is not stored yet, otherwise keep it in the user preferences
        if (TextUtils.isEmpty(googleAdId)) {
            // TextUtils.isEmpty treats null and empty alike, so either triggers a fetch instead of
            // storing the id.
            MintUtils.getGoogleId(this)
        } else {
            UserPreferences.getInstance(activity).put("ADVERTISING_ID", googleAdId)
        }
    }

    private fun showPasscodePromptScreen() {
        val applicationContext = applicationContext
        val instance = App.getInstance() as ApplicationContext
        val fragmentManager = supportFragmentManager
        val applicationContext1 = applicationContext as ApplicationContext
        // passcodePromptShown reports whether the prompt was displayed, and the bottom sheet opens
        // only when it was not, so this method opens at most one of them; both App.getInstance()
        // and the application context must be ApplicationContext or the casts throw.
        if (!applicationContext1.passcodePromptShown(
                PassCodeCallBack(instance, fragmentManager, null),
                activity,
                "overview screen"
            )
        ) {
            (App.getInstance() as ApplicationContext).openBottomSheetDialog(supportFragmentManager, true)

        }
    }

    protected fun autoRefresh() {
        // refresh when the launching intent asked for it and the last update is older than
        // 15 minutes, or capabilities were never loaded
        if (needToRefresh) {
            // Cleared before the time check, so one request is evaluated once even when no refresh
            // follows.
            needToRefresh = false
            // 900000 ms is 15 minutes: a last update 20 minutes ago gives 1,200,000 > 900,000 and
            // refreshes, while 10 minutes ago (600,000) does not, unless the capabilities time is
            // still 0.
            if (System.currentTimeMillis() - MintSharedPreferences.getLastUpdateTime() > 900000
                || MintSharedPreferences.getLastCapabilitiesUpdate() == 0L
            ) {
                Reporter.getInstance(this).reportEvent(
                    Event("Refresh")
                        .addProp("isFDPUser", FDP.getInstance().isUser(this))
                        .addProp("refreshType", "launchms")
                )

                MintUtils.initiateRefresh(true, true)
            }
        }
    }

    private fun showOiiMigrationWebview() {

        // Show oii auto migration iam if
        // -- user is in the mint namespace
        // -- feature flag is enabled
        // -- user has not disabled the migration
        // -- user has at least one login that is not bad
        if (!MintSharedPreferences.isInMintNamespace() || !MintSharedPreferences.isMintNamespaceMigrationPropertyEnabled() || MintSharedPreferences.isNamespaceMigrationUserDisabled()) {
            return
        }

        // Despite its name this holds the logins not counted as bad (total minus bad); zero or
        // less means there is no usable login and nothing is shown.
        val badFiLoginCount = FiLoginDao.getInstance().size() - (FiLoginDao.getInstance().badFiLoginCount)

        if (badFiLoginCount <= 0) {
            return
        }

        // Show the iam webview only on the first and every third overview view
        val seenCount = MintSharedPreferences.getNSMigrationOverviewSeenCount()
        // Passes for seen counts 0, 3, 6 and so on; a count of 4 gives 4 % 3 = 1 and returns. This
        // method never changes the count.
        if (!(seenCount == 0 || seenCount % 3 == 0))
            return

        // Skipped while a refresh runs; the check repeats on the next resume.
        if (MintService.isRefreshing()) return

        val intent = Intent().apply {
            setClassName(this@MSOverviewActivity, MintConstants.ACTIVITY_IAM_NS_MIGRATION_WEBVIEW)
        }
        startActivity(intent)
    }

    /**
     * Items other than the six handled names are ignored; every target except bills is started by
     * class name string.
     */
    override fun onClick(item: String, source: String) {
        if (item == MintSights.TRANSACTIONS) {
            // Only byCategory is sent; spec serves as its copy source, and the copy replaces the
            // range and clears the excluded categories.
            val spec = FilterSpec()
            spec.apply {
                setRange(10)
            }
            val byCategory = FilterSpec(spec)
            byCategory.apply {
                setRange(7)
                setCategoriesExcluded(null)
            }
            val intent = Intent().apply {
                setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)
                putExtra("breadCrumbs", getString(R.string.mint_all_transactions))
                putExtra("accountTypeSource", source)
            }
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(byCategory))
            intent.putExtra("source", source)
            startActivity(intent)
        } else if (item == MintSights.BUDGETS) {
            Intent().apply {
                setClassName(activity!!, MintConstants.ACTIVITY_BUDGET_VIEWER)
                putExtra("source", source)
                startActivity(this)
            }
        } else if (item == MintSights.SPENDING) {
            val spec = FilterSpec.createSpendingFilterSpec(-1)
            val filter = GsonFactory.getInstance().toJson(spec)
            Intent().apply {
                putExtra("source", source)
                setClassName(activity, MintConstants.ACTIVITY_SPENDING_PIE)
                putExtra("filter_spec", filter)
                startActivity(this)
            }
        } else if (item == MintSights.TRENDS) {
            val intent = Intent()
            intent.setClassName(activity, MintConstants.ACTIVITY_PHONE_TRENDS)
            startActivity(intent)
        } else if (item == MintSights.CASHFLOW) {
            // Copies the twelve-month cash-flow spec and narrows it to the current month:
            // add(MONTH, 0) changes nothing, day 1 sets the start and one more month sets the
            // exclusive end, so on day 17 of month M the range is day 1 of M to day 1 of M+1, both
            // keeping the current time of day.
            val spec = FilterSpec(getCashFlowFilterSpec())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            spec.startOfDateRangeInclusive = calendar.time
            calendar.add(Calendar.MONTH, 1)
            spec.endOfDateRangeExclusive = calendar.time
            val intent = Intent().apply {
                putExtra("filter_spec", GsonFactory.getInstance().toJson(spec))
                setClassName(activity!!, MintConstants.ACTIVITY_MINT_CASHFLOW_LIST)
            }
            startActivity(intent)
        } else if (item == MintSights.BILLS) {
            val billsIntent = BillsActivity.getCreationIntent(activity.applicationContext, source)
            startActivity(billsIntent)
        }
    }

    /**
     * Builds a twelve-month window ending with the current month: on day 17 of month M the end is
     * day 1 of M+1, and stepping back 12 months gives a start of day 1 of M+1 a year earlier, with
     * the time of day left as the current time.
     */
    protected fun getCashFlowFilterSpec(): FilterSpec {
        val spec = CashFlowFragment.createFilterSpec()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, 1)
        spec.endOfDateRangeExclusive = calendar.time
        calendar.add(Calendar.MONTH, -12)
        spec.startOfDateRangeInclusive = calendar.time
        return spec
    }

    override fun getBottomNavigationItem(): Int {
        // Marks the overview tab as the selected bottom-navigation item.
        return R.id.action_overview
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(activity)
            .unregisterReceiver(bottomStickySheetReceiver)
    }

    fun invalidateRootLayout(isDrawerEnabled: Boolean) {
        // The root's layout params must be CoordinatorLayout.LayoutParams and the view a
        // FrameLayout, or the casts throw; assigning the params back makes the view lay out again
        // with the new bottom margin.
        val clCoordinates = (findViewById<View>(R.id.msOverviewLayout).layoutParams as CoordinatorLayout.LayoutParams)

        if (isDrawerEnabled)
            clCoordinates.bottomMargin = resources.getDimension(R.dimen.msoverview_margin_fdp_enable).toInt()
        else
            clCoordinates.bottomMargin = resources.getDimension(R.dimen.msoverview_margin_fdp_disable).toInt()
        (findViewById<View>(R.id.msOverviewLayout) as FrameLayout).layoutParams = clCoordinates
    }
}
