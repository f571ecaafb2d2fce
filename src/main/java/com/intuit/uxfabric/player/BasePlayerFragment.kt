/*
 * Gives player fragments a shared sandbox and widget identity. It turns beacon JSON from the
 * player into analytics events. sendBeacon parses the JSON into a PlayerBeacon, copies its fields
 * into a BasicEvent, and passes that event to the sandbox's analytics delegate.
 */
package com.intuit.uxfabric.player

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.Analytics.BasicEvent
import com.intuit.appshellwidgetinterface.Analytics.ECS
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.player.android.lifecycle.PlayerViewModel
import com.intuit.player.android.ui.PlayerFragment
import com.intuit.uxfabric.player.beacon.PlayerBeacon

/**
 * Base [PlayerFragment] that holds a sandbox and sends player beacons as analytics events.
 */
@SuppressLint("LogNotTimber")
abstract class BasePlayerFragment : PlayerFragment() {
    /**
     * Stays null until something assigns it; while it or its analytics delegate is null,
     * sendBeacon builds the event but tracks nothing.
     */
    var sandbox: ISandbox? = null
    /**
     * Starts with both fields null; setWidgetInfo changes this same object instead of replacing
     * it, so anyone holding the reference sees the new id and version.
     */
    var mWidgetInfo: IContextDelegate.WidgetInfo = IContextDelegate.WidgetInfo(null, null)
    private val gson = Gson()

    fun setWidgetInfo(widgetId: String, widgetVersion: String) {
        mWidgetInfo.widgetId = widgetId
        mWidgetInfo.widgetVersion = widgetVersion
    }

    fun sendBeacon(beacon: String){
        // Malformed JSON makes Gson throw here, and the exception is not caught in this method.
        val beaconObject:PlayerBeacon = gson.fromJson(beacon, PlayerBeacon::class.java)

        val assetID = beaconObject.assetID

        // view fills the first two text slots and action fills two later ones; a null assetID
        // becomes ECS.NoValueProvided.
        val event: BasicEvent = BasicEvent(beaconObject.getAnalyticsEventName(),
                beaconObject.view,
                beaconObject.view,
                getString(com.intuit.appshellwidgetinterface.R.string.player),
                beaconObject.getBeaconObject(),
                ECS.NoValueProvided,
                beaconObject.action,
                beaconObject.action,
                getString(com.intuit.appshellwidgetinterface.R.string.player),
                beaconObject.assetElement,
                assetID?:ECS.NoValueProvided,
                ECS.Org.ip,
                ECS.Purpose.prod,
                beaconObject.getSegmentType(),
                "4.0",
                HashMap())

        // The event is tracked with an empty extra-attributes map.
        sandbox?.analyticsDelegate?.let {
            it.track(event, HashMap())
        }

    }

    abstract override val flow: String
    abstract override val playerViewModel: PlayerViewModel
}
