/*
 * Two connection transports; the WSS name supplies EventControllerConfig's default.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

enum class ConnectionType {
    WSS,
    SSE
}
