/*
 * A PreQualResponse holding an optional workflow and an optional list of PreQualOffers
 * applications, both null by default.
 */
package com.intuit.beyond.library.prequal.models

import com.intuit.beyond.library.prequal.services.PreQualResponse

data class PersonalLoanResponse(
    var workflow: PreQualWorkflow? = null,
    var applications: List<PreQualOffers>? = null
) : PreQualResponse()
