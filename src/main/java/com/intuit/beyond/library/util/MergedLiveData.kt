package com.intuit.beyond.library.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A MediatorLiveData which supplies values obtained from two sources. The given (optional) LiveData
 * sources can have their values got from two LiveData sources and combined into a single value via
 * the given combining lambda.
 */
class MergedLiveData<X, Y, Z>(
        source1: LiveData<X>? = null,
        source2: LiveData<Y>? = null,
        // Combines two values into one.
        private val combine: (X, Y) -> Z) : MediatorLiveData<Z>() {
    /**
     * Null until its source first emits; an absent source leaves it null permanently.
     */
    private var data1: X? = null
    private var data2: Y? = null

    // Recombine the latest values whenever either source emits.
    init {
        // Each emission stores its value then recombines with the other's latest, so combine
        // receives null, through the unchecked cast, for a source that has not emitted yet.
        if (source1 != null) {
            addSource(source1) {
                data1 = it
                @Suppress("UNCHECKED_CAST")
                value = combine(data1 as X, data2 as Y)
            }
        }

        if (source2 != null) {
            addSource(source2) {
                data2 = it
                @Suppress("UNCHECKED_CAST")
                value = combine(data1 as X, data2 as Y)
            }
        }
    }
}
