/*
 * Holds the details of a CRM connection error as nullable fields, with nodeErrorCode defaulting to
 * an empty string.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * Moshi is told to use a generated adapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class CRMConnectionRequest(
    val product: String?,
    val reason: String?,
    val errorCode: String?,
    val downstreamServiceErrorCode: String?,
    val downstreamServiceErrorMessage: String?,
    val financialInstitutionId: String?,
    val financialInstitutionName: String?,
    val flowId: String?,
    val nodeErrorCode: String? = "",
    val timeOfError: Long?
)
