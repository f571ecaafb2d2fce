/*
 * Logging contract. message defaults to null, so a caller may log only a component.
 */
package com.intuit.goals.logging

interface Logger {
    fun log(component: String, message: String? = null)
}
