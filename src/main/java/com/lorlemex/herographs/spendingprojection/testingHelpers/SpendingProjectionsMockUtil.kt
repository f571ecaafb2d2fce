package com.lorlemex.herographs.spendingprojection.testingHelpers

import androidx.annotation.VisibleForTesting

/**
 * Holds the flags that control mock data use and feature availability for spending projections
 */
object SpendingProjectionsMockUtil {

    var _useMocks: Boolean = false
    /**
     * Private and never reassigned here, so isFeatureEnabled() always returns true.
     */
    private var _isFeatureEnabled: Boolean = true

    /**
     * Only tests should call this; production code reads the flag through useMocks().
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setUseMocks(useMocks: Boolean) {
        this._useMocks = useMocks
    }

    fun useMocks(): Boolean = _useMocks

    fun isFeatureEnabled(): Boolean = _isFeatureEnabled
}
