package com.lorlemex.core.categoryV2.data.feature

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.IFeature
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class CategoryV2Feature @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences
) : IFeature {
    /**
     * Holdout is checked before the flag, so a held-out user reports only the holdout event and
     * never the flag-off event. Each false path reports exactly one event.
     */
    override fun isEnabled(): Boolean {
        return when {
            isUserInFy22Holdout() -> {
                reporter.reportEvent(Event("categoryV2AuthIdInHoldout"))
                false
            }

            /**
             * Check the new category screen feature flag state.
             */
            !isCategoryV2LdEnabled() -> {
                reporter.reportEvent(Event("categoryV2FeatureFlagOff"))
                false
            }
            else -> true
        }
    }

    /**
     * Returns whether the feature is enabled and whether the corresponding
     * data has been fetched.
     *
     * Use [isEnabled] for functionality that should be independent of
     * whether the data has been fetched.
     */
    fun isFeatureEnabledForUI(): Boolean {
        // When isEnabled is false, && skips wasTrendsDataFetched, so no "not yet fetched" event is
        // reported for disabled users.
        return isEnabled() && wasTrendsDataFetched()
    }

        private fun isUserInFy22Holdout(): Boolean {
        return !FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())
    }

    private fun isCategoryV2LdEnabled(): Boolean {
        return applicationContext.supports(109006)
    }

    /**
     * Checks whether the feature's data was successfully fetched,
     * reporting an event when it was not.
     */
    private fun wasTrendsDataFetched(): Boolean {
        val key = "category_v2_trends_data_fetched"
        val defaultValue = false
        // A missing key reads as false, so the UI check stays false until something stores true
        // under this key.
        val wasTrendsDataFetched = userPreferences.getBoolean(key, defaultValue)

        if (!wasTrendsDataFetched) {
            reporter.reportEvent(Event("categoryV2TrendsDataNotYetFetched"))
        }

        return wasTrendsDataFetched
    }

    override fun clear() {
        reporter.reportEvent(Event("categoryV2DataClearedLogout"))
        // The key must match the one read in wasTrendsDataFetched. After clear,
        // isFeatureEnabledForUI returns false until true is stored again.
        userPreferences.put("category_v2_trends_data_fetched", false)
    }

    /**
     * The Context overload always returns false. Only the no-argument isEnabled checks holdout and
     * the flag.
     */
    override fun isEnabled(context: Context): Boolean = false
}
