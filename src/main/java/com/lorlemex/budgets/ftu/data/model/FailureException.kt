/*
 * Throwable with a message and optional cause, thrown when an error result's data is read.
 */
package com.lorlemex.budgets.ftu.data.model

class FailureException(message: String?, throwable: Throwable? = null): Throwable(message, throwable)
