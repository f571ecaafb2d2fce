/*
 * Posts support cases through one shared CRMService. create sends CRMCaseDetails, and
 * requestMintLiveCase sends a CRMCaseModel. Both serialize their argument with gson, post it to
 * url with an intuit_appid header, and queue the Request. The parsed reply reaches the
 * ServiceCaller as CrmResponse or CrmResponseModel, and the host comes from EndPoint for the
 * current environment.
 */
package com.lorlemex.data.service

import android.content.Context

import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.data.live.model.CRMCaseDetails
import com.lorlemex.data.live.model.CrmResponse
import com.lorlemex.data.mintlive.model.CRMCaseModel
import com.lorlemex.data.mintlive.model.CrmResponseModel

class CRMService protected constructor(context: Context?) : IntuitService<CrmResponse>(context) {

    override fun getHost(): String? {
        // EndPoint selects the host for the current environment; the cast throws
        // ClassCastException unless the application context is an ApplicationContext.
        return EndPoint.get((getContext().applicationContext as ApplicationContext).environment, 11)
    }

    fun create(caseDetails: CRMCaseDetails?, serviceCaller: ServiceCaller<CrmResponse>) {
        val payload = gson.toJson(caseDetails)
        val request = Request(getContext(), com.android.volley.Request.Method.POST, url.toString(), payload, serviceCaller, CrmResponse::class.java, getGson())
        // Here the header value is a fixed literal, whereas DelegationService reads its value from
        // the application context.
        request.putHeader("intuit_appid", "YOUR_INTUIT_APP_ID")
        getRequestQueue(context).add(request)
    }

    /**
     * Posts a live-help case (the first live-help version's form) to the same cases endpoint as
     * create.
     */
    fun requestMintLiveCase(caseModel: CRMCaseModel, serviceCaller: ServiceCaller<CrmResponseModel>) {
        val request = Request(getContext(), com.android.volley.Request.Method.POST, url.toString(), gson.toJson(caseModel), serviceCaller, CrmResponseModel::class.java, getGson())
        request.putHeader("intuit_appid", "YOUR_INTUIT_APP_ID")
        getRequestQueue(context).add(request)
    }

    override fun getServicePath(): String? {
        return "/v2"
    }

    override fun getSubPath(): String? {
        return "/cases/"
    }

    companion object {

        @Volatile
        private var instance: CRMService? = null

        /**
         * Because the class is final, the protected constructor can only be reached from within
         * it, so getInstance is the only way to get one; it uses the same double-checked locking
         * as AppointmentsService and ignores later contexts.
         */
        fun getInstance(context: Context?): CRMService {
            return instance ?: synchronized(this) {
                instance ?: CRMService(context).also { instance = it }
            }
        }
    }

}
