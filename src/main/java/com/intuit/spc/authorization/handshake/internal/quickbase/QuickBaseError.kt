package com.intuit.spc.authorization.handshake.internal.quickbase

/**
 * A Quick Base request failed: the API's error code, text and detail (-1 when no response could
 * be read).
 */
internal class QuickBaseError(
    val errorCode: Int = -1,
    val errorText: String = "",
    val errorDetail: String = ""
) : Exception("Quick Base error $errorCode: $errorText $errorDetail".trim())
