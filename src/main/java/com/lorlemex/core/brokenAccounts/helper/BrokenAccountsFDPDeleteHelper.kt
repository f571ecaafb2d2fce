/*
 * Runs the delete flow for a provider's broken account. It shows a confirmation alert, starts the
 * inherited delete, and on failure shows a full-screen retry dialog. The ServiceCaller given to
 * showDeleteConfirmation is kept in a field so that the retry button can start the same delete
 * again. Every button press and the failure path send a SegmentInOnePlace tracking call and a
 * Reporter Event whose flowName is "fdpDelete". On failure, deleteFailed closes the current dialog
 * before it opens the retry dialog.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.dialog.FullScreenStatusDialog
import com.lorlemex.core.fdp.FDPDeleteAccountHelper
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

open class BrokenAccountsFDPDeleteHelper(activity: Activity, provider: Provider) :
        FDPDeleteAccountHelper(activity, provider) {
    /**
     * Stays null until showDeleteConfirmation runs, and while it is null the retry button skips
     * the delete and only reports.
     */
    protected var serviceCaller: ServiceCaller<Any>? = null
    override fun showDeleteConfirmation(serviceCaller: ServiceCaller<Any>) {
        // Stored before any dialog appears so that a later retry reuses this caller; each new
        // confirmation replaces the caller kept from the last one.
        this.serviceCaller = serviceCaller
        val builder = AlertDialog.Builder(activity)
        // The title and the message both take provider.name as their only format argument.
        builder.setTitle(String.format(
                activity.getString(R.string.delete_title),
                provider.name))
        builder.setMessage(String.format(
                activity.getString(R.string.delete_confirmation),
                provider.name))
        builder.setCancelable(true)
        // Confirming sends the engagement tracking and the "submitted" event first and only then
        // calls doDelete, so the analytics go out even if the delete fails at once.
        builder.setPositiveButton(R.string.delete) { dialog, which ->
            SegmentInOnePlace.trackContentEngaged(builder.context,
                    "overview",
                    "delete_confirmation",
                    BrokenAccounts.getFIText(isFI),
                    "link",
                    activity.getString(R.string.delete),
                    null,
                    BrokenAccounts.getFIConnectionType(isFI),
                    provider.name,
                    BrokenAccounts.getErrorCode(provider), null)
            val event = Event("BrokenAccountsDeleteSubmitted")
                    .addProp("flowName", "fdpDelete")
            Reporter.getInstance(activity).reportEvent(event)
            doDelete(serviceCaller)
        }
        // Cancelling only reports a page event, an engagement and a "cancelled" event; no delete
        // starts and serviceCaller keeps the value set above.
        builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
            SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation",
                    "account_sync_alert_expanded", "overview")
            SegmentInOnePlace.trackContentEngaged(builder.context,
                    "overview",
                    "delete_confirmation",
                    BrokenAccounts.getFIText(isFI),
                    "link",
                    activity.getString(android.R.string.cancel),
                    null,
                    BrokenAccounts.getFIConnectionType(isFI),
                    provider.name,
                    BrokenAccounts.getErrorCode(provider), null)
            val event = Event("BrokenAccountsDeleteCancelled")
                    .addProp("flowName", "fdpDelete")
            Reporter.getInstance(activity).reportEvent(event)
        }
        builder.create()
        builder.show()
    }

    /**
     * Built the same way as the title, with provider.name as the format argument.
     */
    override fun getProgressDialogMessage(): String =
            String.format(activity.getString(R.string.delete_progress_message), provider.name)

    /**
     * The dialog is closed first so that the retry dialog never stacks on top of it; the retry
     * dialog is shown only when activity is non-null, while the tracking below runs in every case.
     */
    protected override fun deleteFailed() {
        closeDialog()
        if (activity != null) {
            showConfirmationDialog()
        }
        SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation",
                "delete_failed", "overview")
        SegmentInOnePlace.trackEvent(activity,
                "overview",
                "account_sync_alert_expanded",
                "failed",
                "delete",
                BrokenAccounts.getFIText(isFI),
                "viewed",
                "screen",
                null,
                null,
                BrokenAccounts.getFIConnectionType(isFI),
                provider.name,
                BrokenAccounts.getErrorCode(provider),
                null)
        val event = Event("BrokenAccountsDeleteFailed")
                .addProp("flowName", "fdpDelete")
        Reporter.getInstance(activity).reportEvent(event)
    }

    /**
     * Retry calls doDelete with the stored caller, then tracks and dismisses, so a second failure
     * ends up back in deleteFailed and opens a new dialog of this kind.
     */
    open fun showConfirmationDialog() {
        val warnDialog = FullScreenStatusDialog(activity)
        warnDialog.setLogo(R.drawable.ic_delete_error)
        warnDialog.setTitle(warnDialog.context.getString(R.string.oops))
        warnDialog.setSubTitle(String.format(
                warnDialog.context.getString(R.string.delete_error_subtitle),
                provider.name))
        warnDialog.setPositiveButton(R.string.retry, View.OnClickListener {
            if (serviceCaller != null) {
                doDelete(serviceCaller as ServiceCaller<Any>)
            }
            // The label is read from the clicked view, which is cast to Button here and to
            // TextView in the secondary button; either cast throws if the dialog passes a view of
            // another type.
            SegmentInOnePlace.trackContentEngaged(warnDialog.context,
                    "overview",
                    "delete_failed",
                    BrokenAccounts.getFIText(isFI),
                    "button",
                    (it as Button).text.toString(),
                    null,
                    BrokenAccounts.getFIConnectionType(isFI),
                    provider.name,
                    BrokenAccounts.getErrorCode(provider), null)
            val event = Event("BrokenAccountsDeleteRetryTriggered")
                    .addProp("flowName",
                            "fdpDelete")
            Reporter.getInstance(activity).reportEvent(event)
            warnDialog.dismiss()
        })
        warnDialog.setSecondaryButton(R.string.cancel, View.OnClickListener {
            SegmentInOnePlace.trackContentEngaged(warnDialog.context,
                    "overview",
                    "delete_failed",
                    BrokenAccounts.getFIText(isFI),
                    "link",
                    (it as TextView).text.toString(),
                    null,
                    BrokenAccounts.getFIConnectionType(isFI),
                    provider.name,
                    BrokenAccounts.getErrorCode(provider), null)
            val event = Event("BrokenAccountsDeleteRetryCancelled")
                    .addProp("flowName",
                            "fdpDelete")
            Reporter.getInstance(activity).reportEvent(event)
            warnDialog.dismiss()
        })
        warnDialog.show()
    }

    /**
     * Worked out again on each read from a new ProviderViewModel of the current provider, and
     * passed to getFIText and getFIConnectionType so that each analytics call labels the account
     * type.
     */
    protected val isFI: Boolean
        protected get() = ProviderViewModel(provider).isFI
}
