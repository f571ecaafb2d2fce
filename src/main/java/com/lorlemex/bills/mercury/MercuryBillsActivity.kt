/*
 * Hosts a two-page bills screen. The first page is the bills list and the second is a
 * subscriptions page, chosen between the V2 and older fragment by the view model's flag. Intent
 * extras can open the subscriptions tab first, start the billers list, or show a bill-negotiation
 * toast. Submitting feedback from the bottom sheet closes the sheet and shows a thank-you snackbar
 * after a short delay. It also records two tracking events and one reporter event.
 */
package com.lorlemex.bills.mercury

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.views.activities.BillersListActivity
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.lorlemex.bills.R
import com.lorlemex.bills.subscriptions.v2.presentation.view.fragment.SubscriptionsV2Fragment
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel
import com.lorlemex.bills.subscriptions.views.fragments.SubscriptionsFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MercuryBillsActivity : Hilt_MercuryBillsActivity() {

    private val subscriptionsV2ViewModel: SubscriptionsV2ViewModel by viewModels()

    override fun doOnCreate(savedInstanceState: Bundle?) {
        super.doOnCreate(savedInstanceState)
        title = getString(R.string.mercury_bills_title)
        // Index 1 is the subscriptions page, matching getItem and the tab order; false jumps there
        // without animation.
        if ("subscriptions" == intent.getStringExtra("extraActiveTab")) {
            viewPager?.setCurrentItem(1, false)
        }

        // Bill-negotiation extras are ignored unless the feature flag is on.
        if (BillNegotiationUtils.isFeatureFlagEnabled(this)) {
            if (intent.getBooleanExtra("launch_bill_negotiation", false)) {
                BillersListActivity.startActivity(this)
            } else {
                // The toast text may be null and is passed to the helper as is, with viewPager as
                // its anchor.
                intent.getStringExtra("toastText").let { toastText ->
                    BillNegotiationUiUtils.showBillNegotiationToast(viewPager, toastText)
                }
            }
        }
    }

    /**
     * Returning true lets the menu show. Orders 10 and 20 put feedback before add bill, which only
     * shows as an action when there is room.
     */
    override fun doOnCreateOptionsMenu(menu: Menu) = true.also {
        menu.add(0, com.intuit.bpFlow.R.id.feedback, 10, com.intuit.bpFlow.R.string.feedback_title).apply {
            setIcon(com.intuit.bpFlow.R.drawable.ic_menu_feedback)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(0, com.intuit.bpFlow.R.id.menu_add_bill, 20, com.intuit.bpFlow.R.string.mint_add_bill).apply {
            setIcon(com.intuit.bpFlow.R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun getTabLayout() = R.layout.tab_layout_mercury

    override fun addTabs(tabLayout: TabLayout) {
        with(tabLayout) {
            addTab(newTab().setText(getString(R.string.tab_title_bills)))
            addTab(newTab().setText(getString(R.string.tab_title_subscriptions)))
        }
    }

    override fun getPageAdapter(): FragmentPagerAdapter {
        // With this behavior only the current page's fragment reaches the resumed state.
        return object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return when (position) {

                    // The subscriptions flag is read each time the adapter asks for that page's
                    // fragment.
                    0 -> MercuryBillsFragment()
                    else -> if (subscriptionsV2ViewModel.isEnabled()) SubscriptionsV2Fragment() else SubscriptionsFragment()
                }
            }

            /**
             * Fixed at two pages, the same count as the tabs added in addTabs.
             */
            override fun getCount() = 2
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Only this id is handled here; every other item goes to the parent.
            R.id.feedback -> {
                onFeedbackClicked()
                Reporter.getInstance(this).reportEvent(Event("billsL2FeedbackClicked"))
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    fun onFeedbackClicked() {
        val bottomSheet = FeedbackBottomSheet().apply {
            userFeedbackListener = object : IUserFeedbackListener {
                override fun submitFeedback(userFeedback: UserFeedback) {
                    // The sheet is closed before the snackbar and tracking work starts.
                    onFeedbackDismissed(true)
                    sendFeedback(userFeedback)
                }

                override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
                    // dismissAllowingStateLoss avoids an exception if the activity state has
                    // already been saved.
                    dismissAllowingStateLoss()
                }
            }
            val viewConfig = ViewConfiguration()
            // Turns on the sheet's free-text input, which sendFeedback reports as
            // screen_object_state.
            viewConfig.inputTextDetails = InputTextDetails(isEnable = true)
            setViewConfiguration(viewConfig)
        }
        bottomSheet.show(supportFragmentManager, FeedbackBottomSheet::class.java.name)
    }

    private fun sendFeedback(userFeedback: UserFeedback) {
        CoroutineScope(Dispatchers.Main).launch {
            // The snackbar waits 100 ms on the main thread. The tracking calls below run at once
            // and do not wait for it.
            delay(100)
            // The pager is the snackbar anchor; if it is missing, no snackbar appears.
            val mintSnackbar = findViewById<View?>(R.id.pager)?.let { view ->
                MintSnackbar.make(view, "Thanks for your feedback!").apply {
                    setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
                    setDarkTheme()
                }
            }
            mintSnackbar?.show()
        }
        // Any rating other than UP, including none, is recorded as thumbs down.
        SegmentInOnePlace.trackEvent(
            this,
            mutableMapOf(
                "scope_area" to "bills",
                "screen" to "feedback",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_action" to "engaged",
                "ui_object" to "icon",
                "ui_object_detail" to if (userFeedback.thumbsUpDown == ThumbsUpDown.UP) "feedback|thumbs up" else "feedback|thumbs down"
            )
        )
        // The second event carries the typed feedback text.
        SegmentInOnePlace.trackEvent(
            this,
            mutableMapOf(
                "scope_area" to "bills",
                "screen" to "feedback",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_action" to "engaged",
                "ui_object" to "icon",
                "ui_object_detail" to "feedback|enter",
                "screen_object_state" to userFeedback.feedback
            )
        )
        Reporter.getInstance(this).reportEvent(Event("subscriptionsSendFeedbackClicked"))
    }

    /**
     * Opts this screen into the Mercury theme.
     */
    override fun applyMercuryTheme() = true
}
