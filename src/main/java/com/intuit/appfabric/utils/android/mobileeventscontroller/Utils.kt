package com.intuit.appfabric.utils.android.mobileeventscontroller

import java.util.UUID

import kotlinx.coroutines.withTimeout

class Utils {
    companion object {

        /**
         * Gets size of a given data object in bytes
         *
         * @return returns number of bytes the object takes
         */
        fun getByteSize(data: Any?): Long? {
            // Strings count UTF-16 chars, not encoded bytes, so "é" gives 1. A null data goes to
            // the else branch and gives 4, the length of "null".
            return when (data) {
                is String -> data.length.toLong()
                is Int -> 4
                is Byte -> 1
                is Short -> 2
                is Long -> 8
                is Boolean -> 1
                else -> {
                    try {
                        data.toString().length.toLong()
                    } catch (e: Exception) {
                        // Null is returned only when toString throws.
                        null
                    }
                }
            }
        }

        /**
         * Prepares the metadata for an event. If metadata is nil, new metadata is returned. If txId is nil, it's generated
         *
         */
        fun getMetadata(metadata: EventsMetadata? = null): EventsMetadata {
            // A metadata that already has a txId is returned as the same instance. Otherwise only
            // interactionId carries over, with a fresh random UUID as txId.
            return if (metadata == null || metadata.txId == null) {
                EventsMetadata(metadata?.interactionId, UUID.randomUUID().toString())
            } else {
                metadata
            }
        }

        /// Transform the baseudURL (WS URL) to HTTP URL
        fun wsToHttpUrl(url: String): String {
            return url.replace("wss://", "https://", ignoreCase = true)
                .replace("ws://", "http://", ignoreCase = true)
        }

        /**
         * Retrieves the authorization header from an authentication delegate.
         *
         * @param authDelegate The authentication delegate to fetch headers from.
         * @param logger The logger instance used to log authentication-related events.
         * @param maxTimeout Maximum time in milliseconds to wait for the authorization header.
         * @return A string containing the "Authorization" header value.
         * @throws ConnectException If the "Authorization" header value is null.
         *
         * This function invokes `getAuthHeaders()` on the given `authDelegate` with a
         * specified timeout, extracts the "Authorization" header value, logs the number of headers,
         * the size of the "Authorization" header, and the time taken to process these headers.
         */
       suspend fun getAuthHeader(
            authDelegate: IAuthenticationDelegate,
            logger: ILogger,
            maxTimeout: Long = 5000
        ): String {
            val timeBeforeHeader = System.currentTimeMillis()
            var headers: Map<String, String>? = null
            // Throws TimeoutCancellationException if the delegate takes longer than maxTimeout;
            // nothing is logged then.
            withTimeout(maxTimeout) {
                headers = authDelegate.getAuthHeaders()
            }
            // toString turns a null map or a missing key into the literal "null", which the check
            // below relies on.
            val authHeader = headers?.get("Authorization").toString()
            val headerCount = headers?.size ?: 0
            // With other headers present but no Authorization, this logs 4, the length of "null".
            val authHeaderSize = if (headerCount > 0) authHeader.length else 0
            logger.trace(
                "processed_getAuthHeaders",
                mapOf(
                    "headerCount" to headerCount,
                    "authHeaderSize" to authHeaderSize,
                    "processingTimeMs" to System.currentTimeMillis() - timeBeforeHeader
                )
            )
            if (authHeader == "null") {
                throw ConnectException("Failed to get authorization credentials")
            }
            return authHeader
        }

    }
}
