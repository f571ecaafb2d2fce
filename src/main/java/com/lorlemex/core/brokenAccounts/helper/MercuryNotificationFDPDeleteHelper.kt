/*
 * Replaces the confirmation dialog of BrokenAccountsFDPDeleteHelper with a full-screen error
 * dialog saying that deleting the provider failed. Retry calls doDelete again through
 * serviceCaller, logs a delete_failed engagement and a retry event, then closes the dialog.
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

class MercuryNotificationFDPDeleteHelper(activity: Activity, provider: Provider) :
    BrokenAccountsFDPDeleteHelper(activity, provider) {
    /**
     * No argument is passed in; the isFI used for tracking comes from the inherited helper state.
     */
    override fun showConfirmationDialog() {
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
                // If serviceCaller is null, the delete is skipped silently, but tracking and
                // dismiss still run.
                serviceCaller?.let { doDelete(it) }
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
                // The retry event carries the same flowName as the bill-delete helper, so the two
                // retries cannot be told apart by that property.
                Reporter.getInstance(activity).reportEvent(
                    Event("BrokenAccountsDeleteRetryTriggered")
                        .addProp("flowName", BrokenAccounts.MINT_DELETE)
                )
                dismiss()
            })
        }.show()
    }
}
