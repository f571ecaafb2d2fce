package com.intuit.billnegotiation.analytics

import android.content.Context
import com.intuit.billnegotiation.constants.BillNegotiationConstants
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import java.util.UUID

/**
 * Holds the flow id and default values that every bill negotiation event shares.
 */
object BeaconingUtil {

    /**
     * Made lazily on first read and reused by later events. Setting it to null makes the next read
     * create a new random UUID.
     */
    var billNegotiationSmFlowId: String? = null
        get() {
            if (field == null) {
                field = UUID.randomUUID().toString()
            }
            return field
        }
    /**
     * This is the four-letter string "null", not Kotlin null. It is sent for missing or blank
     * lookup fields.
     */
    const val DEFAULT_VALUE = "null"

    /*
    * This function will be used to handle all the events for bill negotiation
    * @param context: Context
    * @param eventName: String - Name of the event
    * @param properties: Map<String, String> - Map of attributes for event - Default value is empty map
    * @param lookupObject: BillNegotiationLookupObject - Lookup object for event - Default value is null
    * */
    fun handleEvent(
        context: Context,
        eventName: String,
        properties: Map<String, String>? = mutableMapOf(),
        lookupObject: BillNegotiationLookupObject? = null
    ) {
        // A new map is built on each call, so merged properties never carry over between events.
        // Caller properties are merged afterwards and win over event_sender_version or sm_flow_id
        // if they reuse those keys.
        val commonProperties = getCommonProperties()

        // Merge common properties with additional properties if available
        properties?.let { commonProperties.putAll(it) }
        // Applying default values to null and empty string attributes
        lookupObject?.let { applyDefaultValuesToLookupObject(it) }

        // The caller's lookupObject has already been changed in place by the defaulting step.
        AndroidEventingManager.getInstance().handleEvent(
            context, eventName, commonProperties as Map<String, String>, lookupObject,
            BillNegotiationConfiguration.DYNAMIC_EVENTING_KEY
        )
    }

    /*
    * This function will be used to get the common properties for bill negotiation
    * @return: MutableMap<String, String?> - Common properties for bill negotiation
    * */
    private fun getCommonProperties(): MutableMap<String, String?> {
        return mutableMapOf(
            BillNegotiationConstants.EVENT_SENDER_VERSION_KEY to "1.0",
            BillNegotiationConstants.SM_FLOW_ID_KEY to billNegotiationSmFlowId
        )
    }

    /*
    * This function will be used to apply default values to null and empty string attributes
    * @param lookupObject: BillNegotiationLookupObject
    * */
    fun applyDefaultValuesToLookupObject(lookupObject: BillNegotiationLookupObject?) {
        // Null, empty and whitespace-only values all become DEFAULT_VALUE. Values that are already
        // set are kept as they are.
        lookupObject?.button_text =
            lookupObject?.button_text.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.bill_name =
            lookupObject?.bill_name.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.annual_savings =
            lookupObject?.annual_savings.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.negotiation_status =
            lookupObject?.negotiation_status.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.search_term =
            lookupObject?.search_term.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.rate =
            lookupObject?.rate.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
        lookupObject?.feedback =
            lookupObject?.feedback.run { if (isNullOrBlank()) DEFAULT_VALUE else this }
    }


}
