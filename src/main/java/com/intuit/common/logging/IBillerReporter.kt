/*
 * Contract for biller analytics: one tracking method per network, cache, JSON or player outcome,
 * plus a raw reportEvent. Implementers must supply tag. trackNetworkLatency defaults errorMessage
 * to null, so callers can leave it out on success.
 */
package com.intuit.common.logging

import com.lorlemex.reports.Event

interface IBillerReporter {
    val tag: String

    fun trackNetworkLatency(startTime: Long, networkCallType: String, errorMessage: String? = null)
    fun <T> trackJsonSyntaxError(data: String, mappingClass: Class<T>)
    fun trackPatchNullRequestData(billerId: Int?, requestBody: String?)
    fun trackGetBillerError(errorMessage: String?, errorCode: Int?)
    fun trackGetFormError(errorMessage: String?, errorCode: Int?)
    fun trackPostFormError(errorMessage: String?, errorCode: Int?)
    fun trackPatchFormError(errorMessage: String?, errorCode: Int?)
    fun trackUpdateCachedBillerFromRemoteDatasource(billerId: Int?)
    fun logTid(tid: String, requestType: String?)
    fun trackRetrieveCacheSuccess()
    fun trackRetrieveCacheFailure(status: String)
    fun trackUpdateCacheFailure(status: String?)
    fun trackPlayerException(message: String?, topic: String?)
    fun reportEvent(event: Event)
}
