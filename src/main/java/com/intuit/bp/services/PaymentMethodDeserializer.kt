/*
 * Picks the concrete PaymentMethod subclass from the type string. ACH becomes ACHPaymentMethod and
 * any other valid constant becomes CardPaymentMethod, and then Gson parses the same JSON as that
 * class.
 */
package com.intuit.bp.services

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.intuit.bp.model.paymentMethods.ACHPaymentMethod
import com.intuit.bp.model.paymentMethods.CardPaymentMethod
import com.intuit.bp.model.paymentMethods.PaymentMethod

import java.lang.reflect.Type

internal object PaymentMethodDeserializer : JsonDeserializer<PaymentMethod> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentMethod {

        val jsonObject = json.asJsonObject

        val type = jsonObject.get("type")
        // A missing type fails on asString, and a name that is not a PaymentMethod.Type constant
        // makes valueOf throw IllegalArgumentException.
        val paymentMethodType = PaymentMethod.Type.valueOf(type.asString)

        val targetClass: Class<out PaymentMethod> = if (PaymentMethod.Type.ACH == paymentMethodType)
            ACHPaymentMethod::class.java
        else
            CardPaymentMethod::class.java

        return context.deserialize(json, targetClass)
    }
}
