package com.intuit.billnegotiation.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.intuit.datalayer.utils.RestError
import com.intuit.shared.model.Biller

/**
 * Reads the payment error message that the billers service puts in a failed call's body (the
 * same "payment_error_message" key that a Biller carries).
 */
object PaymentErrorUtils {

    /** The message, or null when the body is absent, unreadable or holds none. */
    fun extractPaymentErrorFromBody(gson: Gson, restError: RestError): String? {
        val body = try {
            restError.errorBody?.string()
        } catch (e: java.io.IOException) {
            null
        } ?: return null
        return try {
            gson.fromJson(body, Biller::class.java)?.paymentErrorMessage
        } catch (e: JsonParseException) {
            null
        }
    }
}
