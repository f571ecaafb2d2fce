/*
 * Builds the consent mutation input for a tax data import, with one consent per tax return year.
 * All consents share the same owner, application, purpose, consent flag and dates, and defaults
 * fill in the owner type, consent type and purpose.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.type.ConsentsInput
import com.intuit.shared.apollo.type.PostConsentsInput
import java.util.Date

class TaxImportConsent(
    private val userId: String?,
    private val ownerType: String? = "USER",
    private val consentType: String? = "ImportRequest",
    private val applicationId: String?,
    private val originatingApplicationId: String?,
    private val purpose: String? = "TaxImport",
    private val taxReturnYears: Array<String>,
    private val consented: Boolean,
    private val startDate: Date = Date(),
    private val endDate: Date? = null
    ) {

    fun getToPostConsentsInput(): PostConsentsInput {
        // Only the last two characters of each year are parsed, so "2023" gives
        // /TaxData/Tax23Return and "2005" gives Tax5Return. A year like "20xx", whose ending is
        // not an integer, becomes null and is dropped by filterNotNull.
        val consents = taxReturnYears.map { year ->
            year.takeLast(2).toIntOrNull()?.toInt()?.let { taxReturnYear ->
                ConsentsInput.builder()
                    .ownerId(userId)
                    .ownerType(ownerType)
                    .consentType(consentType)
                    .applicationId(applicationId)
                    .originatingApplicationId(originatingApplicationId)
                    .purpose(purpose)
                    .resource("/TaxData/Tax${taxReturnYear}Return")
                    .consented(consented)
                    .startDate(startDate.time.toString())
                    .endDate(endDate?.time?.toString())
                    .build()
            }
        }.filterNotNull()

        return PostConsentsInput.builder().consents(consents).build()
    }
}
