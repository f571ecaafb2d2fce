/*
 * Subtype of IntuitAuthorizationException with no message, cause or extra state.
 */
package com.intuit.spc.authorization.handshake.internal.exception

class DeviceInfoException : IntuitAuthorizationException()
