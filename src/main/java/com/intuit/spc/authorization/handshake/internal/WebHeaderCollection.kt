package com.intuit.spc.authorization.handshake.internal

import java.util.Locale

/**
 * Represents a collection of headers that is associated with a request or response.
 *
 * Wraps either a simple map of header name to value, or a map of header name to a list of values.
 */
class WebHeaderCollection {

    // Headers with a single value per name.
    private var simpleHeaders: Map<String, String>? = null

    // Headers with a list of values per name.
    private var complexHeaders: Map<String, List<String>>? = null

    fun setSimpleHeaders(headers: Map<String, String>?) {
        simpleHeaders = headers
    }

    fun setComplexHeaders(headers: Map<String, List<String>>?) {
        complexHeaders = headers
    }

    /**
     * When simple headers are set they are the only source, and lookup there uses the exact key
     * case.
     */
    fun getHeaderValue(header: String): String? {
        this.simpleHeaders?.let {
            return it[header]
        }

        this.complexHeaders?.let { c ->
            var headerValues: List<String>? = c[header]
            if (headerValues == null) {
                // Try again with the lower case key if we didn't find it.
                headerValues = c[header.toLowerCase(Locale.US)]
                if (headerValues == null) {
                    return null
                }
            }
            // Only the first value of a name is returned, and the list is expected to be
            // non-empty.
            return headerValues[0]
        }

        // Having neither map set throws, while an absent header returns null.
        throw UnsupportedOperationException()
    }

    override fun toString(): String {
        this.simpleHeaders?.let {
            return it.toString()
        }

        this.complexHeaders?.let {
            return it.toString()
        }

        return super.toString()
    }
}
