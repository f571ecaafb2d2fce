/*
 * Outcome of a config fetch: the fetched data, or a status message with its exception.
 */
package com.intuit.android.dynamiceventing

sealed class AndroidEventingConfigurationResult<out T> {
    data class Success<out T>(val data: T) : AndroidEventingConfigurationResult<T>()
    data class Error(val statusMsg: String?, val exception: Exception) : AndroidEventingConfigurationResult<Nothing>()
}
