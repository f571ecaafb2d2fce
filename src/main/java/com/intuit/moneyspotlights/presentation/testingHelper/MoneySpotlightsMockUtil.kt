/*
 * Keeps process-wide mock switches: whether mocks are on, and which of four outcomes to simulate.
 * The testing screen sets them, and other code reads them through the boolean queries. Exactly one
 * of the four state queries is true at any time.
 */
package com.intuit.moneyspotlights.presentation.testingHelper

import androidx.annotation.VisibleForTesting

object MoneySpotlightsMockUtil {

    enum class MockState {
        SUCCESS,
        EMPTY,
        ERROR,
        NULL_DATA,
    }

    var _useMocks: Boolean = false
    fun useMocks(): Boolean = _useMocks

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setUseMocks(useMocks: Boolean) {
        _useMocks = useMocks
    }

    var _mockState: MockState = MockState.SUCCESS

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setMockState(mockState: MockState) {
        _mockState = mockState
    }

    fun useSuccessState(): Boolean {
        return _mockState == MockState.SUCCESS
    }

    fun useNullState(): Boolean {
        return _mockState == MockState.NULL_DATA
    }

    fun useEmptyState(): Boolean {
        return _mockState == MockState.EMPTY
    }

    fun useErrorState(): Boolean {
        return _mockState == MockState.ERROR
    }

    /**
     * No code here writes it, so isFeatureEnabled always returns true.
     */
    private var _isFeatureEnabled: Boolean = true
    fun isFeatureEnabled(): Boolean {
        return _isFeatureEnabled
    }
}
