/*
 * Hosts the phone overview screen. On create it starts performance timing, reports an OverviewV4
 * event, ends the app-loading and login timing interactions and checks for an in-app update, while
 * onAddFragments places a single PhoneOverviewFragment under its tag. It also serves as the
 * calendar context, caching a minimum and maximum date window and forwarding user date picks to a
 * registered delegate. Menu callbacks toggle the new-transaction and add-account items and the
 * sweepstakes icon as the search bar opens or collapses. Each onResume queues a background preload
 * of advice card images.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.intuit.bpFlow.bills.calendar.CalendarContext
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.core.R
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.core.overview.BaseOverviewActivity
import com.lorlemex.core.overview.v4.intro.IntroDialogFragment
import com.lorlemex.core.util.InAppUpdateManager
import com.lorlemex.core.util.MintBitmapCache
import com.lorlemex.data.mm.dao.AdviceDao
import com.lorlemex.data.mm.dto.AdviceDto
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.LayoutUtils.BottomNavigationContent
import java.util.Calendar

class PhoneOverviewActivity : BaseOverviewActivity(), CalendarContext, BottomNavigationContent {

    /**
     * Receives each pick passed through onDateSelected; while null, picks are only stored.
     */
    private var dateSelectionDelegate: DateSelectionDelegate? = null
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null
    private var selectedDate: Calendar? = null
    /**
     * One instance is reused on every resume, and its fields are overwritten on each run.
     */
    private val preloadRunnable = PreloadAdviceImagesRunnable()

    override fun getBottomNavigationItem(): Int = R.id.action_overview

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before super.onCreate so the measured span includes the base activity's setup.
        PerformanceLogger.start(this, "phoneOverview")
        super.onCreate(savedInstanceState)
        Reporter.getInstance(this).reportEvent(Event("OverviewV4"))

        endMixPanelTimingEventInteraction()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        InAppUpdateManager.check(this, isAppLaunchedByUser());
    }

    private fun isAppLaunchedByUser(): Boolean {
        // True only when the origin extra equals "user launch", ignoring case; missing extras or a
        // missing key give false.
        return intent.extras?.let {
            it.containsKey("origin") && intent.extras?.getString("origin", "")
                ?.equals("user launch", true) == true
        } ?: false
    }

    override fun onAddFragments() {
        // The tag check keeps a second overview fragment from being added when the fragment
        // manager already holds one, such as after recreation.
        if (supportFragmentManager.findFragmentByTag(getString(R.string.mint_tab_overview)) == null) {
            val spf = supportFragmentManager.beginTransaction()
            val overviewFragment = PhoneOverviewFragment()
            overviewFragment.setSelected(true)
            spf.add(R.id.have_accounts, overviewFragment, getString(R.string.mint_tab_overview))
            spf.commit()
        }
    }

    private fun endMixPanelTimingEventInteraction() {
        // Ends two timing interactions: app loading, tagged with overview as the first screen
        // shown, and login, tagged as a success.
        TimingEvent.endInteraction("AppLoadingDuration", activity, mutableMapOf<String, Any>().apply {
            put("firstScreenShown", "overview")
        })
        TimingEvent.endInteraction("LoginDuration", this, mutableMapOf<String, Any>().apply {
            put("result", "success")
        })

    }

    override fun setupActionBar() {
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setLogo(com.lorlemex.shared.R.drawable.ic_mint_logo_v4)
            it.setDisplayUseLogoEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // pre-load bitmaps for advice cards
        App.getDelegate().runInBackground(preloadRunnable)
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_action_menu_v4
    }

    override fun getSearchBarTextcolor(): Int {
        return R.color.vulcan
    }

    override fun showProgressSpinner(show: Boolean) {
        super.showProgressSpinner(show)
    }

    /**
     * Set a delegate to be informed of user selection of a particular [Calendar].
     * @param dateSelectionDelegate A [DateSelectionDelegate] impl.
     */
    override fun setDateSelectionDelegate(dateSelectionDelegate: DateSelectionDelegate?) {
        this.dateSelectionDelegate = dateSelectionDelegate
    }

    override fun getMinDate(): Calendar? {
        // Computed once and cached: day 1 of the current month one year back, moved to the Sunday
        // on or before it, since DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. If that day
        // is a Wednesday (4), 1 - 4 = -3 days reaches the Sunday before; a Sunday (1) moves 0.
        // getToday returns a new Calendar, so these changes touch nothing shared.
        if (minDate == null) {
            minDate = today
            minDate!![Calendar.DATE] = 1
            minDate!!.add(Calendar.YEAR, -1)
            minDate!!.add(Calendar.DATE, 1 - minDate!![Calendar.DAY_OF_WEEK])
        }
        return minDate
    }

    override fun getMaxDate(): Calendar? {
        // Same steps as getMinDate but one year ahead, giving the Sunday on or before the first of
        // the current month next year.
        if (maxDate == null) {
            maxDate = today
            maxDate!![Calendar.DATE] = 1
            maxDate!!.add(Calendar.YEAR, 1)
            maxDate!!.add(Calendar.DATE, 1 - maxDate!![Calendar.DAY_OF_WEEK])
        }
        return maxDate
    }

    override fun getSelectedDate(): Calendar? {
        return selectedDate
    }

    override fun getToday(): Calendar {
        // A new Calendar on each call, set to midnight in the default time zone.
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        return today
    }

    override fun adjustMenuOnSearchBarCollapse(menu: Menu?) {
        super.adjustMenuOnSearchBarCollapse(menu)
        // When the search bar collapses, the new-transaction and add-account items are shown again
        // and the sweepstakes icon is updated with true.
        if (menu != null) {
            // Menu enableNewTxn
            val newTxnItem = menu.findItem(com.lorlemex.core.R.id.menu_newtxn)
            newTxnItem?.isVisible = true
        }
        if (menu != null) {
            val addAccountItem = menu.findItem(com.lorlemex.core.R.id.menu_add_account)
            addAccountItem?.isVisible = true
        }
        updateSweepstakesIcon(menu?.findItem(com.lorlemex.core.R.id.sweepstakes), true)
    }

    override fun adjustMenuOnSearchBarViewed(menu: Menu?) {
        super.adjustMenuOnSearchBarViewed(menu)
        // While the search bar is open, the same items are hidden and the sweepstakes icon is
        // updated with false.
        if (menu != null) {
            val newTxnItem = menu.findItem(com.lorlemex.core.R.id.menu_newtxn)
            newTxnItem?.isVisible = false
        }
        if (menu != null) {
            val addAccountItem = menu.findItem(com.lorlemex.core.R.id.menu_add_account)
            addAccountItem?.isVisible = false
        }

        updateSweepstakesIcon(menu?.findItem(com.lorlemex.core.R.id.sweepstakes), false)

    }

    override fun adjustActionBarMenu(menu: Menu?) {
        super.adjustActionBarMenu(menu)
        updateSweepstakesIcon(menu?.findItem(com.lorlemex.core.R.id.sweepstakes), true)

    }

    override fun onDateSelected(selectedDate: Calendar?) {
        // Stored first so getSelectedDate already returns the pick while the delegate handles it.
        this.selectedDate = selectedDate
        dateSelectionDelegate?.onDateSelected(selectedDate)
    }

    override fun showScreenWithIntrusiveBehaviour(callback: Runnable?): Boolean {
        // The intro dialog is skipped under automation or when its preference is off
        val isShown = !App.getDelegate().isAutomation &&
                StickyPreferences.getInstance(this)
                        .getBoolean("mint.client.overview.v4.intro", true)
        if (isShown) {
            IntroDialogFragment(callback)
                    .show(supportFragmentManager, IntroDialogFragment::class.java.simpleName)
        }
        return isShown
    }

    override fun showUpdates(hasNoVisible: Boolean?, hidden: Boolean?) {
        Log.d(TAG, "v4 showUpdates")
    }

    override fun unShowUpdates(countPFMData: Int) {
        Log.d(TAG, "v4 unShowUpdates")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the update manager returns true for this result, the activity closes.
        if (InAppUpdateManager.onActivityResult(this, requestCode, resultCode, data)) {
            finish()
        }
    }

    private class PreloadAdviceImagesRunnable : Runnable {
        private var advices: List<AdviceDto> = ArrayList()
        private var url: String? = null
        override fun run() {
            // Runs through runInBackground; loads advice of the advice type and asks the bitmap
            // cache to preload each image URL that is not empty.
            advices = AdviceDao.getInstance().getAdvice(AdviceDto.TYPE_ADVICE, false)
            for (advice in advices) {
                url = FeedUtils.getAdviceImageUri(advice).toString()
                if (url?.isNotEmpty() == true) {
                    MintBitmapCache.getInstance().preloadBitmap(url, true)
                }
            }
        }
    }
}
