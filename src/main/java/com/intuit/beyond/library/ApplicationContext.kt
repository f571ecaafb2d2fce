/*
 * Describes what an implementer provides: identity environment, optional user id and authorization
 * client, listener factories, app color and version.
 */
package com.intuit.beyond.library

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.IdentityEnvironment

interface ApplicationContext {
    val environment: IdentityEnvironment
    val userId: String?
    val authorizationClient: AuthorizationClient?
    fun createOnAppActionListener(): OnAppAction
    fun createOnEventTrackedListener(): OnEventTracked
    val appColor: Int
    val appVersion: String?
}
