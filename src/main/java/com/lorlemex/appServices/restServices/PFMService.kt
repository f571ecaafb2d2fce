/*
 * Sends a PUT with an empty body to an inactivation URI given by the caller, and reports the
 * result through the ServiceCaller. The URI is used whole, so the service and sub paths play no
 * part here.
 */
package com.lorlemex.appServices.restServices

import android.content.Context
import com.android.volley.Request.Method
import com.intuit.service.IntuitService
import com.intuit.service.Log
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class PFMService(context: Context) :
    IntuitService<Any>(context) {
    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = ""

    fun inactivateProvider(uri: String?, serviceCaller: ServiceCaller<Any>) {
        Log.d(
            PFMService::class.java.simpleName,
            "calling inactivateProvider"
        )
        // A null URI fails the caller at once with an IllegalStateException, and no request is
        // queued.
        if (uri == null) {
            serviceCaller.failure(
                IllegalStateException(
                    "Inactivate URI does not exist"
                )
            )
            return
        }
        val request = Request(
            getContext(), Method.PUT, uri,
            "", serviceCaller, Any::class.java, gson
        )
        getRequestQueue(context).add(request)
    }
}
