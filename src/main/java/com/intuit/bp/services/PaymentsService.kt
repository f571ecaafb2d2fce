/*
 * Exposes the payer payments resource as one shared instance, reusing BillPayService's URL and
 * sendRequest plumbing for reads and deletes. Creating a payment posts its Gson JSON straight to
 * the shared Volley queue. A successful response is handed to a polling helper that refetches the
 * payment by id while its status is PROCESSING. The result then passes through
 * addUpdateAffectedCaller before it reaches the caller.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.payments.Payment
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.bp.model.payments.Payments
import com.intuit.bp.model.receipts.Receipts
import com.intuit.service.IntuitService
import com.intuit.service.PollingHelper
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences

/**
 * The constructor is private, so instances come only from getInstance, which passes the
 * application context rather than the caller's.
 */
class PaymentsService private constructor(context: Context) : BillPayService<Payments>(context) {
    override fun getResourceClass(): Class<Payments> {
        return Payments::class.java
    }

    override fun getSubPath(): String {
        return "/payer/payments"
    }

    /**
     * Fetches one payment at the base URL plus its id; the polling helper in create refetches
     * payments through it.
     */
    operator fun get(id: String, serviceCaller: ServiceCaller<Payment>) {
        sendRequest(url.buildUpon().appendPath(id).build(), com.android.volley.Request.Method.GET, null, Payment::class.java, serviceCaller)
    }

    /**
     * The caller is wrapped so the POST response is polled instead of being delivered straight
     * away; this request is queued directly rather than through sendRequest.
     */
    fun create(payment: Payment, serviceCaller: ServiceCaller<Payment>) {
        val request = Request<Payment>(
            context, com.android.volley.Request.Method.POST, url.toString(), gson.toJson(payment), addPollingCaller(serviceCaller), Payment::class.java, gson
        )
        IntuitService.getRequestQueue(context).add(request)
    }

    // Polls the created payment until it leaves the processing state
    private fun addPollingCaller(caller: ServiceCaller<Payment>): ServiceCaller<Payment> {
        return object : ServiceCaller<Payment> {
            override fun success(result: Payment) {
                // The time of the response is the polling start time. PROCESSING counts as
                // running, SUCCESS as success, and FAILURE or EXCEPTION as failure; any other type
                // matches none of the three.
                pollIfNeeded(result, System.currentTimeMillis(), object : PollingHelper<Payment>() {
                    override fun isStillRunning(payment: Payment): Boolean {
                        // The !! throws NullPointerException if a returned payment has no status.
                        return PaymentStatus.Type.PROCESSING == payment.status!!.type
                    }

                    override fun isSuccess(payment: Payment): Boolean {
                        return PaymentStatus.Type.SUCCESS == payment.status!!.type
                    }

                    override fun isFailure(payment: Payment): Boolean {
                        val type = payment.status!!.type
                        return PaymentStatus.Type.FAILURE == type || PaymentStatus.Type.EXCEPTION == type
                    }

                    override fun getById(payment: Payment, serviceCaller: ServiceCaller<Payment>) {
                        get(payment.id, serviceCaller)
                    }
                }, addUpdateAffectedCaller(Payments::class.java, caller))
            }

            /**
             * When the POST itself fails, nothing is polled and the original caller gets the
             * exception.
             */
            override fun failure(exception: Exception) {
                caller.failure(exception)
            }
        }
    }

    /**
     * Method 3 is Volley's DELETE; the completion wrapper is given the Receipts class here, not
     * Payments.
     */
    fun delete(id: String, serviceCaller: ServiceCaller<Any>) {
        sendRequest(
            url.buildUpon().appendPath(id).build(), 3, null, Any::class.java, addUpdateAffectedCaller(
                Receipts::class.java, serviceCaller
            )
        )
    }

    private fun getAdvertisingId(): String {
        val preferences = UserPreferences.getInstance(context)
        return preferences.getString("ADVERTISING_ID")
    }

    companion object {
        fun getInstance(context: Context): PaymentsService {
            // Double-checked locking: the outer check avoids the lock once the instance exists,
            // and the inner check stops two threads that both saw null from each building one.
            if (instance == null) {
                synchronized(PaymentsService::class.java) {
                    if (instance == null) {
                        instance = PaymentsService(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        private var instance: PaymentsService? = null
    }
}
