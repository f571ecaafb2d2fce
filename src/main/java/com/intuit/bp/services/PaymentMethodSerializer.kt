/*
 * Writes a PaymentMethod by handing it back to Gson's context, which serializes it by its runtime
 * class, so ACHPaymentMethod or CardPaymentMethod fields are written.
 */
package com.intuit.bp.services

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.intuit.bp.model.paymentMethods.PaymentMethod

import java.lang.reflect.Type

internal object PaymentMethodSerializer : JsonSerializer<PaymentMethod> {

    override fun serialize(src: PaymentMethod, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return context.serialize(src)
    }
}
