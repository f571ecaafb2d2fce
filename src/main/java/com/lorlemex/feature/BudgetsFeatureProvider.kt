/*
 * Builds the budgets feature through BudgetsFeatureImpl.Provider on first use and returns the
 * cached object after that.
 */
package com.lorlemex.feature

import android.content.Context

import com.lorlemex.budgets.external.BudgetsFeatureImpl
import com.lorlemex.budgets.external.IBudgetsFeature

/**
 * This class provides a single instance of IBudgetsFeature.
 */
object BudgetsFeatureProvider {
    private var budgetsFeature: IBudgetsFeature? = null

    /**
     * If the provider returns null, nothing is cached and the next call asks again. Context is
     * used only while nothing is cached.
     */
    fun getBudgetsFeature(context: Context): IBudgetsFeature? {
        if (budgetsFeature == null) {
            budgetsFeature = BudgetsFeatureImpl.Provider.get(context)
        }
        return budgetsFeature
    }
}
