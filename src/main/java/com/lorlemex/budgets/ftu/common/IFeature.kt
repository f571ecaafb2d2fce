package com.lorlemex.budgets.ftu.common

/**
 * The feature flag to determine whether a feature is enabled or not
 */
interface IFeature {

    /**
     * @return `true` if given feature is enabled, `false` otherwise
     */
    fun isEnabled(): Boolean
}
