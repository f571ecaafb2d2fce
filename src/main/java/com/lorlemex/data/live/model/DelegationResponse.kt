package com.lorlemex.data.live.model

/**
 * caseId and caseNumber stay null until the response supplies them.
 */
class DelegationResponse : DelegationRequest() {
    // contains everything from DelegationRequest
    var caseId: String? = null
    var caseNumber: String? = null
}
