/*
 * Leveled logging contract: a minimum level plus one method per level, each taking a tag, message
 * and mutable map of extra details.
 */
package com.intuit.o11yrumandroid.performance.util

interface ILogger {

    val lowestLevelToLog: Level

    /**
     * The numeric value orders severity, and Logger drops calls whose value is below
     * lowestLevelToLog's value.
     */
    enum class Level(val value: Int) {
        DEBUG(0),
        INFO(1),
        WARN(2),
        ERROR(3)
    }

    fun d(tag: String, message: String, additionalInfo: MutableMap<String, Any> = mutableMapOf())

    fun i(tag: String, message: String, additionalInfo: MutableMap<String, Any> = mutableMapOf())

    fun w(tag: String, message: String, additionalInfo: MutableMap<String, Any> = mutableMapOf())

    fun e(tag: String, message: String, additionalInfo: MutableMap<String, Any> = mutableMapOf())
}
