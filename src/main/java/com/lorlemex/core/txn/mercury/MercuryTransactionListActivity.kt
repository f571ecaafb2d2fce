/*
 * Hosts a transaction list screen that adds bottom-sheet filter and sort pickers, a
 * transaction-settings menu entry and snackbar feedback for results returned by child screens.
 * After injection, onCreate reads the rules flag and the launch extras; those fields then decide,
 * in the menu callbacks, whether the settings item shows. Filter and sort picks flow through
 * updateFilterSpec into the list fragment's FilterSpec, and both pickers read the current values
 * back from that same fragment. The fragment and the snackbar anchor are both found by the
 * transaction_list id.
 */
package com.lorlemex.core.txn.mercury

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.lorlemex.core.R
import com.lorlemex.core.txn.TransactionListActivity
import com.lorlemex.core.txn.TransactionListFragment
import com.lorlemex.core.txn.di.TransactionsEntryPoint
import com.lorlemex.core.txn.mercury.ui.bottomsheets.FilterBottomSheetDialogFragment
import com.lorlemex.core.txn.mercury.ui.bottomsheets.MercuryBottomSheetDialogFragment
import com.lorlemex.core.txn.mercury.ui.bottomsheets.SortBottomSheetDialogFragment
import com.lorlemex.core.util.TransactionConstants
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ApplicationContext

import dagger.hilt.android.EntryPointAccessors

import java.text.MessageFormat

import javax.inject.Inject

class MercuryTransactionListActivity : TransactionListActivity() {

    /**
     * Computed once in onCreate, and only while transaction rules are enabled, so it stays false
     * otherwise.
     */
    private var hideTxnSettings = false
    private var isLaunchedFromFtu: Boolean = false
    private var isTransactionsSettingsEnabled: Boolean = false

    @Inject
    lateinit var applicationContext: ApplicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the read of applicationContext a few lines below, or that
        // lateinit property would still be unset.
        EntryPointAccessors.fromApplication(application, TransactionsEntryPoint::class.java)
            .provideTransactionsComponent()
            .create()
            .inject(this)
        super.onCreate(savedInstanceState)
        // The safe call makes this a no-op when the layout has no such container.
        findViewById<RelativeLayout>(R.id.transactionFilterContainer)?.visibility = View.GONE
        isTransactionsSettingsEnabled = applicationContext.isTransactionRulesEnabled
        isLaunchedFromFtu = activity?.intent?.getBooleanExtra("is_from_ftu", false) ?: false
        if (isTransactionsSettingsEnabled) {
            // Elvis binds tighter than ||, so this is (extra ?: false) || isLaunchedFromFtu: a
            // missing extra still hides the settings item when launched from the first-time flow.
            hideTxnSettings =
                intent?.extras?.getBoolean("hideTransactionSettings") ?: false || isLaunchedFromFtu
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mercury_mint_transaction_list_activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 14: rule creation finished, 15: feedback sent, 16: bulk update failed, 17: show recategorize tooltip
        if (resultCode == TransactionConstants.TRANSACTION_RULE_CREATION) {
            // The result arrives as a string rather than a boolean extra.
            val ruleCreationResult = data?.getStringExtra("isRulesCreationSuccess")
            // String?.toBoolean() is true only for "true" in any letter case, so a null intent or
            // a missing extra counts as failure.
            val isSuccess = ruleCreationResult.toBoolean()
            var toastMessage = resources.getString(R.string.rule_creation_success)
            if (!isSuccess) toastMessage = resources.getString(R.string.rule_creation_failed)
            showMintSnackBar(isSuccess, toastMessage, R.drawable.ic_green_check_mds)
        } else if (resultCode == TransactionConstants.TRANSACTION_RULE_FEEDBACK) {
            showMintSnackBar(
                true,
                resources.getString(R.string.thanks_for_feedback),
                R.drawable.ic_green_check_mds
            )
        } else if (resultCode == TransactionConstants.TRANSACTION_BULK_UPDATE_FAILED) {
            // Defaults to 0 when the intent is null or carries no count, which picks the generic
            // message below.
            val errorTxnList = data?.getIntExtra("bulkUpdateFailedTxnCount", 0) ?: 0

            var toastMsg: String
            // For example, a count of 3 is formatted into the partial-error pattern, while 0 falls
            // back to the plain error text.
            if (errorTxnList > 0) {
                toastMsg = MessageFormat.format(
                    resources.getString(R.string.bulk_update_partial_error_msg),
                    errorTxnList
                )
            } else {
                toastMsg = resources.getString(R.string.bulk_update_error_msg)
            }

            showMintSnackBar(true, toastMsg, R.drawable.ic_error)

        } else if (TransactionConstants.SHOW_SWIPE_TO_RECAT_TOOLTIP == resultCode) {
            // Show the swipe-to-recategorize tooltip on the Mercury phone list
            val fragment =
                transactionListFragment as? TransactionListPhoneFragmentMercury
            // The safe cast leaves this a no-op unless the hosted list is the Mercury phone
            // fragment.
            fragment?.showSwipeToRecatTooltip()

        }
    }

    /**
     * Anchors the snackbar to the transaction_list view; if that view is absent nothing is shown.
     * When showIcon is false the icon argument is ignored.
     */
    private fun showMintSnackBar(showIcon: Boolean, toastMessage: String, icon: Int) {
        val view: View? = activity.findViewById(R.id.transaction_list)
        val mintSnackBar = if (view != null) {
            MintSnackbar.make(
                view,
                toastMessage
            )
        } else {
            null
        }
        if (showIcon && mintSnackBar != null) {
            mintSnackBar.setIcon(icon)
        }
        mintSnackBar?.setDarkTheme()
        mintSnackBar?.show()
    }

    /**
     * Each sheet changes one dimension and passes the other's current value unchanged, so picking
     * a filter keeps the current sort and vice versa. The current value is also passed as
     * defaultSelectedTag.
     */
    override fun onFilterClicked(view: View?) {
        when (view?.id) {
            R.id.filterAction -> {
                val bottomSheetDialogFragment =
                    FilterBottomSheetDialogFragment()
                bottomSheetDialogFragment.listener = (object :
                    MercuryBottomSheetDialogFragment.OnItemClickListener {
                    override fun onItemSelected(tag: String, position: Int) {
                        this@MercuryTransactionListActivity.updateFilterSpec(tag, sortValue)
                    }
                })
                bottomSheetDialogFragment.defaultSelectedTag = filterValue
                bottomSheetDialogFragment.show(supportFragmentManager, null)
            }

            R.id.sortAction -> {
                val bottomSheetDialogFragment =
                    SortBottomSheetDialogFragment()
                bottomSheetDialogFragment.listener = (object :
                    MercuryBottomSheetDialogFragment.OnItemClickListener {
                    override fun onItemSelected(tag: String, position: Int) {
                        this@MercuryTransactionListActivity.updateFilterSpec(filterValue, tag)
                    }
                })
                bottomSheetDialogFragment.defaultSelectedTag = sortValue
                bottomSheetDialogFragment.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * After logging the engagement and navigating, it still defers to the superclass and returns
     * that result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.txn_settings -> {
                trackContentEngaged()

                val bundle = Bundle()
                // Passes the screen's tracking name so the settings screen knows its parent.
                bundle.putString("parent", segmentTrackingName)
                Navigator.start(activity, "com.lorlemex.transactions.settings", bundle)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With search collapsed, settings is shown unless hideTxnSettings is set and the plus action
     * is hidden; this only applies when transaction rules are enabled.
     */
    override fun adjustMenuOnSearchBarCollapse(menu: Menu) {
        super.adjustMenuOnSearchBarCollapse(menu)
        if (isTransactionsSettingsEnabled) {
            menu.findItem(R.id.txn_settings).isVisible = !hideTxnSettings
            menu.findItem(R.id.plus).isVisible = false
        }
    }

    /**
     * Settings stays hidden while the search bar is open, regardless of hideTxnSettings.
     */
    override fun adjustMenuOnSearchBarViewed(menu: Menu) {
        super.adjustMenuOnSearchBarViewed(menu)
        if (isTransactionsSettingsEnabled) {
            menu.findItem(R.id.txn_settings).isVisible = false
        }
    }

    /**
     * Reapplies the settings and plus rules after the base class changes any item, so they are not
     * undone, and keeps search visible whenever a menu exists.
     */
    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        super.setActionBarItemVisibility(itemId, visible)
        val menu = actionBarMenu
        if (menu != null) {
            if (isTransactionsSettingsEnabled) {
                menu.findItem(R.id.txn_settings)?.isVisible = !hideTxnSettings
                menu.findItem(R.id.plus)?.isVisible = false
            }
            menu.findItem(R.id.search)?.isVisible = true
        }
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_action_mercury_transaction_menu
    }

    override fun getPerformanceLoggerTrackingName(): String {
        return "mercury-transactionsListL2"
    }

    /**
     * Falls back to DATE_DESC when there is no fragment or no spec; the enum's string form is the
     * tag handed to the sort sheet and back into update.
     */
    private val sortValue: String
        get() {
            val fragment: TransactionListFragment? = transactionListFragment
            val viewSpec = fragment?.getFilterSpec()?.getSortedBy() ?: FilterSpec.SortedBy.DATE_DESC
            return viewSpec.toString()
        }

    /**
     * Same pattern as sortValue, defaulting to ViewOnly.ALL.
     */
    private val filterValue: String
        get() {
            val fragment: TransactionListFragment? = transactionListFragment
            val viewSpec = fragment?.getFilterSpec()?.getViewOnly() ?: FilterSpec.ViewOnly.ALL
            return viewSpec.toString()
        }

    /**
     * Returns null when no fragment is in the transaction_list container, which makes the callers
     * above no-ops.
     */
    private val transactionListFragment: TransactionListFragment?
        get() {
            return supportFragmentManager.findFragmentById(R.id.transaction_list) as TransactionListFragment?
        }

    private fun trackContentEngaged() {
        SegmentInOnePlace.trackContentEngagedV3(
            this,
            "transactions",
            segmentTrackingName,
            "icon",
            "goto|transaction_settings"
        )
    }

    /**
     * Mutates the fragment's existing spec in place, hands it back, refreshes the header label and
     * reloads advice; nothing happens if the fragment is absent.
     */
    private fun updateFilterSpec(filter: String, sort: String) {
        val fragment = transactionListFragment
        fragment?.let {
            val filterSpec = fragment.getFilterSpec()
            filterSpec!!.update(
                allowCategoryFilter,
                filter,
                sort
            )
            fragment.setFilterSpec(filterSpec)
            (findViewById<View>(R.id.filter_title) as TextView).text = filterSpec.getFilterHeaderLabel()
            fragment.getViewModel().reloadAdvice()
        }
    }
}
