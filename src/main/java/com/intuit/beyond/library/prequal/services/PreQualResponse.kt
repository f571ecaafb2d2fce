/*
 * Applies a fetched workflow to shared singleton state, then moves to the next screen. Forms,
 * partner and filters go to the controller, and a form instance is built from the workflow. The
 * next fragment is picked from the workflow's first form type, or a fallback fragment is started
 * when there is no workflow.
 */
package com.intuit.beyond.library.prequal.services

import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.prequal.repositories.PreQualController
import java.io.Serializable

/**
 * PreQual Base Response model
 */
open class PreQualResponse : Serializable {

    fun onSuccess(workflow: PreQualWorkflow?) {
        workflow?.apply {
            PreQualController.getInstance().mapFormsById(forms)
            PreQualController.getInstance().partner = partner
            PreQualController.getInstance().filtersAndSorts = filtersAndSorts
            PartnerApplicationFormInstance.setInstance(userInputs, id, name, PreQualController.clickId)
        }?.let {
            // Runs only for a non-null workflow and only after setInstance, so getInstance returns
            // the instance just built.
            PartnerApplicationFormInstance.getInstance().shouldShowCongratsOverlay = it.shouldShowCongratsOverlay
        }

        when (workflow) {
            null -> PreQualController.getInstance().startWorkflowFMEAFragment()
            else -> PreQualController.getInstance().getNextFragment(workflow.firstFormType)
        }
    }
}
