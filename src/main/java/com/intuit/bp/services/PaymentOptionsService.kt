/*
 * Fetches payment options by POSTing a request object and caches each response under that request,
 * so an equal later request is answered from memory while the cached reply is valid. In mocks mode
 * both the network and the cache are bypassed. clearCache drops every entry.
 */
package com.intuit.bp.services

import android.content.Context
import com.intuit.bp.model.paymentOptions.PaymentOptions
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller
import java.util.concurrent.ConcurrentHashMap

class PaymentOptionsService private constructor(context: Context) : BillPayService<PaymentOptions>(context) {

    /**
     * Keyed by the request object, with the server's reply to that request as the value.
     */
    private val cache = ConcurrentHashMap<PaymentOptions, PaymentOptions?>()

    override fun getResourceClass(): Class<PaymentOptions> = PaymentOptions::class.java

    override fun clearCache() {
        cache.clear()
    }

    fun create(paymentOptions: PaymentOptions, serviceCaller: ServiceCaller<PaymentOptions>) {
        if (isMocksModeEnabled) {
            getFromMock(serviceCaller)
        } else {
            val options = cache[paymentOptions]
            // A cached entry that fails isValid is treated as a miss and fetched again; the new
            // reply overwrites it.
            if (options != null && isValid(options)) {
                // Cache hits are posted to the UI thread rather than delivered synchronously from
                // inside create.
                ConcurrencyUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        serviceCaller.success(options)
                    }
                })
            } else {
                sendRequest(url, 1 /* POST */, paymentOptions, PaymentOptions::class.java, object : ServiceCaller<PaymentOptions> {
                    override fun success(result: PaymentOptions) {
                        // The reply is stored whether or not it is valid; failures are never
                        // cached, so the next call retries.
                        cache[paymentOptions] = result
                        callSuccess(serviceCaller, result)
                    }

                    override fun failure(exception: Exception) {
                        callFailure(serviceCaller, exception)
                    }
                })
            }
        }
    }

    /**
     * Null-safe, so a missing entry and an invalid one are handled the same way.
     */
    private fun isValid(options: PaymentOptions?): Boolean = options != null && options.isValid

    override fun getSubPath(): String = "/payer/paymentOptions"

    companion object {

        private var instance: PaymentOptionsService? = null

        /**
         * Double-checked singleton that stores only the application context.
         */
        fun getInstance(context: Context): PaymentOptionsService {
            if (instance == null) {
                synchronized(PaymentOptionsService::class.java) {
                    if (instance == null) {
                        instance = PaymentOptionsService(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
