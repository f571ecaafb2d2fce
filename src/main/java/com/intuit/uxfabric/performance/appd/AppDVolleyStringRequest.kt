package com.intuit.uxfabric.performance.appd

import com.android.volley.Response
import com.intuit.utilities.components.reliabletransmission.NetworkRequest
import com.intuit.utilities.components.reliabletransmission.VolleyStringRequest

/**
 * Differs from VolleyStringRequest only in the body content type.
 */
class AppDVolleyStringRequest : VolleyStringRequest {
    /**
     * Volley String request.
     *
     * @param request template containing network request parameters.
     * @param responseListener listener that will perform callback action upon a send success.
     * @param errorListener listener that will perform callback action upon a send failure.
     */
    constructor(request: NetworkRequest, responseListener: Response.Listener<String>?, errorListener: Response.ErrorListener?) :
            super(request , responseListener, errorListener)

    /**
     * The vendor events JSON media type, version 2.
     */
    override fun getBodyContentType(): String {
        return "application/vnd.appd.events+json;v=2"
    }

}
