/*
 * Declares two logging entry points: titled events with properties, and component messages with an
 * optional text.
 */
package com.lorlemex.logging

/**
 * Logger
 */
interface Logger {
    fun log(title: String, additionalProps: Map<String, Any>?)
    fun log(
        component: String,
        message: String? = null
    )
}
