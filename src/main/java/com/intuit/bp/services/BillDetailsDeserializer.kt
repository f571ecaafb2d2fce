/*
 * Turns JSON into the matching BillDetails subclass by reading the billDetailsType string and
 * passing the same JSON back to Gson with a concrete target class. newGson registers it for
 * BillDetails, so every BillDetails value parsed with that Gson goes through here.
 */
package com.intuit.bp.services

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.intuit.bp.model.bills.BillDetails
import com.intuit.bp.model.bills.CreditCardBillDetails
import com.intuit.bp.model.bills.InsuranceBillDetails
import com.intuit.bp.model.bills.LoanBillDetails
import com.intuit.bp.model.bills.UtilityBillDetails

import java.lang.reflect.Type

internal object BillDetailsDeserializer : JsonDeserializer<BillDetails> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BillDetails {

        val jsonObject = json.asJsonObject

        // The variable is declared non-null, so a payload without billDetailsType throws at this
        // line.
        val billDetailsTypeElement: JsonElement = jsonObject.get("billDetailsType")
        // The string must match an enum constant name exactly; an unknown name makes valueOf throw
        // IllegalArgumentException.
        val billDetailsType = BillDetails.Type.valueOf(billDetailsTypeElement.asString)

        // The subclass is parsed as its own class, so this adapter, which is registered only for
        // BillDetails itself, is not entered again. For example, "LOAN" yields LoanBillDetails,
        // and any constant other than the four listed falls back to UtilityBillDetails.
        return when (billDetailsType) {
            BillDetails.Type.CREDIT_CARD -> context.deserialize(json, CreditCardBillDetails::class.java)
            BillDetails.Type.INSURANCE -> context.deserialize(json, InsuranceBillDetails::class.java)
            BillDetails.Type.LOAN -> context.deserialize(json, LoanBillDetails::class.java)
            BillDetails.Type.UTILITY -> context.deserialize(json, UtilityBillDetails::class.java)
            else -> context.deserialize(json, UtilityBillDetails::class.java)
        }
    }
}
