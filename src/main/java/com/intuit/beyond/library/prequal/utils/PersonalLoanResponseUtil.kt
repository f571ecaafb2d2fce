/*
 * Extension helpers that route a PersonalLoanResponse into PreQualController. Only the first entry
 * of applications is ever consulted. onPLResponseSuccess uses isFTU to choose between onSuccess
 * with the workflow and onLoanReceived. onLoanReceived rebuilds the shared form instance from the
 * workflow before forwarding the loan's status.
 */
package com.intuit.beyond.library.prequal.utils

import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.models.PersonalLoanResponse
import com.intuit.beyond.library.prequal.models.PreQualOffers
import com.intuit.beyond.library.prequal.models.PreQualWorkflow
import com.intuit.beyond.library.prequal.repositories.PreQualController
import kotlin.jvm.JvmStatic

object PersonalLoanResponseUtil {
    @JvmStatic
    fun PersonalLoanResponse.onPLResponseSuccess() {
        // When applications is null or empty, getOrNull(0) yields a null loan.
        if (isFTU) onSuccess(workflow)
        else onLoanReceived(workflow, applications?.getOrNull(0))
    }

    fun PersonalLoanResponse.onExpiryResponseSuccess() {
        // A missing first application or status is reported as "DECLINED".
        PreQualController.getInstance().onOffersStateReceived(applications?.getOrNull(0)?.status
                ?: "DECLINED", applications?.getOrNull(0), true, false)
    }

    fun PersonalLoanResponse.onLoanReceived(workflow: PreQualWorkflow?, loan: PreQualOffers?) {
        // The shared instance is replaced first, so the non-null getInstance calls below act on
        // the new one.
        PartnerApplicationFormInstance.setInstance(workflow?.userInputs, workflow?.id, workflow?.name,
                PreQualController.clickId)
        PartnerApplicationFormInstance.getInstance().setApplicationId(applications?.getOrNull(0)?.id)
        PartnerApplicationFormInstance.getInstance().shouldShowCongratsOverlay = workflow?.shouldShowCongratsOverlay
        PreQualController.getInstance().mapFormsById(workflow?.forms)
        PreQualController.getInstance().filtersAndSorts = workflow?.filtersAndSorts
        // Unlike the expiry path, a null status is forwarded as is.
        PreQualController.getInstance().onOffersStateReceived(applications?.getOrNull(0)?.status, loan,
                true, false)
    }

    val PersonalLoanResponse.isFTU: Boolean
        get() = if (applications.isNullOrEmpty()) {
            true
        } else {
            val loan = applications?.getOrNull(0)
            val approved = loan?.status == "APPROVED"
            // For example, APPROVED with offers [ACTIVE, EXPIRED] gives false here, so isFTU is
            // true. APPROVED with all offers ACTIVE makes isFTU false.
            val onlyActiveOffers = loan?.offers?.isNotEmpty() == true && loan.offers?.all { it.status == "ACTIVE" } == true
            !approved || !onlyActiveOffers
        }
}
