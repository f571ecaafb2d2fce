/*
 * Sends the given targetAal and policy names to the access service's compliance check, suspends
 * until it answers, and returns its isCompliant flag.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService

/**
 * targetAal may be null and is passed on unchanged; each policy name becomes a Policy whose second
 * field is null.
 */
internal suspend fun HttpClient.checkAuthCompliance(targetAal: Int?, policyNames: List<String>): Boolean {
    return accessService.checkAuthCompliance(
        AccessService.CheckAuthComplianceRequest(targetAal, policyNames.map { Policy(it, null) })
    ).await().isCompliant
}
