/*
 * Each method stands for one SDK call, so NnlFidoClient depends only on this interface and not on
 * the SDK class.
 */
package com.intuit.iip.fido.nnl

import com.dorrotro.android.client.appsdk.AppSDK2.Operation
import com.dorrotro.android.client.appsdk.AppSDK2.ResponseData
import com.dorrotro.android.client.appsdk.ResultType

/**
 * The FIDO SDK calls [NnlFidoClient] makes.
 */
interface INnlAdapter {

    fun initOperation(operation: Operation): ResponseData

    /**
     * The message is the server's reply, which may be null.
     */
    fun processResponse(message: String?): ResponseData

    fun checkAuthPossible(): ResultType

    fun deleteLocalRegistrations()
}
