/*
 * Open base exception that DeviceInfoException and InvalidThreadException extend; each constructor
 * passes its arguments to the matching Exception constructor.
 */
package com.intuit.spc.authorization.handshake.internal.exception

open class IntuitAuthorizationException : Exception {
    constructor() {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(message: String) : super(message) {}
    constructor(cause: Throwable) : super(cause) {}
}
