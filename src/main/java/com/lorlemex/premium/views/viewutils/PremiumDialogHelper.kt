package com.lorlemex.premium.views.viewutils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.models.PremiumLookupObject
import com.lorlemex.shared.R
import com.lorlemex.shared.cache.MintUserPreference

object PremiumDialogHelper {

    /**
     * a set of dialog states, stored in shared preferences so that a dialog can be shown later
     * when the screen resumes
     */
    enum class DialogState {
        /**
         * offline purchase failed
         */
        OFFLINE_PURCHASE_ERROR,
        /**
         * offline purchase succeeded
         */
        OFFLINE_PURCHASE_SUCCESS
    }

    /**
     * Holds DialogState.name, so renaming an enum constant stops older saved values from matching.
     */
    private const val DIALOG_STATE = "mint.client.premium.dialog_status"
    /**
     * Written only when a SKU is given, and read only for the success state.
     */
    private const val DIALOG_SKU = "mint.client.premium.sku"

    /**
     * a special error dialog case that shows a given [title] and [message]
     */
    fun showErrorDialog(context: Context, title: String, message: String, positiveCtaText: String, positiveCtaClickListener: DialogInterface.OnClickListener, negativeCtaText: String? = null, negativeCtaClickListener: DialogInterface.OnClickListener? = null) {
        // With no negativeCtaText, no secondary CTA is passed to MintDialog, and a missing
        // negative listener makes that action do nothing.
        val dialog = MintDialog(context, title, message, positiveCtaText, negativeCtaText).also { dialog ->
            dialog.actionListener = object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    positiveCtaClickListener.onClick(dialog as DialogInterface, DialogInterface.BUTTON_POSITIVE)
                }

                override fun onSecondaryCtaAction() {
                    negativeCtaClickListener?.onClick(dialog as DialogInterface, DialogInterface.BUTTON_NEGATIVE)
                }

                override fun onDismiss() {
                    // nothing here
                }
            }
        }

        // show the dialog
        dialog.show()

        // beacon off the error
        PremiumConfiguration.getInstance(context).beaconEvent(
            "AdFreeError.View",
            lookUpObject = PremiumLookupObject(title = title)
        )
    }

    /**
     * track a click of the come close button on the generic error dialog
     */
    fun trackErrorDialogClickEvent(context: Context, lookupObject: PremiumLookupObject? = null) {
        // The lookup object may be null when the caller has no CTA or title to report.
        PremiumConfiguration.getInstance(context).beaconEvent("AdFreeError.Click", lookUpObject = lookupObject)
    }

    /**
     * Title and CTA text are read once, so the beacon carries the same strings the user saw.
     */
    fun showGenericPurchaseErrorDialog(activity: Activity, dismissAdditionalActions: (() -> Unit)? = null) {
        activity.getString(R.string.premium_offline_purchase_error_title).also { title ->
            val posCTA = activity.getString(R.string.premium_purchase_error_close)

            showErrorDialog(
                context = activity,
                title = title,
                message = activity.getString(R.string.premium_offline_purchase_error_message),
                positiveCtaText = posCTA,
                positiveCtaClickListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int){
                        // the error dialog has been actioned, do any per callers additional actions and then dismiss it
                        dismissAdditionalActions?.invoke()
                        dialog.dismiss()

                        // and beacon off the close button press
                        trackErrorDialogClickEvent(activity, PremiumLookupObject(posCTA, title))
                    }
                }
            )
        }
    }

    /**
     * The purchase completes on every close path, because the primary CTA only dismisses and
     * onDismiss does the work.
     */
    private fun showOfflinePurchaseSuccessDialog(activity: Activity, sku: String) {
        val dialog = MintDialog(
            context = activity,
            title = activity.getString(R.string.premium_offline_purchase_success_title),
            message = activity.getString(R.string.premium_offline_purchase_success_message),
            primaryCTA = activity.getString(R.string.premium_offline_purchase_success_continue)
        )

        dialog.setActionListener(object : IDialogListener {
            override fun onPrimaryCtaAction() {
                dialog.dismiss()
            }

            override fun onSecondaryCtaAction() {
                // no-op on this path
            }

            override fun onDismiss() {
                // The SKU is the one read back from prefs in showDelayedDialog.
                PremiumViewUtils.handlePurchaseComplete(activity, sku)
            }
        })

        dialog.show()
    }

    /**
     * reads the dialog state saved in prefs, clears it and shows the matching dialog, if any
     */
    fun showDelayedDialog(activity: Activity) {
        // Both values are read before the clear below, which would remove them.
        val status = MintUserPreference.getInstance(activity).getString(
            DIALOG_STATE
        )
        val sku = MintUserPreference.getInstance(activity).getString(
            DIALOG_SKU
        )

        // teardown/clear the saved state before handling the dialog
        clearDialogStateFromPrefs(activity)

        // determine what UI state we need to resume to based on the saved shared prefs
        when(status) {
            // Matches the name written by saveDialogStateToPrefs. An unknown or missing status
            // shows nothing.
            DialogState.OFFLINE_PURCHASE_ERROR.name -> {
                showGenericPurchaseErrorDialog(activity)
            }
            DialogState.OFFLINE_PURCHASE_SUCCESS.name -> {
                showOfflinePurchaseSuccessDialog(activity, sku)
            }
            else -> { /* no-op, nothing to show here */}
        }
    }

    fun saveDialogStateToPrefs(context: Context, status: DialogState, sku: String? = null) {
        MintUserPreference.getInstance(context).also { prefs ->
            prefs.save(DIALOG_STATE, status.name)
            // only save the SKU value if one was passed in
            sku?.let {
                prefs.save(DIALOG_SKU, sku)
            }
        }
    }


    fun clearDialogStateFromPrefs(context: Context) {
        MintUserPreference.getInstance(context).also { prefs ->
            prefs.remove(DIALOG_STATE)
            prefs.remove(DIALOG_SKU)
        }
    }
}
