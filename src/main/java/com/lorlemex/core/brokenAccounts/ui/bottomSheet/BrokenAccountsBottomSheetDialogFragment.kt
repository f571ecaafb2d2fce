/*
 * Shows a bottom sheet listing accounts from the activity-scoped BrokenAccountsViewModel and
 * reports analytics about them. Initialisation builds the list view first and then observes the
 * drawer model. Each emission is stored in drawerModel, pushed into the adapter and followed by
 * page, shown and card-viewed events, while a null or empty list closes the sheet instead.
 * onDismiss and getPageExperience read the stored drawerModel, so they reflect the last emission.
 * Two flags gate the one-time shown event and the dismissal events.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.adapter.BrokenAccountsBottomSheetAdapter
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.brokenAccounts.ui.model.DrawerModel
import com.lorlemex.core.brokenAccounts.viewModel.BrokenAccountsViewModel
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.core.util.VerticalItemDecoration
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class BrokenAccountsBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Taken from the activity's view model store, so it is shared with the activity; it stays null
     * when the fragment has no activity, and then nothing is observed.
     */
    private var viewModel: BrokenAccountsViewModel? = null
    private var drawerModel: DrawerModel? = null
    /**
     * Cleared only when the sheet closes itself for an empty list, so no dismissal engagement
     * events are sent in that case.
     */
    private var shouldSendDismissedEvent = true
    /**
     * Keeps the shown event to one per fragment instance, even though the observer can fire many
     * times.
     */
    private var shownSplunkEventSent = false

    override fun getLayoutId(): Int = R.layout.broken_accounts_view

    override fun initialise() {
        viewModel = activity?.let {
            ViewModelProviders.of(it).get(BrokenAccountsViewModel::class.java)
        }
        // Must run before observing, because the observer casts the list's adapter to
        // BrokenAccountsBottomSheetAdapter.
        initialiseRecyclerView()

        viewModel?.bottomSheetModelLiveData?.observe(viewLifecycleOwner) { drawerModel ->
            this.drawerModel = drawerModel
            if (drawerModel.mergedBrokeAccountList.isNullOrEmpty()) {
                // Set before dismiss because dismissing leads to onDismiss, which reads this flag.
                shouldSendDismissedEvent = false
                dismiss()
            } else {
                val accountList = requireView().findViewById<RecyclerView>(R.id.accountList)
                (accountList.adapter as BrokenAccountsBottomSheetAdapter).updateBrokenAccounts(drawerModel.mergedBrokeAccountList)
                (accountList.adapter as BrokenAccountsBottomSheetAdapter).notifyDataSetChanged()
                // Sent on every non-empty emission, unlike the shown event below.
                SegmentInOnePlace.trackPageEvent(
                    activity,
                    "overview",
                    getTrackingName(Reporter.Type.SEGMENT),
                    "overview",
                    getPageExperience()
                )
                if (!shownSplunkEventSent) {
                    // Origin resolves to "sticky" when the fragment has no arguments, and to "user
                    // launch" when arguments exist without an "origin" key.
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event("BrokenAccountsBottomSheetShown")
                                .addProp(
                                    "origin",
                                    arguments?.getString("origin", "user launch") ?: "sticky"
                                )
                                .addProp("accounts", getNumberOfAccounts(drawerModel.mergedBrokeAccountList))
                                .addProp("accounts", getNumberOfAccounts(drawerModel.mergedBrokeAccountList))
                                .addProp("providers", getNumberOfProviders(drawerModel.mergedBrokeAccountList))
                        )
                    shownSplunkEventSent = true
                }
                sendCardViewedEvents()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends three events: the drawer dismissal, "engaged" card events for the last stored
        // list, and a sticky "viewed" event carrying the broken account type message.
        if (shouldSendDismissedEvent) {
            SegmentInOnePlace.trackContentEngaged(
                context,
                "overview",
                getTrackingName(Reporter.Type.SEGMENT),
                null,
                "drawer",
                "account_sync_alert_expanded_dismissed",
                null,
                getPageExperience()
            )
            BrokenAccounts.sendCardEventsFromBrokenAccounts(
                activity as Context,
                drawerModel?.mergedBrokeAccountList,
                "overview",
                getTrackingName(Reporter.Type.SEGMENT),
                "engaged"
            )

            SegmentInOnePlace.trackEvent(
                context,
                "overview",
                "sticky",
                "viewed",
                "sticky",
                drawerModel?.brokenAccountTypeMessage,
                "viewed",
                "sticky",
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    private fun initialiseRecyclerView() {
        val view = requireView()
        with(view.findViewById<RecyclerView>(R.id.accountList)) {
            adapter = BrokenAccountsBottomSheetAdapter(activity)
            layoutManager = LinearLayoutManager(this@BrokenAccountsBottomSheetDialogFragment.context)
            addItemDecoration(VerticalItemDecoration(activity))
        }
    }

    /**
     * Both report types map to the same name, so the argument does not change the result.
     */
    private fun getTrackingName(type: Reporter.Type): String = when (type) {
        Reporter.Type.SPLUNK -> "account_sync_alert_expanded"
        Reporter.Type.SEGMENT -> "account_sync_alert_expanded"
    }

    // Account types: 1 = broken account, 2 = channel migration grace, 3 = maintenance
    private fun getPageExperience(): String {
        // Builds three pipe-separated slots, each filled when any entry matches. For example, a
        // type 1 actionable entry plus an entry with userActionable false gives
        // "broken_account||maintenance", and an empty or missing list gives "||".
        val allFinalActionable =
            drawerModel?.mergedBrokeAccountList?.any { it.userActionable == true && it.type == 1 } == true
        val allCutOfDateActionable =
            drawerModel?.mergedBrokeAccountList?.any { it.type == 2 } == true
        // Matches only an explicit false. Entries with a null userActionable count toward no
        // slot.
        val allNotActionable =
            drawerModel?.mergedBrokeAccountList?.any { it.userActionable == false } == true
        return "${if (allFinalActionable) "broken_account" else ""}|${if (allCutOfDateActionable) "channel_migration_grace" else ""}|${if (allNotActionable) "maintenance" else ""}"
    }

    private fun sendCardViewedEvents() {
        val arrayList = ArrayList<ProviderViewModel?>()
        drawerModel?.mergedBrokeAccountList?.forEach { account ->
            if (account.providerViewModel != null && (account.type == 1
                    || account.type == 2)
            ) {
                arrayList.add(account.providerViewModel)
            }
        }
        // Reports "viewed" card events for the whole list, while the loop below adds one
        // maintenance_card event per entry.
        BrokenAccounts.sendCardEventsFromBrokenAccounts(
            activity as Context,
            drawerModel?.mergedBrokeAccountList,
            "overview",
            getTrackingName(Reporter.Type.SEGMENT),
            "viewed"
        )
        // Only entries with an accountViewModel are reported. The error code is turned into a
        // string, or sent as null when the account has no errorActions.
        drawerModel?.mergedBrokeAccountList?.filter { it.accountViewModel != null }?.forEach {
            SegmentInOnePlace.trackEvent(
                context,
                "overview",
                getTrackingName(Reporter.Type.SEGMENT),
                "viewed",
                "maintenance_card",
                BrokenAccounts.getFIText(it.providerViewModel?.isFI() ?: false),
                "viewed",
                "card",
                null,
                null,
                "account",
                it.providerViewModel?.provider?.name,
                it.accountViewModel?.account?.errorActions?.let { errors -> "${errors.getCode()}" },
                null
            )
        }
    }

    /**
     * Redraws the list each time the sheet resumes. The safe cast skips the refresh if the adapter
     * is missing or of another type.
     */
    override fun onResume() {
        super.onResume()
        val view = requireView()
        val adapter = view.findViewById<RecyclerView>(R.id.accountList).adapter
        (adapter as? BrokenAccountsBottomSheetAdapter)?.notifyDataSetChanged()
    }

    /**
     * Counts entries of types 1 and 2; for types [1, 2, 3] this gives 2.
     */
    private fun getNumberOfProviders(brokenAccounts: List<BrokenAccountModel>): Int = brokenAccounts.filter {
        it.type == 1 || it.type == 2
    }.size

    /**
     * Counts only type 3 entries; for types [1, 2, 3] this gives 1.
     */
    private fun getNumberOfAccounts(brokenAccounts: List<BrokenAccountModel>): Int = brokenAccounts.filter {
        it.type == 3
    }.size

}
