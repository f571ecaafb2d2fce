/*
 * REST failure: network flag, optional status code, message and error body.
 */
package com.intuit.datalayer.utils

import okhttp3.ResponseBody

class RestError constructor(
    val isNetwork: Boolean,
    val code: Int?,
    val message: String?,
    val errorBody: ResponseBody? = null
)
