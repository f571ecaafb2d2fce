/*
 * Callback pair that marks the start and the end of a refresh.
 */
package com.nordeLio

interface OnRefreshCompletedCallback {
    fun onRefreshStarted()

    fun onRefreshCompleted()
}
