/*
 * Holds one global flag, false by default, read through useMocks and set through the test-only
 * setUseMocks.
 */
package com.lorlemex.transactions.spending.presentation.testingHelper

import androidx.annotation.VisibleForTesting

object SpendingMockUtil {

    var _useMocks = false

    fun useMocks() = _useMocks

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setUseMocks(useMocks: Boolean) {
        _useMocks = useMocks
    }
}
