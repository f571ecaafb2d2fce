/*
 * Internal exception type carrying only a message string, visible within this module.
 */
package com.intuit.datarepository.exceptions

internal class SandboxInitializationException(message: String) : Exception(message)
