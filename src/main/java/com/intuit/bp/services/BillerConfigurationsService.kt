/*
 * Creates, updates and deletes biller configurations at /payer/billerConfigurations through one
 * shared instance. create posts to the collection URL, while update patches and delete deletes the
 * URL with the id appended. Each one passes its caller through addUpdateAffectedCaller instead of
 * straight to sendRequest.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.billers.BillerConfiguration
import com.intuit.bp.model.billers.BillerConfigurations
import com.intuit.service.ServiceCaller

/**
 * Because the constructor is private, getInstance is the only way to get the service.
 */
class BillerConfigurationsService private constructor(context: Context?) : BillPayService<BillerConfigurations>(context) {

    override fun getResourceClass(): Class<BillerConfigurations> {
        // Names the collection type BillerConfigurations, while the calls below send and receive a
        // single BillerConfiguration.
        return BillerConfigurations::class.java
    }

    fun create(billerConfiguration: BillerConfiguration, serviceCaller: ServiceCaller<BillerConfiguration>?) {
        sendRequest(url, com.android.volley.Request.Method.POST, billerConfiguration, BillerConfiguration::class.java,
                addUpdateAffectedCaller(serviceCaller))
    }

    fun update(id: String, billerConfiguration: BillerConfiguration, serviceCaller: ServiceCaller<BillerConfiguration>) {

        // appendPath adds the id as one encoded path segment, so id abc123 turns the base URL into
        // base/abc123.
        val uri = url.buildUpon().appendPath(id).build()

        sendRequest(uri, com.android.volley.Request.Method.PATCH, billerConfiguration, BillerConfiguration::class.java,
                addUpdateAffectedCaller(serviceCaller))
    }

    fun delete(id: String, serviceCaller: ServiceCaller<Any>) {

        val uri = url.buildUpon().appendPath(id).build()

        // No body is sent, and the response is typed as Any.
        sendRequest(uri, com.android.volley.Request.Method.DELETE, null, Any::class.java, addUpdateAffectedCaller(serviceCaller))
    }

    override fun getSubPath(): String {
        return "/payer/billerConfigurations"
    }

    companion object {

        private var instance: BillerConfigurationsService? = null

        fun getInstance(context: Context): BillerConfigurationsService {

            // Same double-checked pattern as getInstance elsewhere; only the first caller's
            // application context is kept.
            if (instance == null) {
                synchronized(BillerConfigurationsService::class.java) {
                    if (instance == null) {
                        instance = BillerConfigurationsService(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }
}
