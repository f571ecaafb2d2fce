/*
 * Models a call's outcome as Success data, an FdpError payload, or an Error with optional local
 * and server messages.
 */
package com.intuit.fdxcore.base.networking

sealed class ApiResult<out k> {
    data class Success<T : Any> (val data: T) : ApiResult<T>()
    data class FdpError<T : Any> (val data: T): ApiResult<T>()
    data class Error(val msg: String? = null, var errorMsgFromServer: String? = null) : ApiResult<Nothing>()
}
