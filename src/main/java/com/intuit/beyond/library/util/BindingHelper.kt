/*
 * Handles two prequal click actions: a failure call-to-action button and an edit link on the
 * verify info screen. Each handler first logs a click event through LoggingUtil, but only when a
 * PartnerApplicationFormInstance exists. The action id is built from the partner's workflowName,
 * or a fallback name when that is null. Control then passes to the PreQualController singleton.
 */
package com.intuit.beyond.library.util

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance

class BindingHelper {
    fun failureCta(view: View, ctaOperation: String?, isPL: Boolean = false) {

        // Callers must pass a Button, because this cast throws otherwise.
        val btn = view as Button
        val partnerConfig = PartnerApplicationFormInstance.getInstance()

        partnerConfig?.let {
            val partner = it.workflowName ?: "Null_Workflow_Name"
            // The workflow name is joined directly to the button tag. For example, workflow "W"
            // and tag "_retry" give "W_retry", and a null tag gives "Wnull".
            val actionId = "$partner${btn.tag}"
            LoggingUtil.trackInputActionEvent(btn.context, actionId, "prequal_results", partner, "Click", "Screen", "ok", btn.text.toString(), null, null)
        }

        /*
        This is to handle the case of "goToCreditCardMarketplace"
         */
        if ( ctaOperation == "goToCreditCardMarketplace" ) {
            // This runs only for that exact operation string. The offers tab opens only if the
            // application context implements ApplicationContext, and it happens before the
            // controller call below.
            val application = btn.context?.applicationContext
            (application as? ApplicationContext)?.createOnAppActionListener()?.onAppAction( OnAppAction.ActionType.OffersTab )
        }

        // If isPL is true, the failure fragment is shown. Otherwise the prequal flow is exited.
        if ( isPL ) {
            PreQualController.getInstance().startFailureFragment(isPL)
        }
        else {
            PreQualController.getInstance().exit()
        }
    }

    /**
     * When a user clicks on the change of verify info screen
     */
    fun editProfileInfoClicked(view: View) {
        val text = view as TextView

        val partnerConfig = PartnerApplicationFormInstance.getInstance()

        partnerConfig?.let {
            val partner = it.workflowName ?: "Null_Workflow_Name"
            val actionId = partner + "_verify_info"
            LoggingUtil.trackInputActionEvent(text.context, actionId, "prequal_user_inputs", partner, "Click", "Screen", "edit", text.text.toString(), null, null)
        }

        // The state is set to false before the PII_SCREEN fragment is requested.
        PreQualController.getInstance().updateApplicationState(false)
        PreQualController.getInstance().getNextFragment( "PII_SCREEN" )
    }
}
