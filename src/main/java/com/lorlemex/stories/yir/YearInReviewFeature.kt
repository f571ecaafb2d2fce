/*
 * Reports which year-in-review parts are switched on. The feature as a whole is on during
 * automation runs, or when the application context supports a given capability. The overview and
 * alert hooks also need their own flag from the year-in-review CaaS config response. Clearing is
 * handed to the year-end insights container.
 */
package com.lorlemex.stories.yir

import android.content.Context
import com.lorlemex.config.modules.YearInReviewCaaSConfig
import com.lorlemex.data.util.App
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.nordeLio.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher

/*
 This class is responsible for various flags which control the feature flows for YIR flow
 */
class YearInReviewFeature: IStoriesFeature {
    val TAG = "YearEndReview"

    override fun overviewHookEnabled(context: Context): Boolean {
        return isEnabled(context) && isOverviewHookEnabled()
    }

    override fun isViewMoreEnabled(context: Context): Boolean{
        // The cast needs the application context to be an ApplicationContext; otherwise a
        // ClassCastException is thrown.
        val appCtx = context.applicationContext as ApplicationContext
        return appCtx.supports(100066)
    }

    override fun isOverviewToolbarIconEnabled(context: Context): Boolean {
        // Any null along the chain, such as no response yet or no constants, yields false.
        return YearInReviewCaaSConfig.response?.constants?.overviewGiftEnabled
            ?: false
    }

    internal fun isOverviewHookEnabled(): Boolean {
        return YearInReviewCaaSConfig.response?.constants?.overviewCardEnabled
            ?: false
    }

    internal fun isAlertHookEnabled(): Boolean {
        return YearInReviewCaaSConfig.response?.constants?.alertsEnabled
            ?: false
    }

    override fun alertHookEnabled(context: Context): Boolean {
        return isEnabled(context) && isAlertHookEnabled()
    }

    override fun isEnabled(context: Context): Boolean {
        // Automation short-circuits the capability check, so automation runs see the feature
        // enabled regardless of support.
        return App.getDelegate().isAutomation ||
            (context.applicationContext as ApplicationContext).supports(100018)
    }

    override fun clear(context: Context, dispatcher: CoroutineDispatcher) {
        // The given dispatcher is passed through to the container's clear.
        YearEndStoryContainerProvider.getYearEndInsightsContainer(context).clear(dispatcher)
    }
}
