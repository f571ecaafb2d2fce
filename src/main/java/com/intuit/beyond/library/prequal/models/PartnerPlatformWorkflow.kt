/*
 * Models a workflow response as a subtype of SPPResponse whose nullable properties all default to
 * null.
 */
package com.intuit.beyond.library.prequal.models

import com.intuit.beyond.library.prequal.service.SPPResponse

/**
 * The generated equals, hashCode and copy cover only these constructor properties.
 */
data class PartnerPlatformWorkflow(
    var id: String? = null,
    var name: String? = null,
    var partner: Partner? = null,
    var status: String? = null,
    var firstFormType: String? = null,
    var userInputs: List<UserInput>? = null,
    var forms: List<Form>? = null,
    var metadata: Metadata? = null,
) : SPPResponse()
