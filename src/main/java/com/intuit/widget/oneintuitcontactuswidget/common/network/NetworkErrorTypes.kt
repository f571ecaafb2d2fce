/*
 * Names each failure category the network layer reports; rawValue equals the constant's name and
 * GenericNetworkCall also logs it as the message for null and empty bodies.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

enum class NetworkErrorTypes(val rawValue: String) {
    SANDBOX_NULL("SANDBOX_NULL"),
    NO_NETWORK("NO_NETWORK"),
    AUTH_ERROR("AUTH_ERROR"),

    /**
     * Status = 'SERVER'
     */
    SERVICE_ERROR("SERVICE_ERROR"),
    NETWORK_ERROR ("NETWORK_ERROR"),
    CLIENT_ERROR ("CLIENT_ERROR"),
    CLIENT_REQUEST_ERROR ("CLIENT_REQUEST_ERROR"),
    TIMEOUT_ERROR ("TIMEOUT_ERROR"),
    DATA_NULL ("DATA_NULL"),
    /**
     * ERROR_-prefixed types mark failures while handling an HTTP error response; unprefixed ones
     * mark the same failure on a success response.
     */
    ERROR_DATA_NULL ("ERROR_DATA_NULL"),
    EMPTY_RESPONSE ("EMPTY_RESPONSE"),
    ERROR_EMPTY_RESPONSE ("ERROR_EMPTY_RESPONSE"),
    EMPTY_RESPONSE_DECODED ("EMPTY_RESPONSE_DECODED"),
    RESPONSE_PARSE_ERROR ("RESPONSE_PARSE_ERROR"),
    ERROR_RESPONSE_PARSE_ERROR ("ERROR_RESPONSE_PARSE_ERROR"),
    AUTH_DELEGATE_NULL ("AUTH_DELEGATE_NULL"),
    MALFORMED_REQUEST_ERROR ("MALFORMED_REQUEST_ERROR"),
    NETWORK_PROVIDER_NULL ("NETWORK_PROVIDER_NULL")
}
