/*
 * Handles a loaded partner workflow. A non-null workflow is written into shared PQController and
 * form-instance state, and then the flow moves on to its first form. A null workflow sends the
 * flow to the FMEA fragment instead.
 */
package com.intuit.beyond.library.prequal.service

import com.intuit.beyond.library.prequal.PQController
import com.intuit.beyond.library.prequal.models.PartnerPlatformWorkflow
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import java.io.Serializable

class SPPResponse : Serializable {

    private val TAG = "SPPResponse"

    fun onSuccess(workflow: PartnerPlatformWorkflow?) {
        workflow?.let {
            PQController.instance.mapFormsById(workflow.forms)
            PQController.instance.partner = workflow.partner
            PartnerApplicationFormInstance.setInstance(workflow.userInputs, workflow.id, workflow.name, PQController.clickId)
            // This runs last, so the forms, partner and form instance are already in place when
            // the first form type is resolved.
            PQController.instance.getNextFragment(workflow.firstFormType)
        }
        if(workflow == null){
           PQController.instance.startWorkflowFMEAFragment()
        }
    }
}
