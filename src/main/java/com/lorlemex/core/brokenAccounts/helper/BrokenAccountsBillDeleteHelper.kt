/*
 * Extends the base bill delete helper with the confirmation, failure and retry dialogs and
 * analytics for a broken account. showDeleteConfirmation keeps the given service caller in a field
 * and starts the delete only after the user confirms. The base class is expected to call
 * deleteFailed, which shows a full-screen error dialog whose retry button reuses the stored
 * caller. Each button and failure also sends a tracking event and a reporter event tagged with the
 * provider and its error code.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.BillDeleteHelper
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.dialog.FullScreenStatusDialog
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

open class BrokenAccountsBillDeleteHelper(activity: Activity, provider: Provider) : BillDeleteHelper(activity, provider) {

    /**
     * Shared between the confirmation dialog and the retry button; it stays null until
     * showDeleteConfirmation runs.
     */
    protected var serviceCaller: ServiceCaller<Any>? = null

    /**
     * The caller is stored before the dialog is built, so a later retry can reach it even though
     * only the positive button's lambda captures it directly.
     */
    override fun showDeleteConfirmation(serviceCaller: ServiceCaller<Any>) {
        this.serviceCaller = serviceCaller;
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(String.format(activity.getString(R.string.delete_title), provider.name))
        builder.setMessage(String.format(activity.getString(R.string.delete_confirmation), provider.name))
        builder.setCancelable(true)
        // Tracking runs before doDelete, so the submit event is recorded whether or not the delete
        // later fails.
        builder.setPositiveButton(R.string.delete) { _: DialogInterface?, _: Int ->
            SegmentInOnePlace.trackContentEngaged(builder.context, "overview", "delete_confirmation", BrokenAccounts.getFIText(isFI), "link",
                activity.getString(R.string.delete), null, BrokenAccounts.getFIConnectionType(isFI), provider.name, BrokenAccounts.getErrorCode(provider), null)
            Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsDeleteSubmitted").addProp("flowName", "mintDelete"))
            doDelete(serviceCaller)
        }
        // Cancelling only records events; no delete is started and the stored caller is left in
        // place.
        builder.setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int ->
            SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation", "account_sync_alert_expanded", "overview")
            SegmentInOnePlace.trackContentEngaged(builder.context, "overview", "delete_confirmation", BrokenAccounts.getFIText(isFI), "link",
                activity.getString(android.R.string.cancel), null, BrokenAccounts.getFIConnectionType(isFI), provider.name, BrokenAccounts.getErrorCode(provider), null)
            Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsDeleteCancelled").addProp("flowName", "mintDelete"))
        }
        builder.create()
        builder.show()
    }

    /**
     * The provider's name is formatted into a localized template, so a provider named "Bank" fills
     * the template's placeholder with "Bank".
     */
    override fun getProgressDialogMessage(): String {
        return String.format(activity.getString(R.string.delete_progress_message), provider.name)
    }

    /**
     * Any open dialog is closed first, then the error dialog is shown, and only then are the
     * failure events sent.
     */
    override fun deleteFailed() {
        closeDialog()
        // This is computed once and passed on, so the dialog lambdas and the events below all use
        // the same value.
        val isFI = ProviderViewModel(provider).isFI
        if (activity != null) {
            showConfirmationDialog(isFI)

        }

        SegmentInOnePlace.trackPageEvent(activity, "delete_confirmation", "delete_failed", "overview")
        SegmentInOnePlace.trackEvent(
            activity,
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
            null
        )

        Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsDeleteFailed").addProp("flowName", "mintDelete"))
    }

    /**
     * The method is open so subclasses can replace the failure screen; isFI only selects the
     * analytics labels.
     */
    open fun showConfirmationDialog(isFI: Boolean) {
        val dialog = FullScreenStatusDialog(activity)
        dialog.setLogo(R.drawable.ic_delete_error)
        dialog.setTitle(dialog.context.getString(R.string.oops))
        dialog.setSubTitle(String.format(dialog.context.getString(R.string.delete_error_subtitle), provider.name))
        // If no confirmation ran before, serviceCaller is null and the retry skips the delete, but
        // it still sends events and dismisses the dialog.
        dialog.setPositiveButton(R.string.retry) { v: View? ->
            // Retry the delete with the caller kept from the confirmation dialog
            serviceCaller?.let { doDelete(it) }
            // The engaged label is the clicked button's own text, so it follows the localized
            // "retry" string.
            SegmentInOnePlace.trackContentEngaged(dialog.context, "overview", "delete_failed", BrokenAccounts.getFIText(isFI), "button", (v as Button).text.toString(), null, BrokenAccounts.getFIConnectionType(isFI), provider.name, BrokenAccounts.getErrorCode(provider), null)
            Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsDeleteRetryTriggered").addProp("flowName", "mintDelete"))

            dialog.dismiss()
        }
        dialog.setSecondaryButton(R.string.cancel) { v: View? ->
            SegmentInOnePlace.trackContentEngaged(dialog.context, "overview", "delete_failed", BrokenAccounts.getFIText(isFI), "link", (v as TextView).text.toString(), null, BrokenAccounts.getFIConnectionType(isFI), provider.name, BrokenAccounts.getErrorCode(provider), null)
            Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsDeleteRetryCancelled").addProp("flowName", "mintDelete"))

            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * A new ProviderViewModel is built on every read, so the value follows the current provider
     * without being cached.
     */
    val isFI: Boolean
        get() = ProviderViewModel(provider).isFI

}
