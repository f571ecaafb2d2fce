/*
 * Plain exception type with a message, adding no fields or behavior.
 */
package com.intuit.datalayer.exceptions

class SandboxInitializationException(message: String): Exception(message)
