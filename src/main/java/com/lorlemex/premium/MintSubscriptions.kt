package com.lorlemex.premium

import androidx.annotation.VisibleForTesting
import com.intuit.datalayer.DataLayer

/**
 * Holds the DataLayer for the premium module; accessing it requires checking
 * that it's been initialized
 */
object MintSubscriptions {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException; calling
     * initialize again replaces the held instance.
     */
    lateinit var dataRepository: DataLayer

    fun initialize(dataLayer: DataLayer) {
        dataRepository = dataLayer
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    val isRepositoryInitialized: Boolean
        get() = this::dataRepository.isInitialized
}
