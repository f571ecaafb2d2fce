/*
 * Contract for reporting analytics events: whether to validate one, when a request begins and
 * which event was received.
 */
package com.lorlemex.idlingResources

interface SegmentEventListener {
    fun shouldAttemptValidation(event: Map<String, String?>): Boolean
    fun beginRequest()
    fun receivedResponse(event: Map<String, String?>)
}
