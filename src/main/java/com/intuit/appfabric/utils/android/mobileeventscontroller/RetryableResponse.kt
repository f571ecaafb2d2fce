/*
 * Lists error responses per transport API and connection type, and decides whether a failed call
 * matches one. isRetryable keeps entries whose api and connType equal the arguments, then compares
 * the exception message: flagged entries parse it as an ICEErrorMessage and need an exact error
 * code match, others need only a substring match.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

import com.google.gson.Gson

/**
 * Error responses after which the failed transport call may be retried.
 */
enum class RetryableResponse(
    val response: String,
    val api: String,
    val connType: ConnectionType,
    val isICEErrorMessage: Boolean
) {
    // Errors from WSS Connect (ConnectionType.WSS)
    CONNECTION_REFUSED(
        response = "Connection refused",
        api = "connect",
        connType = ConnectionType.WSS,
        isICEErrorMessage = false
    ),
    UNAUTHORIZED(
        response = "getStatus: 401 Unauthorized",
        api = "connect",
        connType = ConnectionType.WSS,
        isICEErrorMessage = false
    ),
    TOO_MANY_REQUEST(
        response = "getStatus: 429 Too Many Requests",
        api = "connect",
        connType = ConnectionType.WSS,
        isICEErrorMessage = false
    ),
    NO_NETWORK(
        response = "nodename nor servname provided, or not known",
        api = "connect",
        connType = ConnectionType.WSS,
        isICEErrorMessage = false
    ),
    SERVICE_UNAVAILABLE(
        response = "getStatus: 503 Service Unavailable",
        api = "connect",
        connType = ConnectionType.WSS,
        isICEErrorMessage = false
    ),

    // Errors from WSS addTopic (ConnectionType.WSS)
    SERVICE_OVERLOAD(
        response = "1011",
        api = "addTopic",
        connType = ConnectionType.WSS,
        isICEErrorMessage = true
    ),
    SERVER_ERROR(
        response = "1013",
        api = "addTopic",
        connType = ConnectionType.WSS,
        isICEErrorMessage = true
    );

    companion object {
        /**
         * One shared Gson instance is reused for every parse in isRetryable.
         */
        val gson = Gson()
        fun isRetryable(
            api: String,
            connType: ConnectionType,
            error: Exception
        ): Boolean {
            // Example: a "connect" failure on WSS whose message contains "getStatus: 429 Too Many
            // Requests" matches TOO_MANY_REQUEST, so the result is true.
            return values()
                .filter { r ->
                    r.api == api && r.connType == connType && if (r.isICEErrorMessage) {
                        try {
                            val errorMessage =
                                gson.fromJson(error.message, ICEErrorMessage::class.java)
                            // Exact equality, so a code that merely contains the response string
                            // does not match.
                            errorMessage.errorCode == r.response
                        } catch (e: Exception) {
                            // Malformed JSON, or a null parse result that fails on access, counts
                            // as no match instead of propagating.
                            false
                        }
                    } else {
                        // A null message becomes the text "null", which contains none of these
                        // responses, so such errors are not retryable.
                        error.message.toString().contains(r.response)
                    }
                }
                .isNotEmpty()
        }
    }
}
