/*
 * Turns each biller tracking call into a named Event with properties and passes it through
 * reportEvent. That method adds the tag property and forwards the event to the reporter the
 * subclass supplies. A subclass must provide both reporter and tag, since tag comes from
 * IBillerReporter and is not implemented here. Most methods pass nullable values to addProp
 * unchanged. trackPatchNullRequestData instead replaces nulls with the text "null".
 */
package com.intuit.common.logging

import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

abstract class BaseBillerReporter : IBillerReporter {

    /**
     * The sink for every event, reached only through reportEvent.
     */
    abstract val reporter: IReporter

    override fun trackNetworkLatency(startTime: Long, networkCallType: String, errorMessage: String?) {
        // startTime must be a System.currentTimeMillis value. For example, a start of 1000 read at
        // 1250 gives elapsedMs "250".
        val elapsed = System.currentTimeMillis() - startTime;

        val event = Event("BillNegotiationNetworkLatency")
        event.addProp("elapsedMs", elapsed.toString())
        event.addProp("networkCallType", networkCallType)
        // The errorMessage property is added only when the message is non-null, so calls without
        // an error carry no such key.
        errorMessage?.let {
            event.addProp("errorMessage", it)
        }
        reportEvent(event)
    }

    override fun <T> trackJsonSyntaxError(data: String, mappingClass: Class<T>) {
        // The raw data string is sent in full, next to the simple name of the target class.
        val event = Event("BN_Json_Syntax_Exception")
            .addProp("data", data)
            .addProp("mappingClass", mappingClass.simpleName)
        reportEvent(event)
    }

    override fun trackPatchNullRequestData(billerId: Int?, requestBody: String?) {
        val event = Event("BillNegotiation_PatchRequest_NullRequestData")
        // A null id or body is recorded as the text "null" rather than passed as null.
        event.addProp("billerId", billerId ?: "null")
        event.addProp("requestData", requestBody ?: "null")
        reportEvent(event)
    }

    override fun trackGetBillerError(errorMessage: String?, errorCode: Int?) {
        val event = Event("BillNegotiation_GetBillers_Error")
            .addProp("error_description", errorMessage)
            .addProp("error_code", errorCode)
        reportEvent(event)
    }

    override fun trackGetFormError(errorMessage: String?, errorCode: Int?) {
        val event = Event("BillNegotiation_GetForm_Error")
            .addProp("error_description", errorMessage)
            .addProp("error_code", errorCode)
        reportEvent(event)
    }

    override fun trackPostFormError(errorMessage: String?, errorCode: Int?) {
        val event = Event("BillNegotiation_PostForm_Error")
            .addProp("error_description", errorMessage)
            .addProp("error_code", errorCode)
        reportEvent(event)
    }

    override fun trackPatchFormError(errorMessage: String?, errorCode: Int?) {
        val event = Event("BillNegotiation_PatchForm_Error")
            .addProp("error_description", errorMessage)
            .addProp("error_code", errorCode)
        reportEvent(event)
    }

    override fun trackUpdateCachedBillerFromRemoteDatasource(billerId: Int?) {
        val event = Event("BillNegotiation_UpdateCache_NotSupported")
            .addProp("billerId", billerId)
        reportEvent(event)
    }

    override fun logTid(tid: String, requestType: String?) {
        val event = Event("BillersRequestInterceptor")
            .addProp("BillersRequestIntuitTid", tid)
            .addProp("serviceRequestType", requestType)
        reportEvent(event)
    }

    override fun trackRetrieveCacheSuccess() {
        val event = Event("BillNegotiationRetrieveBillersCacheSuccess")
        reportEvent(event)
    }

    override fun trackRetrieveCacheFailure(status: String) {
        val event = Event("BillNegotiationRetrieveBillersCacheError")
            .addProp("status", status)
        reportEvent(event)
    }

    override fun trackUpdateCacheFailure(status: String?) {
        val event = Event("BillNegotiationUpdateBillersCacheError")
            .addProp("status", status)
        reportEvent(event)
    }

    override fun trackPlayerException(message: String?, topic: String?) {
        val event = Event("BillNegotiationNativePlayerException")
            .apply {
                // A null message still yields a string. For example, null gives "Native player
                // error: null" and "boom" gives "Native player error: boom".
                addProp("errorMessage", "Native player error: $message")
                addProp("topic", topic)
            }
        reportEvent(event)
    }

    /**
     * Every track method ends here, so overriding this changes the tagging and delivery of all
     * events.
     */
    override fun reportEvent(event: Event) {
        event.addProp("tag", tag)
        reporter.reportEvent(event)
    }
}
