/*
 * Logging contract that GoalsLogger implements; the message defaults to null when omitted.
 */
package com.intuit.goals.common.logging

interface Logger {
    fun log(component: String, message: String? = null)
}
