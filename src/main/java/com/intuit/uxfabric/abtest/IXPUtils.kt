/*
 * Converts an assignment ID's type-to-value map into an experiment-platform entity ID, and turns
 * the asynchronous auth-header callback into a blocking call that returns the Authorization value.
 * Both functions live in the companion object, so loggingDelegate and the wait limit are shared by
 * every caller and can be replaced at any time.
 */
package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentIdTypeEnum
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.identity.exptplatform.assignment.entities.DefaultEntityIdImpl
import com.intuit.identity.exptplatform.assignment.entities.EntityID
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate

class IXPUtils {

    companion object {

        var loggingDelegate: ILoggingDelegate = NoopLoggingDelegate()
        /**
         * Passed straight to Object.wait, which takes milliseconds, so a caller blocks for at most
         * 2000 ms.
         */
        private var SECONDS_TO_WAIT_FOR_AUTH_HEADERS_DELEGATE = 2000L

        /**
         * Maps the ids of an AssignmentID to an EntityID
         */
        fun mapToEntityId(assignmentId: AssignmentID): EntityID {
            // Create a builder for DefaultEntityIdImpl
            val builder: DefaultEntityIdImpl.DefaultEntityIdImplBuilder = DefaultEntityIdImpl.builder()
                    // Set the namespace for the entity ID
                    .ns("app_fabric_android")

            // Iterate through the type-to-ID map in the assignmentId
            for ((key, value) in assignmentId.typeToId) {
                // Keys are matched against each enum entry's string value, and any key that
                // matches none is passed on as a custom ID name and value. For example, a map
                // holding the IVID value and "foo" sets ivid and adds the custom pair foo.
                when (key) {
                    AssignmentIdTypeEnum.IVID.value -> builder.ivid(value)
                    AssignmentIdTypeEnum.IXP_IVID.value -> builder.ixpIvid(value)
                    AssignmentIdTypeEnum.PSEUDONYM_ID.value -> builder.pseudonymId(value)
                    AssignmentIdTypeEnum.ADOBE_MARKETING_CLOUD_VISITOR_ID.value -> builder.adobeMarketingCloudVisitorId(value)
                    AssignmentIdTypeEnum.ADOBE_VISITOR_ID.value -> builder.adobeVisitorId(value)
                    AssignmentIdTypeEnum.REALM_OR_COMPANY_ID.value -> builder.realmOrCompanyId(value)
                    AssignmentIdTypeEnum.AUTH_ID.value -> builder.authId(value)
                    AssignmentIdTypeEnum.MOBILE_DEVICE_ID.value -> builder.mobileDeviceId(value)
                    AssignmentIdTypeEnum.MOBILE_ADVERTISING_ID.value -> builder.mobileAdvertisingId(value)
                    AssignmentIdTypeEnum.HASHED_EMAIL_ID.value -> builder.hashedEmailId(value)
                    AssignmentIdTypeEnum.CAN_ID.value -> builder.canId(value)
                    AssignmentIdTypeEnum.HASHED_PHONENUMBER_ID.value -> builder.hashedPhoneNumberId(value)
                    AssignmentIdTypeEnum.HASHED_TTDESKTOP_ID.value -> builder.hashedTurbotaxDesktopId(value)
                    AssignmentIdTypeEnum.ACCOUNT_ID.value -> builder.accountId(value)
                    // Handle custom ID types if any
                    else-> builder.customIdNameAndValue(key, value)
                }
            }

            // Build and return the EntityID object
            return builder.build()
        }

        /**
         * getHeader to authHeaders
         */
        fun getHeader(authDelegate: IAuthenticationDelegate?): String {
            // The result stays empty when the delegate is null, the callback fails, the result is
            // not a map, the map has no string under "Authorization", or the wait times out.
            var headers = ""
            val lock = Object()
            var needWait = true

            // When authDelegate is null, nothing resets needWait, so the caller waits out the full
            // timeout and then gets an empty string.
            authDelegate?.getAuthHeaders(object : ICompletionCallback<Any> {
                override fun onSuccess(result: Any) {
                    // The lock guards both headers and needWait, because the callback may run on
                    // another thread or synchronously inside getAuthHeaders.
                    synchronized(lock) {
                        (result as? Map<*, *>)?.let { headers = it["Authorization"] as? String ?: "" }

                        needWait = false
                        // Wakes the caller blocked in lock.wait below.
                        lock.notify()
                    }
                }

                override fun onFailure(appShellError: AppShellError) {

                    // Log & return empty headers/just auth id to Assignment Delegate in case of Authentication delegate failure
                    loggingDelegate.log(LogLevelType.error, "Failed to get authorization: ${appShellError.mErrorCode}:${appShellError.mMessage}", mapOf())
                    // Failure still clears needWait, so the caller returns at once with empty
                    // headers instead of waiting out the timeout.
                    synchronized(lock) {
                        needWait = false
                        lock.notify()
                    }
                }
            })

            synchronized(lock) {
                // Testing needWait under the lock covers a callback that finished before this
                // point, when its notify has already happened and waiting would otherwise last the
                // full timeout.
                if (needWait) {
                    lock.wait(SECONDS_TO_WAIT_FOR_AUTH_HEADERS_DELEGATE)
                }
            }
            // A callback that arrives after the timeout still writes headers, but this value has
            // already been returned.
            return headers
        }
    }
}
