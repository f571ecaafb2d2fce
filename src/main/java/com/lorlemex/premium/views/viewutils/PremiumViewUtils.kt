/*
 * Builds the purchase callbacks that a subscription purchase screen hands to the billing layer,
 * and turns their results into UI. A store-side success shows a shared loading dialog. The later
 * purchase result closes that dialog. On success it then sends an in-app refresh broadcast, opens
 * the congrats screen and finishes the activity; on error it reports an event and shows an error
 * dialog chosen by error type. Offline purchases instead save a dialog state to preferences and
 * send a separate local broadcast. Callback work is launched on the main dispatcher from one scope
 * whose default dispatcher is IO.
 */
package com.lorlemex.premium.views.viewutils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.mint.designsystem.dialog.MintLoadingDialog
import com.intuit.subscriptions.interfaces.OnPlayStorePurchaseComplete
import com.intuit.subscriptions.interfaces.OnPurchaseComplete
import com.intuit.subscriptions.interfaces.PlayStoreError
import com.intuit.subscriptions.interfaces.PurchaseDetails
import com.intuit.subscriptions.interfaces.SubscriptionsError
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.models.PremiumLookupObject
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R
import com.lorlemex.util.getTAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Utility functions for the Premium view layer.
 */
object PremiumViewUtils {
    /**
     * Single shared slot: showProcessingDialog overwrites it and endProcessingDialog dismisses
     * whatever it holds, so only the dialog from the latest show call gets closed. It is not
     * cleared after dismissal.
     */
    private var loadingDialog: MintLoadingDialog? = null
    private val job = Job()
    /**
     * The scope defaults to IO, but every launch in this object passes Dispatchers.Main, so
     * dialogs and activity calls run on the UI thread.
     */
    private val coroutineScope = CoroutineScope(getCoroutineContext())

    private fun getCoroutineContext(): CoroutineContext = job + Dispatchers.IO

    fun getOnPurchaseComplete(activity: Activity) = object : OnPurchaseComplete {

        override fun onPurchaseSuccess(purchaseDetails: PurchaseDetails) {
            // Closes the loading dialog, broadcasts the refresh and starts the congrats screen
            // before the current activity finishes.
            handlePurchaseComplete(activity, purchaseDetails.skuId)
            activity.finish()
        }

        @Suppress("LongMethod")
        override fun onPurchaseError(error: SubscriptionsError?) {
            // Dismissed before the null check, so a null error still clears the loading dialog but
            // logs nothing, shows no dialog and leaves the activity open.
            endProcessingDialog()
            coroutineScope.launch(Dispatchers.Main) {
                error?.let { subError ->
                    logErrorEvent(activity, subError, false)

                    // Assigned in each branch before its dialog is shown. The click listener
                    // captures the variable itself, so a click reports the title of the dialog
                    // actually displayed.
                    var dialogTitle: String? = null
                    val closeTxt = activity.getString(R.string.premium_purchase_error_close)
                    val dialogClickVerifier = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, whichButton: Int) {
                            dialog?.dismiss()
                            activity.finish()
                            PremiumDialogHelper.trackErrorDialogClickEvent(
                                activity,
                                PremiumLookupObject(buttonText = closeTxt, forDialogTitled = dialogTitle)
                            )
                        }
                    }

                    when (subError) {
                        SubscriptionsError.SKU_ID_NOT_SUPPORTED -> {
                            val configTitle = activity.getString(R.string.premium_purchase_error_config_title)
                            dialogTitle = configTitle
                            PremiumDialogHelper.showErrorDialog(
                                activity,
                                configTitle,
                                activity.getString(R.string.premium_purchase_error_config_message),
                                positiveCtaText = closeTxt,
                                positiveCtaClickListener = dialogClickVerifier
                            )
                        }

                        SubscriptionsError.BILLING_CLIENT_NULL, SubscriptionsError.FAILED_TO_ACKNOWLEDGE_PURCHASE -> {
                            val genericTitle = activity.getString(R.string.premium_purchase_error_generic_title)
                            dialogTitle = genericTitle
                            PremiumDialogHelper.showErrorDialog(
                                activity,
                                genericTitle,
                                activity.getString(R.string.premium_purchase_error_generic_message),
                                positiveCtaText = closeTxt,
                                positiveCtaClickListener = dialogClickVerifier
                            )
                        }

                        else -> {
                            // Every other error value falls here and gets the network-titled
                            // dialog.
                            val networkTitle = activity.getString(R.string.premium_purchase_error_network_title)
                            dialogTitle = networkTitle

                            // With the flag on, the dialog offers a retry that restarts the
                            // purchase plus a close button. With it off, a generic dialog appears
                            // whose action only finishes the activity, so this branch's click
                            // listener and title go unused.
                            if (PremiumUtils.shouldShowTryAgainAction) {
                                PremiumDialogHelper.showErrorDialog(
                                    activity,
                                    networkTitle,
                                    activity.getString(R.string.premium_purchase_error_network_message),
                                    activity.getString(R.string.premium_purchase_error_try_again),
                                    getTryAgainAction(activity),
                                    closeTxt,
                                    dialogClickVerifier
                                )
                            } else {
                                PremiumDialogHelper.showGenericPurchaseErrorDialog(activity, { activity.finish() })
                            }
                        }
                    }
                }
            }
        }
    }

    fun getOnOfflinePurchaseComplete(activity: Activity) = object : OnPurchaseComplete {

        override fun onPurchaseSuccess(purchaseDetails: PurchaseDetails) {
            // Success is handled on the main thread: the loading dialog is closed, the
            // OFFLINE_PURCHASE_SUCCESS state and sku are saved first, and then the offline
            // broadcast is sent, so the stored state exists before the broadcast goes out. The
            // activity is not finished here.
            coroutineScope.launch(Dispatchers.Main) {
                endProcessingDialog()
                PremiumDialogHelper.saveDialogStateToPrefs(
                    activity,
                    PremiumDialogHelper.DialogState.OFFLINE_PURCHASE_SUCCESS,
                    sku = purchaseDetails.skuId
                )
                triggerLocalOfflinePurchaseBroadcast(activity)
            }
        }

        override fun onPurchaseError(error: SubscriptionsError?) {
            endProcessingDialog()

            coroutineScope.launch(Dispatchers.Main) {
                error?.let { subError ->
                    logErrorEvent(activity, subError, true)

                    // The first error seen while the flag is set stores the error state and
                    // broadcasts. Clearing the flag below means later offline errors are only
                    // logged and reported.
                    if (PremiumUtils.shouldShowErrorDialogs) {
                        PremiumDialogHelper.saveDialogStateToPrefs(
                            activity,
                            PremiumDialogHelper.DialogState.OFFLINE_PURCHASE_ERROR
                        )
                        triggerLocalOfflinePurchaseBroadcast(activity)

                        // Show the offline error dialog only once
                        PremiumUtils.shouldShowErrorDialogs = false
                    }
                }
            }
        }
    }

    fun getOnPlayStorePurchaseComplete(context: Context) = object : OnPlayStorePurchaseComplete {
        override fun onPlayStorePurchaseSuccess() {
            Timber.tag(getTAG()).i("Play Store purchase success, waiting on MSE call to finish")
            // Starts the wait for the server-side confirmation. Both OnPurchaseComplete callbacks
            // above dismiss this dialog.
            showProcessingDialog(context)
        }

        override fun onPlayStorePurchaseError(error: PlayStoreError?) {
            // Only logs; no dialog is shown or dismissed here, so a loading dialog from an earlier
            // call stays up.
            Timber.tag(getTAG()).e("Error from play store: ${error?.message}")
        }

    }

    /**
     * Also callable directly with a sku; unlike onPurchaseSuccess, it does not finish the activity
     * itself.
     */
    fun handlePurchaseComplete(activity: Activity, skuId: String) {
        endProcessingDialog()
        Timber.tag(getTAG()).i("MSE Purchase success")

        triggerLocalPurchaseBroadcast(activity)
        startCongratsActivity(activity, skuId)
    }

    /**
     * Shows the congrats screen of the feature matching [skuId], if it has congrats data.
     * With [mockClick] set, the CTA click is only beaconed and does not open the overview screen.
     */
    fun startCongratsActivity(activity: Activity, skuId: String, mockClick: Boolean = false) {
        val premiumFeatureConfig = PremiumCaaSConfig.findFeatureBySku(skuId)
        // Nothing happens when no feature matches the sku or the matching feature has no congrats
        // content.
        premiumFeatureConfig?.congrats?.let { congrats ->
            val ctaClickListener = View.OnClickListener {
                PremiumConfiguration.getInstance(activity.applicationContext)
                    .beaconEvent("AdFreeDone.Click", lookUpObject = PremiumLookupObject(buttonText = congrats.cta))

                // With mockClick set, the click is still beaconed but no screen opens. Otherwise
                // the target class name is looked up by the "Overview" feature key and launched
                // from the original activity.
                if (!mockClick) {
                    Intent().apply {
                        setClassName(activity, ApplicationMode.getInstance(activity).getByFeature("Overview"))
                        activity.startActivity(this)
                    }
                }
            }

            // Passed to the congrats screen as its view callback, so the view event is beaconed
            // from there.
            val screenView = {
                PremiumConfiguration.getInstance(activity.applicationContext).beaconEvent("AdFreeDone.View")
            }

            CongratsActivity.startActivity(
                activity,
                congrats.title,
                congrats.description,
                congrats.cta,
                ctaClickListener,
                screenView,
                R.style.CongratsScreenTheme
            )
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process.
     */
    private fun triggerLocalPurchaseBroadcast(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("com.lorlemex.broadcast.refresh_aps"))
    }

    internal fun triggerLocalOfflinePurchaseBroadcast(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("com.lorlemex.broadcast.offline_purchase_complete"))
    }

    /**
     * Reports an event carrying the sku and a fixed error message, then shows the generic error
     * dialog. Its close button dismisses the dialog, tracks the click with the shown title and
     * finishes the activity.
     */
    fun handleNotInitializedError(activity: Activity, skuId: String) {
        Event("premium_subscription_error").apply {
            addProp("error_message", "mseNotInitializedError")
            addProp("skuId", skuId)
            Reporter.getInstance(activity).reportEvent(this)
        }
        val genericTitle = activity.getString(R.string.premium_purchase_error_generic_title)
        val buttonText = activity.getString(R.string.premium_purchase_error_close)
        PremiumDialogHelper.showErrorDialog(
            activity,
            genericTitle,
            activity.getString(R.string.premium_purchase_error_generic_message),
            positiveCtaText = buttonText,
            positiveCtaClickListener = object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, whichButton: Int) {
                    dialog?.dismiss()
                    PremiumDialogHelper.trackErrorDialogClickEvent(
                        activity,
                        PremiumLookupObject(buttonText = buttonText, forDialogTitled = genericTitle)
                    )
                    activity.finish()
                }
            }
        )
    }

    fun getTryAgainAction(activity: Activity) = object : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, whichButton: Int) {
            // Retries first, then swaps the error dialog for the loading dialog, which the
            // purchase callbacks dismiss when the retry resolves.
            PremiumUtils.retryForPurchaseFlow(activity)
            dialog?.dismiss()
            showProcessingDialog(activity)
        }
    }

    /**
     * Each error goes both to the analytics reporter, with its enum name, message and offline
     * flag, and to the debug log.
     */
    fun logErrorEvent(context: Context, error: SubscriptionsError, isOffline: Boolean) {
        Event("premium_subscription_error").apply {
            addProp("error_name", error.name)
            addProp("error_message", error.message)
            addProp("is_purchase_offline", isOffline)
            Reporter.getInstance(context).reportEvent(this)
        }
        Timber.tag(getTAG()).e("Error from MSE: ${error.message}")
    }

    fun showProcessingDialog(context: Context) {
        // A new dialog is created on each call and replaces the stored reference without
        // dismissing a previous one.
        loadingDialog = MintLoadingDialog(context, R.string.premium_purchase_processing)
        loadingDialog?.show()
    }

    fun endProcessingDialog() {
        loadingDialog?.dismiss()
    }

}
