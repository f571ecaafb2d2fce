/*
 * Hilt application class that answers the base class's feature-flag queries from injected IFeature
 * instances and clears the category feature's state on logout.
 */
package com.lorlemex.app

import android.content.Context
import com.lorlemex.feature.CategoryV2FeatureQualifier
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.SpendingInsightsPh1Feature
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Application entry point
 */
@HiltAndroidApp
class MintApp : Hilt_MintApp() {
    /**
     * This lateinit property is set by Hilt injection, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject @CategoryV2FeatureQualifier lateinit var categoryV2Feature: IFeature

    @Inject lateinit var idxRouteFeature: com.lorlemex.core.idx.IFeature

    @Inject @SpendingInsightsPh1Feature lateinit var spendingInsightsPh1Feature: IFeature

    override fun clearOnLogout() {
        // The base cleanup runs first, and the category feature is cleared after it.
        super.clearOnLogout()
        categoryV2Feature.clear()
    }

    override fun isCategoryV2RevampEnabled(): Boolean = categoryV2Feature.isEnabled()

    /**
     * The context argument is ignored and may be null.
     */
    override fun isIDXEnabled(context: Context?): Boolean = idxRouteFeature.isEnabled()

    override fun isSpendingInsightsPhase1Enabled(): Boolean = spendingInsightsPh1Feature.isEnabled()
}
