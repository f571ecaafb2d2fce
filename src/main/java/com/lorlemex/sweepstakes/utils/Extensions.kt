/*
 * Merges two LiveData sources: whenever either emits, block recomputes the result from both
 * current values, either of which may still be null.
 */
package com.lorlemex.sweepstakes.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal fun <Y, Z, R> LiveData<Y>.combineWith(
    liveData: LiveData<Z>,
    block: (Y?, Z?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block(this.value?.let { it }, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value?.let { it }, liveData.value)
    }
    return result
}
