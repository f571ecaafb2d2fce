package com.intuit.spc.authorization.handshake.internal.http

/**
 * The service call sends the user's access token ("Authorization: Bearer ...").
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthorizationRequired
