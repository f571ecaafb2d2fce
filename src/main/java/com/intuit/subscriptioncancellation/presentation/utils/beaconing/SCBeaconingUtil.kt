package com.intuit.subscriptioncancellation.presentation.utils.beaconing

import android.content.Context
import androidx.annotation.VisibleForTesting

import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.beaconing.models.SCLookupObject

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every event shares one flow id until resetFlowId is called.
 */
@Singleton
class SCBeaconingUtil @Inject constructor(
        private val context: Context,
        private val androidEventingManager: AndroidEventingManager
) {
    //it returns the saved flowId or creates a new one if it's never been initialized.
    var smFlowId: String? = null
        get() = field ?: run {
            // The id is created on first read, so the getter never returns null.
            field = UUID.randomUUID().toString()
            field
        }
        private set

    //reset the flowId
    fun resetFlowId() {
        // The next read generates a fresh UUID, starting a new flow id.
        smFlowId = null
    }

    @VisibleForTesting
    internal fun getCommonProperties(): Map<String, String> {
        val commonMap = mutableMapOf<String, String>()
        commonMap["event_sender_version"] = "1.0"
        // The getter never yields null, so this assertion cannot throw.
        commonMap["sm_flow_id"] = smFlowId!!
        return commonMap
    }

    /**
     * @param eventTag mandatory unique tag string for the event needs to be beaconed
     * @param dynamicData map with optional the dynamic data attached
     * @param lookupObject optional object with the lookup data of the event
     *
     * send the beaconing from the beaconingUtilClass, we can add the common properties there, and we can set the lookup object
     */
    fun beacon(eventTag: String, dynamicData: MutableMap<String, String> = mutableMapOf(), lookupObject: SCLookupObject? = null) {
        // "SubscriptionCancellation" names the eventing file used for these events
        androidEventingManager.handleEvent(context, eventTag, mergeCommonProps(dynamicData), lookupObject, "SubscriptionCancellation")
    }

    @VisibleForTesting
    internal fun mergeCommonProps(dynamicData: MutableMap<String, String>): MutableMap<String, String> {
        // This changes the caller's map in place. Common properties overwrite any
        // event_sender_version or sm_flow_id the caller supplied.
        dynamicData.putAll(getCommonProperties())

        return dynamicData
    }
}
