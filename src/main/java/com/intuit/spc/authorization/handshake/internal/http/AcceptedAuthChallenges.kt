package com.intuit.spc.authorization.handshake.internal.http

/**
 * Names the challenges a service call accepts from the server; the call adapter hands them to its
 * [ErrorHandlingCall].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AcceptedAuthChallenges(val authChallenges: Array<AuthChallenge>)
