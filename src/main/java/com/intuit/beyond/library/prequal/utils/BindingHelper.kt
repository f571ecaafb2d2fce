/*
 * Click handlers for a failure call-to-action button and an edit-profile text link. Each one first
 * logs a "Click" input action through LoggingUtil, using the shared
 * PartnerApplicationFormInstance's workflow name, and skips logging when there is no instance. It
 * then hands navigation to PreQualController.
 */
package com.intuit.beyond.library.prequal.utils

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.repositories.PreQualController

class BindingHelper {
    fun failureCta(view: View, ctaOperation: String?, isPL: Boolean = false, activity: Activity? = null) {
        // The view must be a Button. Any other type throws ClassCastException before logging or
        // navigation runs.
        with(view as Button) {
            PartnerApplicationFormInstance.getInstance()?.run {
                LoggingUtil.trackInputActionEvent(
                    context, "${workflowName ?: "Null_Workflow_Name"}$tag", "prequal_results",
                    workflowName ?: "Null_Workflow_Name", "Click",
                    "Screen",
                    "ok",
                    text.toString()
                )
            }
        }
        // Only the "goToCreditCardMarketplace" operation asks for the offers tab, and it does so
        // before the flow leaves below.
        if (ctaOperation == "goToCreditCardMarketplace") view.context?.also { context ->
            ContextUtils.createOnAppActionListener(context, OnAppAction.ActionType.OffersTab)
        }
        // With isPL the failure fragment is shown. Otherwise the flow exits, passing the activity,
        // which may be null.
        if (isPL) PreQualController.getInstance().startFailureFragment(isPL)
        else PreQualController.getInstance().exit(activity)
    }

    fun editProfileInfoClicked(view: View) {
        // The view must be a TextView, or the cast throws.
        with(view as TextView) {
            PartnerApplicationFormInstance.getInstance()?.run {
                LoggingUtil.trackInputActionEvent(
                    context, "${workflowName ?: "Null_Workflow_Name"}_verify_info",
                    "prequal_user_inputs",
                    workflowName ?: "Null_Workflow_Name", "Click",
                    "Screen",
                    "edit", text.toString()
                )
            }
        }
        // The application state is set to false before the PII_SCREEN fragment is requested.
        PreQualController.getInstance().updateApplicationState(false)
        PreQualController.getInstance().getNextFragment("PII_SCREEN")
    }
}
