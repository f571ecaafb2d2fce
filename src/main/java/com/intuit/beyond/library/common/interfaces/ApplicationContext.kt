/*
 * Contract the host app implements to give the library the user id, app version, authorization
 * client and identity environment, and to build its action and event-tracking listeners.
 */
package com.intuit.beyond.library.common.interfaces

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.IdentityEnvironment

interface ApplicationContext {
    fun getUserId_2(): String?

    fun createOnAppActionListener(): OnAppAction
    fun createOnEventTrackedListener(): OnEventTracked

    fun getAppVersionCode(): Int
    fun getAppVersion(): String?
    fun getAuthorizationClient(): AuthorizationClient?
    fun getEnvironment(): IdentityEnvironment

}
