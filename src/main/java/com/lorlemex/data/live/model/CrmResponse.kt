/*
 * Holds CRM case data with nested CaseType and Contact objects; every field is nullable and starts
 * null.
 */
package com.lorlemex.data.live.model

class CrmResponse {
    var id: String? = null
    var caseNumber: String? = null
    var caseType: CaseType? = null
    var priority: String? = null
    var subject: String? = null
    var description: String? = null
    var contact: Contact? = null
    var caseOrigin: String? = null
}
