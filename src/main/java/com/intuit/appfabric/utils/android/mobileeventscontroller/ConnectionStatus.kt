/*
 * Three connection lifecycle states, each given an integer code.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

enum class ConnectionStatus(status: Int) {
    CONNECTING(0),
    OPEN(1),
    CLOSED(2)
}
