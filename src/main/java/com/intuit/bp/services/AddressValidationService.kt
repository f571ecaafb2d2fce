/*
 * Sends an address to the /addressValidation endpoint and keeps each successful answer in an
 * in-memory map. validate checks the map first, and a hit is posted to the caller on the UI
 * thread. A miss sends a GET with the address fields as query parameters, stores the result, and
 * then reports it. Failures are not stored, so they are tried again on the next call. One shared
 * instance comes from getInstance, and clearCache empties both the inherited cache and this map.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.address.Address
import com.intuit.bp.model.address.Addresses
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller

import java.util.concurrent.ConcurrentHashMap

class AddressValidationService(context: Context) : BillPayService<Addresses>(context) {

    /**
     * Lookups depend on Address's equals and hashCode, so two equal addresses share one entry.
     */
    private val cache = ConcurrentHashMap<Address, Addresses>()

    fun validate(address: Address, caller: ServiceCaller<Addresses>?) {

        val cached = cache[address]
        if (cached != null) {
            // The result is posted rather than called directly, so the caller is notified later on
            // the UI thread, not from inside validate.
            ConcurrencyUtil.runOnUiThread { callSuccess(caller, cached) }
        } else {
            // Each address field becomes a query parameter and addressScope is always payment; the
            // GET sends no body.
            val uri = url.buildUpon()
                    .appendQueryParameter("streetAddress", address.streetAddress)
                    .appendQueryParameter("cityName", address.cityName)
                    .appendQueryParameter("countryCode", address.countryCode)
                    .appendQueryParameter("stateCode", address.stateCode)
                    .appendQueryParameter("zipCode", address.zipCode)
                    .appendQueryParameter("addressScope", "payment")
                    .build()

            sendRequest(uri, com.android.volley.Request.Method.GET, null, Addresses::class.java, object : ServiceCaller<Addresses> {
                override fun success(result: Addresses) {
                    // The result is stored before the caller is notified, so a repeat call made
                    // from inside the callback already hits the map. Two concurrent misses for the
                    // same address each send a request, and the one that finishes last overwrites
                    // the entry.
                    cache[address] = result
                    callSuccess(caller, result)
                }

                override fun failure(exception: Exception) {
                    callFailure(caller, exception)
                }
            })
        }
    }

    override fun clearCache() {

        // The inherited cache is cleared first, then the address map.
        super.clearCache()

        cache.clear()
    }

    override fun getSubPath(): String {
        return "/addressValidation"
    }

    companion object {

        @Volatile
        private var instance: AddressValidationService? = null

        fun getInstance(context: Context): AddressValidationService {

            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // instance, and the second check inside the lock stops two threads from both creating
            // one. Only the first caller's context is used, and it is narrowed to the application
            // context before it is stored.
            if (instance == null) {
                synchronized(AddressValidationService::class.java) {
                    if (instance == null) {
                        instance = AddressValidationService(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }
}
