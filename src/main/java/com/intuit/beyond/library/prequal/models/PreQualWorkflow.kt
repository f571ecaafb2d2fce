/*
 * Describes a workflow response with its forms, user inputs and filters, and finds one of its
 * forms by type.
 */
package com.intuit.beyond.library.prequal.models

import com.intuit.beyond.library.prequal.services.PreQualResponse

data class PreQualWorkflow(var id: String? = null,
                           var name: String? = null,
                           var partner: Partner? = null,
                           var status: String? = null,
                           var shouldShowCongratsOverlay: Boolean = false,
                           var firstFormType: String? = null,
                           var userInputs: List<UserInput>? = null,
                           var forms: List<Form>? = null,
                           var metadata: Metadata? = null,
                           var filtersAndSorts: List<FiltersAndSort>? = null) : PreQualResponse() {
    fun findFormByType(type: String?): Form? {
        // A null forms list gives null, the same result as when no form matches.
        val formList = this.forms ?: return null

        var selectedForm: Form? = null
        for (form in formList) {
            // Uses ==, so a null type matches the first form whose type is also null; the earliest
            // match wins.
            if (form.type == type) {
                selectedForm = form
                break
            }
        }
        return selectedForm
    }
}
