/*
 * Holds the connection endpoint path and the base URLs for the prod, pre-prod and local dev
 * servers.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls.constants

object NetworkConstants {
    const val CFO_CONNECTION_ENDPOINT = "/v1/connection"

    const val CFO_PROD_URL = "https://cfo.api.example"
    const val CFO_PRE_PROD_URL = "https://cfo-e2e.api.example"
    /**
     * The dev URL uses plain HTTP and the Android emulator's alias for the host machine's
     * loopback.
     */
    const val CFO_DEV_URL = "http://10.0.2.2:3000/channelfloworchestrator"
}
