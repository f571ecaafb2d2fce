package com.intuit.spc.authorization.handshake.internal.http.exceptions

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

/**
 * A response arrived without the content its request expects (no body, or a body that does not
 * parse).
 */
class UnexpectedResponseContentException @JvmOverloads constructor(context: Context, cause: Throwable? = null) :
    NetworkCommunicationException(context.getString(R.string.network_exception_unexpected_response_content), cause)
