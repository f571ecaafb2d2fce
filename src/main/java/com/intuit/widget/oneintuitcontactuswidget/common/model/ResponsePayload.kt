package com.intuit.widget.oneintuitcontactuswidget.common.model

/**
 * Base server response payload used for all responses from the service.
 *
 * You can implement this object to build every server response payload object
 * you want to pass in your application.
 *
 * E.g.:
 *
 * ```kotlin
 * class UserProfileResponse(
 *     var name: String,
 *     var age: String
 * ): ResponsePayload
 * ```
 */
interface ResponsePayload
