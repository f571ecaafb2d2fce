/*
 * Singleton service for the payer resource that adds a one-field partial update to its
 * BillPayService base. updateIsAckNoPay builds a JSON body and sends it with PATCH to the service
 * url. The Payer response goes to the caller after it has been wrapped by addUpdateAffectedCaller.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.Payer.Payer
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

import java.util.HashMap

class PayerService private constructor(context: Context) : BillPayService<Payer>(context) {
    override fun getResourceClass(): Class<Payer> {
        return Payer::class.java
    }

    override fun getSubPath(): String {
        return "/payer"
    }

    fun updateIsAckNoPay(isAckNoPay: Boolean, serviceCaller: ServiceCaller<Payer>) {
        // gson serializes this map to an object with one key, for example {"isAckNoPay":true}.
        val params = HashMap<String, Any>()
        params["isAckNoPay"] = isAckNoPay
        val request = Request(context, com.android.volley.Request.Method.PATCH, url.toString(), gson.toJson(params),
                addUpdateAffectedCaller(serviceCaller), Payer::class.java, gson)
        // The request runs asynchronously once it is added to the shared queue, so results reach
        // the caller and not this method.
        IntuitService.getRequestQueue(context).add(request)
    }

    companion object {
        private var instance: PayerService? = null

        /**
         * Created once from the application context under a class lock; later calls get the same
         * instance.
         */
        fun getInstance(context: Context): PayerService = instance ?: synchronized(PayerService::class.java) {
            instance ?: PayerService(context.applicationContext).also {
                instance = it
            }
        }
    }
}
