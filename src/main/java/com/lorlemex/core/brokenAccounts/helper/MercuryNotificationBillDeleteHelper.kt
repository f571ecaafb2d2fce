/*
 * Replaces the confirmation dialog of BrokenAccountsBillDeleteHelper with a full-screen error
 * dialog saying that deleting the provider failed. Its retry button calls doDelete again through
 * the stored serviceCaller, logs a delete_failed engagement and a retry event, then closes the
 * dialog.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.app.Activity
import android.view.View
import android.widget.Button
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.dialog.MercuryFullScreenStatusDialog
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class MercuryNotificationBillDeleteHelper(activity: Activity, provider: Provider) :
    BrokenAccountsBillDeleteHelper(activity, provider) {
    /**
     * isFI is used only for tracking, where it chooses the FI text and the connection type; the
     * dialog text is the same either way.
     */
    override fun showConfirmationDialog(isFI: Boolean) {
        MercuryFullScreenStatusDialog(activity).apply {
            setLogo(R.drawable.ic_failure_cross_mercury)
            setTitle(context.getString(R.string.something_went_wrong))
            setSubTitle(
                String.format(
                    context.getString(R.string.delete_error_subtitle_mercury),
                    provider.name
                )
            )
            setPositiveButton(R.string.retry, View.OnClickListener {
                // If serviceCaller is null, no delete is attempted, but the tracking and dismiss
                // below still run.
                serviceCaller?.let { doDelete(it) }
                // The button label is read by casting the clicked view to Button; a view of
                // another type would throw.
                SegmentInOnePlace.trackContentEngaged(
                    context, "overview",
                    "delete_failed",
                    BrokenAccounts.getFIText(isFI),
                    "button", (it as Button).text.toString(),
                    null,
                    BrokenAccounts.getFIConnectionType(isFI),
                    provider.name,
                    BrokenAccounts.getErrorCode(provider),
                    null
                )
                Reporter.getInstance(activity).reportEvent(
                    Event("BrokenAccountsDeleteRetryTriggered")
                        .addProp("flowName", BrokenAccounts.MINT_DELETE)
                )
                dismiss()
            })
        }.show()
    }
}
