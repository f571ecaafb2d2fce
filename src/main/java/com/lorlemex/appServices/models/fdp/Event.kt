/*
 * An event record whose type defaults to the refresh-triggered marker.
 */
package com.lorlemex.appServices.models.fdp

data class Event(val type: String = "FDPRefreshTriggered")
