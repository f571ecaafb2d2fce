/*
 * Contract for a single yes-or-no check of whether the budgets revamp is enabled.
 */
package com.lorlemex.budgets.ftu.common

interface IBudgetsRevampFeature {
    fun isEnabled() : Boolean
}
