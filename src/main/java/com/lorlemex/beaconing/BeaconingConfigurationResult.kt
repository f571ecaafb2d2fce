/*
 * Success holds nullable data. Error holds an exception and, being typed Nothing, fits any T.
 */
package com.lorlemex.beaconing

sealed class BeaconingConfigurationResult <out T : Any?> {
    data class Success<out T : Any>(val data: T?) : BeaconingConfigurationResult<T>()
    data class Error(val exception: Exception) : BeaconingConfigurationResult<Nothing>()
}
