/*
 * Callback pair that receives either a request's JSON result or its failure.
 */
package com.lorlemex.data.service.ms

import org.json.JSONObject

interface IServiceCallback {
    fun onSuccess(success: JSONObject)
    fun onFailure(failure: Exception)
}
