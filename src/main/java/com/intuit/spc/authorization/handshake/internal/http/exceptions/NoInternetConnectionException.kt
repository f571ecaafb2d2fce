package com.intuit.spc.authorization.handshake.internal.http.exceptions

import android.content.Context
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

/**
 * A request failed while the device had no network; the message tells the user to connect.
 */
class NoInternetConnectionException(context: Context, cause: Throwable?) :
    NetworkCommunicationException(context.getString(R.string.network_exception_no_internet_error), cause)
