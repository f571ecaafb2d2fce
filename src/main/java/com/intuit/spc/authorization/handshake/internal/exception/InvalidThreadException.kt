/*
 * Subtype of IntuitAuthorizationException that requires a message and adds nothing else.
 */
package com.intuit.spc.authorization.handshake.internal.exception

class InvalidThreadException(message: String) : IntuitAuthorizationException(message)
