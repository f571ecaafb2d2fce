/*
 * Carries an optional error and optional data; both default to null.
 */
package com.lorlemex.markasduplicate.data.model

internal data class ServiceResult<out T>(val error: String? = null, val data: T? = null)
