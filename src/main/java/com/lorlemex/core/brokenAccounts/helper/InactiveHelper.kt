/*
 * Runs the flow that marks a broken provider connection inactive. It shows a confirmation dialog,
 * then a progress dialog the user cannot dismiss while a service call runs, then a full-screen
 * success or failure dialog. inactivate() stores the scope area and shows the confirmation. Its
 * positive button calls doInactivate(), which branches on isFI() to either a PFM call against a
 * metadata link or a ProvidersService update of the provider's first account. Both service
 * callbacks dismiss the progress dialog and hand off to onSuccess or onFailure, which post the
 * result dialog to the UI thread and send Segment and Reporter events. Retry on the failure dialog
 * re-enters doInactivate, so the processingDialog and scopeArea fields carry over between
 * attempts.
 */
package com.lorlemex.core.brokenAccounts.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.VolleyError
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.appServices.restServices.PFMService
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.brokenAccounts.ui.dialog.FullScreenStatusDialog
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Reporter.Type
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.ProcessingDialog
import org.json.JSONException
import org.json.JSONObject

/**
 * Open so subclasses can override the two open result-dialog methods and reuse the protected
 * helpers, including doInactivate.
 */
open class InactiveHelper {
    private val TAG = InactiveHelper::class.simpleName
    /**
     * Holds the progress dialog for the current attempt; doInactivate replaces it on every
     * attempt, and closeDialog dismisses whatever instance is held when a callback fires.
     */
    private var processingDialog: ProcessingDialog? = null
    /**
     * Stays null until inactivate runs; getScopeArea substitutes "overview" while it is null.
     */
    private var scopeArea: String? = null

    companion object {
        /**
         * Relation name looked up in the provider's metadata links to find the URI used for FI
         * inactivation.
         */
        val INACTIVATE_METADATA_OPERATION = "deactivateUserBrokenFI"
        /**
         * Sent as the action value in every trackEvent call of this flow.
         */
        val MARK_INACTIVE = "mark_inactive"
    }

    protected fun getProviderName(providerViewModel: ProviderViewModel) =
        providerViewModel.provider.getName()

    /**
     * Delegates to BrokenAccounts and may return null, which is passed straight into the analytics
     * calls.
     */
    protected fun getErrorCode(providerViewModel: ProviderViewModel): String? =
        BrokenAccounts.getErrorCode(providerViewModel.provider)

    protected fun getFIConnectionType(providerViewModel: ProviderViewModel): String? {
        return BrokenAccounts.getFIConnectionType(isFI(providerViewModel))
    }

    protected fun getFIText(providerViewModel: ProviderViewModel): String {
        return BrokenAccounts.getFIText(isFI(providerViewModel))
    }

    /**
     * Falls back to "overview" when doInactivate or a result dialog is reached without inactivate
     * having set a scope first.
     */
    protected fun getScopeArea(): String {
        return this.scopeArea ?: "overview"
    }

    private fun isFI(providerViewModel: ProviderViewModel): Boolean {
        return providerViewModel.isFI()
    }

    /**
     * Built non-cancelable, with outside touches ignored, so only closeDialog removes it. It is
     * returned unshown; the inactivate paths show it only once a request is actually sent.
     */
    private fun setupProgressDialog(activity: Activity, msgText: String): ProcessingDialog {
        val dialog = ProcessingDialog(activity)
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setText(msgText)
        }
        return dialog
    }

    private fun closeDialog() {
        // The guard makes closeDialog a no-op when no dialog was created or it is no longer
        // showing.
        if (processingDialog != null && processingDialog?.isShowing == true) {
            processingDialog?.dismiss()
        }
    }

    /**
     * Nothing is inactivated here. This method only shows the confirmation and records a page view
     * plus a "confirmation" screen event right after show(). parent is used only as page context
     * in the analytics calls.
     */
    fun inactivate(activity: Activity, providerViewModel: ProviderViewModel, scopeArea: String, parent: String) {
        this.scopeArea = scopeArea

        val dialog = AlertDialog.Builder(activity).apply {
            setTitle(String.format(activity.getString(R.string.inactivate_title), getProviderName(providerViewModel)))
            setMessage(String.format(activity.getString(R.string.inactivate_confirmation), getProviderName(providerViewModel)))
            setCancelable(true)
            // Confirming logs the engagement and a submitted event, then starts doInactivate,
            // which creates a fresh progress dialog.
            setPositiveButton(R.string.mark_inactive, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    SegmentInOnePlace.trackContentEngaged(
                        activity,
                        scopeArea,
                        getTrackingName(Type.SEGMENT),
                        getFIText(providerViewModel),
                        "link",
                        activity.getString(R.string.mark_inactive),
                        null,
                        getFIConnectionType(providerViewModel),
                        getProviderName(providerViewModel),
                        getErrorCode(providerViewModel),
                        null
                    )
                    Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateSubmitted"))
                    doInactivate(activity, providerViewModel)
                }

            })
            // Cancelling only records analytics and a cancelled event; the dialog closes itself
            // and no request is made.
            setNegativeButton(android.R.string.cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    SegmentInOnePlace.trackContentEngaged(
                        activity,
                        scopeArea,
                        getTrackingName(Type.SEGMENT),
                        getFIText(providerViewModel),
                        "link",
                        activity.getString(android.R.string.cancel),
                        null,
                        getFIConnectionType(providerViewModel),
                        getProviderName(providerViewModel),
                        getErrorCode(providerViewModel),
                        null
                    )
                    SegmentInOnePlace.trackPageEvent(
                        activity,
                        getTrackingName(Type.SEGMENT),
                        parent,
                        (scopeArea)
                    )
                    Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateCancelled"))
                }

            })

        }

        dialog.create()
        dialog.show()
        SegmentInOnePlace.trackPageEvent(
            activity,
            parent,
            getTrackingName(Type.SEGMENT),
            (scopeArea)
        )

        SegmentInOnePlace.trackEvent(
            activity,
            scopeArea,
            getTrackingName(Type.SEGMENT),
            "confirmation",
            (MARK_INACTIVE),
            getFIText(providerViewModel),
            "viewed",
            "screen",
            null,
            null,
            getFIConnectionType(providerViewModel),
            getProviderName(providerViewModel),
            getErrorCode(providerViewModel),
            null
        )
    }

    /**
     * Runs once per attempt, including each retry from the failure dialog. Every attempt builds a
     * new progress dialog before choosing the FI or non-FI path.
     */
    protected fun doInactivate(activity: Activity, providerViewModel: ProviderViewModel) {
        val msgText =
            String.format(activity.getString(R.string.inactivate_progress_message, getProviderName(providerViewModel)))

        processingDialog = setupProgressDialog(activity, msgText)
        if (providerViewModel.isFI()) inactivateFI(providerViewModel, activity) else inactivateNonFI(providerViewModel, activity)

    }

    /**
     * Uses only the first provider account. When the provider has no accounts, nothing further
     * happens: no dialog, no callback and no event.
     */
    private fun inactivateNonFI(providerViewModel: ProviderViewModel, activity: Activity) {
        val providerAccount: ProviderAccount? =
            providerViewModel.provider.providerAccounts.firstOrNull()
        if (providerAccount != null) {
            // The account object is changed locally before it is sent, so the flag stays false on
            // it even if the update fails.
            providerAccount.setLinkedBillStatus(false)
            processingDialog?.show()
            ProvidersService.getInstance(activity).update(
                providerViewModel.provider,
                providerAccount,
                object : ServiceCaller<ProviderAccount> {
                    override fun success(obj: ProviderAccount?) {
                        closeDialog()
                        onSuccess(activity, providerViewModel)
                    }

                    override fun failure(ex: Exception?) {
                        closeDialog()
                        onFailure(activity, providerViewModel, ex)
                    }

                })
        }
    }

    /**
     * FI providers are inactivated through a link taken from the provider's metadata rather than
     * through an account update.
     */
    private fun inactivateFI(providerViewModel: ProviderViewModel, activity: Activity) {
        val uri: String? = MetaDataUtils.getRelLink(
            providerViewModel.provider.getMetaData(),
            INACTIVATE_METADATA_OPERATION
        )
        // A missing or empty link reports a failed event with "url not available" and returns. No
        // progress or failure dialog is shown, so the user sees only the confirmation closing.
        if (uri.isNullOrEmpty()) {
            Reporter.getInstance(activity).reportEvent(
                Event("BrokenAccountsInactivateFailed")
                    .addProp("error_description", "url not available")
                    .addProp(
                        "error_code",
                        providerViewModel.provider.errorActions?.code
                    )
            )
            return
        }

        Log.d(TAG, "uri: $uri")
        processingDialog?.show()

        // Both callbacks dismiss the progress dialog before routing, so it is gone before the
        // result dialog is posted.
        PFMService(activity).inactivateProvider(uri, object : ServiceCaller<Any> {
            override fun success(obj: Any?) {
                Log.d(TAG, "inactivate success")
                closeDialog()
                onSuccess(activity, providerViewModel)
            }

            override fun failure(ex: Exception?) {
                Log.d(TAG, "inactivate failure ${ex?.localizedMessage}")
                closeDialog()
                onFailure(activity, providerViewModel, ex)
            }
        })
    }

    /**
     * The result dialog goes through ConcurrencyUtil.runOnUiThread, while the analytics and
     * Reporter calls below run directly on the callback's thread.
     */
    private fun onFailure(activity: Activity, providerViewModel: ProviderViewModel, ex: Exception?) {

        ConcurrencyUtil.runOnUiThread(Runnable {
            showFailureConfirmation(activity, providerViewModel)
        })

        SegmentInOnePlace.trackPageEvent(
            activity,
            getTrackingName(Type.SEGMENT),
            "mark_inactive_failed",
            getScopeArea()
        )
        SegmentInOnePlace.trackEvent(
            activity,
            getScopeArea(),
            "mark_inactive_failed",
            "failed",
            (MARK_INACTIVE),
            getFIText(providerViewModel),
            "viewed",
            "screen",
            null,
            null,
            getFIConnectionType(providerViewModel),
            getProviderName(providerViewModel),
            getErrorCode(providerViewModel),
            null
        )

        // Details are added only for a VolleyError that carries a response body. For example, the
        // body {"error":[{"code":"X1","message":"bad"}]} yields error_code X1 and
        // error_description bad. If "error" is absent, both props are added as null. Text that is
        // not valid JSON throws JSONException and the event is sent without them.
        val event = Event("BrokenAccountsInactivateFailed")
        if (ex is VolleyError) {
            ex.networkResponse?.data?.let {
                try {
                    val errorData = String(it, Charsets.UTF_8)
                    val jsonObject = JSONObject(errorData)
                    val errorArray = jsonObject.optJSONArray("error")
                    val error = errorArray?.optJSONObject(0)
                    val errorCode = error?.optString("code")
                    val errorDesc = error?.optString("message")
                    event.addProp("error_code", errorCode)
                    event.addProp("error_description", errorDesc)
                } catch (ex: JSONException) {
                    // unparseable error body: report the event without details
                }
            }
        }

        Reporter.getInstance(activity).reportEvent(event)
    }

    /**
     * Retry calls doInactivate first, which shows a new progress dialog once a request is sent,
     * then logs and dismisses this dialog. The click view is cast to Button here and to TextView
     * for the secondary button to read the label for analytics.
     */
    open fun showFailureConfirmation(activity: Activity, providerViewModel: ProviderViewModel) {
        val dialog = FullScreenStatusDialog(activity).apply {
            setLogo(R.drawable.ic_delete_error)
            setTitle(activity.getString(R.string.oops))
            setSubTitle(String.format(activity.getString(R.string.inactivate_error_subtitle), getProviderName(providerViewModel)))
            setPositiveButton(R.string.retry) {
                doInactivate(activity, providerViewModel)
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    getScopeArea(),
                    "mark_inactive_failed",
                    getFIText(providerViewModel),
                    "button",
                    (it as Button).text.toString(),
                    null,
                    getFIConnectionType(providerViewModel),
                    getProviderName(providerViewModel),
                    getErrorCode(providerViewModel),
                    null
                )
                Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateRetryTriggered"))
                this.dismiss()
            }
            setSecondaryButton(R.string.cancel) {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    getScopeArea(),
                    "mark_inactive_failed",
                    getFIText(providerViewModel),
                    "link",
                    (it as TextView).text.toString(),
                    null,
                    getFIConnectionType(providerViewModel),
                    getProviderName(providerViewModel),
                    getErrorCode(providerViewModel),
                    null
                )
                Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateRetryCancelled"))
                this.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Alongside the posted dialog, this starts a refresh through MintUtils and sends analytics
     * without waiting for the dialog.
     */
    private fun onSuccess(activity: Activity, providerViewModel: ProviderViewModel) {

        ConcurrencyUtil.runOnUiThread(Runnable {
            showSuccessConfirmation(activity, providerViewModel)
        })
        MintUtils.initiateRefresh()


        SegmentInOnePlace.trackPageEvent(
            activity,
            getTrackingName(Type.SEGMENT),
            "mark_inactive_successful",
            getScopeArea()
        )
        SegmentInOnePlace.trackEvent(
            activity,
            getScopeArea(),
            "mark_inactive_successful",
            "completed",
            (MARK_INACTIVE),
            getFIText(providerViewModel),
            "viewed",
            "screen",
            null,
            null,
            getFIConnectionType(providerViewModel),
            getProviderName(providerViewModel),
            getErrorCode(providerViewModel),
            null
        )

        Reporter.getInstance(activity).reportEvent(Event("BrokenAccountsInactivateSuccess"))

        // Notify observers that the account was inactivated
        val accountFixedIntent = Intent("accountFixed")
            .putExtra("credentialSetId", providerViewModel.provider?.cpProviderId);
        LocalBroadcastManager.getInstance(App.getInstance())
            .sendBroadcast(accountFixedIntent)
    }

    /**
     * Done only dismisses the dialog; the refresh and broadcast were already started in onSuccess.
     */
    open fun showSuccessConfirmation(activity: Activity, providerViewModel: ProviderViewModel) {
        val dialog = FullScreenStatusDialog(activity).apply {
            setLogo(R.drawable.ic_delete_success)
            setTitle(activity.getString(R.string.account_success_label))
            setSubTitle(String.format(activity.getString(R.string.inactivate_success_subtitle),
                getProviderName(providerViewModel)))
            setPositiveButton(R.string.done) {
                this.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * The when has no else branch, so it compiles only while SPLUNK and SEGMENT cover every Type;
     * both map to the same name, and a new Type value would need its own branch.
     */
    private fun getTrackingName(type: Type): String {
        return when (type) {
            Type.SPLUNK, Type.SEGMENT -> "mark_inactive_confirmation"
        }
    }
}
