/*
 * Pairs each recommendation source with a string token; token is a var, so a reassignment is seen
 * by every user of that constant.
 */
package com.intuit.fdxcore.corecomponents.utils

enum class ProviderRecommendationSourceType(var token: String){
    TAX_109X_IMPORT_INFO("source_customrec_109x_import"),
    TRANSACTIONS("source_customrec_transaction"),
    CREDIT_REPORT("source_customrec_credit"),
    POPULARITY("source_customrec_popular"),
    EXISTINGCONNECTIONS("source_customrec_existing")
}
