/*
 * Holds CRM case fields; contact is non-null and starts as an empty UserDetailModel.
 */
package com.lorlemex.data.live.model

class CRMCaseDetails {
    var caseType: String? = null
    var description: String? = null
    var priority: String? = null
    var subject: String? = null
    var contact: UserDetailModel = UserDetailModel()
    var caseOrigin: String? = null
}
