/*
 * Serializes a BillDetails by handing it back to Gson's context, which writes it by its runtime
 * class, so the subclass fields are included.
 */
package com.intuit.bp.services

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.intuit.bp.model.bills.BillDetails

import java.lang.reflect.Type

internal object BillDetailsSerializer : JsonSerializer<BillDetails> {

    override fun serialize(src: BillDetails, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return context.serialize(src)
    }
}
