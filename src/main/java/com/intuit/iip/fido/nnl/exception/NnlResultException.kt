package com.intuit.iip.fido.nnl.exception

import com.dorrotro.android.client.appsdk.ResultType

/**
 * The FIDO SDK answered with [resultType] instead of SUCCESS; [message] is the one for the user.
 */
class NnlResultException(val resultType: ResultType, message: String) : Exception(message)
