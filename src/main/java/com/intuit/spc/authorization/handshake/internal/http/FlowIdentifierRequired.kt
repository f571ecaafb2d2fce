package com.intuit.spc.authorization.handshake.internal.http

/**
 * The service call belongs to the current flow and sends its flow identifier.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FlowIdentifierRequired
