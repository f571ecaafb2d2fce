package com.intuit.uxfabric.performance

import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.intuitappshelllib.Logger
import com.intuit.uxfabric.performance.observability.ObservabilityConfig

object PerformanceDelegateProvider {
    const val TAG = "PerformanceDelegateProvider"

    /**
     * Factory method to get the delegate.
     * If both enableO11y and enableAppD are false, it issues a warning.
     * If enableO11y is true but observabilityConfig is null, it issues a warning.
     * Otherwise, it creates and initializes the appropriate delegate.
     */
    fun getDelegate(
        enableO11y: Boolean,
        enableAppD: Boolean,
        observabilityConfig: ObservabilityConfig? = null
    ): IPerformanceDelegate {
        // Condition 1: Both false
        if (!enableO11y && !enableAppD) {
            // This only warns. Execution continues, and this case yields a
            // DefaultPerformanceDelegate.
            Logger.logWarn(TAG, "At least one or both flags: enableO11y and enableAppD should be enabled")
        }
        // Condition 2: O11y true but config is null
        if (enableO11y && observabilityConfig == null) {
            Logger.logWarn(TAG, "observabilityConfig cannot be null")
        }
        // The observability delegate needs both the flag and a config. Every other combination,
        // including enableAppD alone, falls back to the default delegate.
        return if (enableO11y && observabilityConfig != null) {
            ObservabilityPerformanceDelegate().also {
                it.initialize(observabilityConfig, enableAppD)
                Logger.logDebug(TAG, "Creating ObservabilityPerformanceDelegate where enableAppD: $enableAppD")
            }
        } else {
            Logger.logDebug(TAG, "Creating DefaultPerformanceDelegate")
            DefaultPerformanceDelegate()
        }
    }
}
