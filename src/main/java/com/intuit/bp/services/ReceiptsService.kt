/*
 * Singleton service for payer receipts that adds create and delete calls to its BillPayService
 * base. Both calls go through sendRequest, and each wraps the caller with addUpdateAffectedCaller.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.receipts.Receipt
import com.intuit.bp.model.receipts.Receipts
import com.intuit.service.ServiceCaller

class ReceiptsService private constructor(context: Context) : BillPayService<Receipts>(context) {
    override fun getResourceClass(): Class<Receipts> {
        return Receipts::class.java
    }

    override fun getSubPath(): String {
        return "/payer/receipts"
    }

    fun create(receipt: Receipt, serviceCaller: ServiceCaller<Receipt>) {
        // Posts the receipt to the collection url. The reply is parsed as a single Receipt, not as
        // the Receipts type this service reads.
        sendRequest(url, com.android.volley.Request.Method.POST, receipt, Receipt::class.java, addUpdateAffectedCaller(serviceCaller))
    }

    fun delete(id: String, serviceCaller: ServiceCaller<Any>) {
        // This local url shadows the property and adds the id as a final path segment, so a base
        // ending in /payer/receipts with id 42 becomes .../payer/receipts/42.
        val url = url.buildUpon().appendPath(id).build()
        // No body is sent, and the reply is typed as Any.
        sendRequest(url, com.android.volley.Request.Method.DELETE, null, Any::class.java, addUpdateAffectedCaller(serviceCaller))
    }


    companion object {
        private var instance: ReceiptsService? = null

        fun getInstance(context: Context): ReceiptsService =
                instance ?: synchronized(ReceiptsService::class.java) {
                    instance ?: ReceiptsService(context.applicationContext).also {
                        instance = it
                    }
                }
    }
}
