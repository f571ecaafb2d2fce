package com.intuit.spc.authorization.handshake.internal.http

/**
 * The service call sends the device risk profile headers.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RiskProfilingRequired
