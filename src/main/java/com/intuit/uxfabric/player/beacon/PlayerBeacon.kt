/*
 * Carries one player analytics beacon's fields and derives its segment type, object value and
 * event name from them.
 */
package com.intuit.uxfabric.player.beacon

import com.intuit.appshellwidgetinterface.Analytics.ECS
import com.intuit.appshellwidgetinterface.Analytics.SegmentType

class PlayerBeacon {
    var assetID: String? = null
        private set

    var assetElement: String = ""
    var view: String = ""
    var action: String = ""
    var asset: String = ""
    var assetType: String? = null
    var timestamp: Long = 0L

    /**
     * Only the action "viewed" yields SCREEN; any other action, including the empty default,
     * yields TRACK.
     */
    fun getSegmentType(): SegmentType  {
        return when (action) {
            "viewed" -> SegmentType.SCREEN
            else -> SegmentType.TRACK
        }
    }

    fun getBeaconObject(): String  {
        return assetType ?: ECS.NoValueProvided
    }

    fun getAnalyticsEventName(): String {
        // For example, "button", a null assetID and "clicked" give "button_missing_id_clicked".
        return String.format("%s_%s_%s", assetElement, assetID ?: "missing_id", action)
    }
}
