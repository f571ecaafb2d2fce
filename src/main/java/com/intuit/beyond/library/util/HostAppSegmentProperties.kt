/*
 * Holds one process-wide map of host event properties, which setHostAppProperties replaces as a
 * whole.
 */
package com.intuit.beyond.library.util

object HostAppSegmentProperties {
    var hostEventProp: Map<String, Any> = mutableMapOf()

    fun setHostAppProperties(hostEventProp: Map<String, Any>) {
        this.hostEventProp = hostEventProp
    }

}
