/*
 * Takes a fetched workflow and loads its forms, partner, filters and user inputs into shared
 * controller state, then navigates to its first form; a null workflow starts the workflow FMEA
 * fragment instead.
 */
package com.intuit.beyond.library.prequal.service

import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import java.io.Serializable

internal open class PreQualResponse : Serializable {

    fun onSuccess(workflow: PreQualWorkflow?) {
        workflow?.let {
            // All shared state is filled in before getNextFragment runs, so the first form sees
            // this workflow's data.
            PreQualController.getInstance().mapFormsById(it.forms)
            PreQualController.getInstance().partner = it.partner
            PreQualController.getInstance().filtersAndSorts = it.filtersAndSorts
            PartnerApplicationFormInstance.setInstance(it.userInputs,
                it.id, it.name,
                PreQualController.clickId)
            PreQualController.getInstance().getNextFragment(it.firstFormType)
        }
        if (workflow == null) {
            PreQualController.getInstance().startWorkflowFMEAFragment()
        }
    }
}
