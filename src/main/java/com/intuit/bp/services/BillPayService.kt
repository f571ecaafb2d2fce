/*
 * Base for the bill-pay services. It fixes the host, the /v2 service path and a Gson set up for
 * this API, and sets mock mode from the application context when it is built. Subclasses add their
 * own sub-path and requests. newGson registers date handling and picks concrete classes for
 * PaymentMethod, Configuration and BillDetails, so responses that contain those types parse into
 * subclasses.
 */
package com.intuit.bp.services

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.bp.model.bills.BillDetails
import com.intuit.bp.model.paymentMethods.Configuration
import com.intuit.bp.model.paymentMethods.PaymentMethod
import com.intuit.service.ApplicationContext
import com.intuit.service.DateDeserializer
import com.intuit.service.DateSerializer
import com.intuit.service.IntuitService
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint

import java.util.Date

abstract class BillPayService<T>(context: Context?) : IntuitService<T>(context) {

    override fun getHost(): String {
        // Assumes the application context is an ApplicationContext, and takes the host from its
        // current environment.
        return EndPoint.get((context.applicationContext as ApplicationContext).environment, 2)
    }

    override fun getServicePath(): String {
        return "/v2"
    }

    override fun getGson(): Gson {
        // A new Gson is built on every call; nothing is cached here.
        return BillPayService.newGson()
    }

    init {
        // Mock mode is set only when both a context and its application context are present;
        // otherwise the inherited setting stays as it is.
        if (context != null && context.applicationContext != null) {
            setMocksModeNeeded((context.applicationContext as ApplicationContext).shouldUseMocks())
        }
    }

    protected fun <S> updateAffected(resourceClass: Class<*>, serviceCaller: ServiceCaller<S>, result: S) {
        applicationContext.updateAffected(resourceClass, serviceCaller, result)
    }

    companion object {

        fun newGson(): Gson {

            val gsonBuilder = GsonBuilder()
            // Gson matches these registrations only to the exact type, so when the adapters
            // delegate to subclasses such as CardPaymentMethod, those are handled by reflection.
            gsonBuilder.registerTypeAdapter(Date::class.java, DateSerializer())
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())

            gsonBuilder.registerTypeAdapter(PaymentMethod::class.java, PaymentMethodSerializer)
            gsonBuilder.registerTypeAdapter(PaymentMethod::class.java, PaymentMethodDeserializer)

            gsonBuilder.registerTypeAdapter(Configuration::class.java, ConfigurationSerializer)
            gsonBuilder.registerTypeAdapter(Configuration::class.java, ConfigurationDeserializer)

            gsonBuilder.registerTypeAdapter(BillDetails::class.java, BillDetailsSerializer)
            gsonBuilder.registerTypeAdapter(BillDetails::class.java, BillDetailsDeserializer)

            return gsonBuilder.create()
        }
    }
}
