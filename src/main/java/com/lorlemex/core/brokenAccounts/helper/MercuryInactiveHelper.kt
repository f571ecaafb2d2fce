/*
 * Shows full-screen status dialogs for the result of marking a provider inactive, filling in the
 * success and failure hooks of InactiveHelper. Each hook builds a MercuryFullScreenStatusDialog
 * with a logo, a title and a subtitle that puts the provider name into a string resource. It shows
 * the dialog, then sends one screen-viewed analytics event. The success button only closes the
 * dialog. The failure button calls doInactivate again, logs the retry to both SegmentInOnePlace
 * and Reporter, then closes the dialog. Both viewed events use the same keys and differ only in
 * task_status and page_state.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.app.Activity
import android.view.View
import android.widget.Button
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.dialog.MercuryFullScreenStatusDialog
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class MercuryInactiveHelper : InactiveHelper() {
    override fun showSuccessConfirmation(activity: Activity, providerViewModel: ProviderViewModel) {
        val successDialog = MercuryFullScreenStatusDialog(activity).apply {
            setLogo(R.drawable.ic_success_tick_mercury)
            setTitle(activity.getString(R.string.set_to_inactive))
            // The subtitle resource is a format string whose placeholder takes the provider name;
            // a resource with more than one placeholder would throw when formatted, because only
            // one argument is passed.
            setSubTitle(
                String.format(
                    activity.getString(R.string.inactivate_success_subtitle),
                    getProviderName(providerViewModel)
                )
            )
            // Done has no side effect and only closes the dialog.
            setPositiveButton(R.string.done, View.OnClickListener {
                dismiss()
            })
        }
        successDialog.show()
        // The viewed event is sent right after show(), not when a button is pressed, so it fires
        // once each time the dialog appears, even if the user never taps.
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                "scope_area" to "accounts",
                "screen" to MARK_INACTIVE,
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "screen",
                "previous_page" to "notifications",
                "task_name" to MARK_INACTIVE,
                "task_status" to "completed",
                "screen_object_state" to "page_state:completed|notifications"
            )
        )
    }

    override fun showFailureConfirmation(activity: Activity, providerViewModel: ProviderViewModel) {
        val failureDialog = MercuryFullScreenStatusDialog(activity).apply {
            setLogo(R.drawable.ic_failure_cross_mercury)
            setTitle(activity.getString(R.string.something_went_wrong))
            setSubTitle(
                String.format(
                    activity.getString(R.string.inactivate_error_subtitle_mercury),
                    getProviderName(providerViewModel)
                )
            )
            setPositiveButton(R.string.try_again, View.OnClickListener {
                // The retry starts first, with the same activity and view model; the engagement
                // and Reporter events follow, and the dialog closes last.
                doInactivate(activity, providerViewModel)
                // The clicked view is cast to Button to log its label; attaching this listener to
                // any other kind of view would throw ClassCastException here.
                SegmentInOnePlace.trackContentEngaged(
                    activity, getScopeArea(),
                    "mark_inactive_failed",
                    getFIText(providerViewModel),
                    "button", (it as Button).text.toString(),
                    null,
                    getFIConnectionType(providerViewModel),
                    getProviderName(providerViewModel),
                    getErrorCode(providerViewModel),
                    null
                )
                Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateRetryTriggered"))
                dismiss()
            })
        }
        failureDialog.show()
        // This map matches the success event except that task_status is "failed" and page_state is
        // "failed".
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                "scope_area" to "accounts",
                "screen" to MARK_INACTIVE,
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "screen",
                "previous_page" to "notifications",
                "task_name" to MARK_INACTIVE,
                "task_status" to "failed",
                "screen_object_state" to "page_state:failed|notifications"
            )
        )
    }
}
