package com.intuit.spc.authorization.handshake.internal.flightrecorder

/**
 * The flight recorder was used in a way it cannot serve (for example before its init).
 */
class FlightRecorderException(message: String) : Exception(message)
