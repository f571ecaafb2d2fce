package com.intuit.spc.authorization.handshake.internal.http

/**
 * The service call starts a new flow: a new flow identifier is made and sent with it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GenerateFlowIdentifier
