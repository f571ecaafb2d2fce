package com.intuit.android.fci.otel.trace

/**
 * The role of a trace, as sent under the "type" key of an interaction's info.
 */
public enum class TraceType(public val value: String) {
    PARENT_INTERACTION("parentinteraction")
}
