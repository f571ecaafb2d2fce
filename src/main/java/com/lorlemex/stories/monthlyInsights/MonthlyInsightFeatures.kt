/*
 * Decides which monthly insight entry points are shown, and resets their stored state. Each hook
 * check needs two things: the global isEnabled gate, which is true in automation runs or when the
 * application context supports the given feature id, and a constant read from the
 * MonthlyInsightsConfig response. If the config or its constants are missing, every hook check is
 * false. clear removes three walkthrough keys and then clears the monthly insights container on
 * the given dispatcher.
 */
package com.lorlemex.stories.monthlyInsights

import android.content.Context

import com.lorlemex.config.modules.MonthlyInsightsConfig
import com.lorlemex.data.util.App
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.utils.data.WalkthroughHelper
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.nordeLio.ApplicationContext

import kotlinx.coroutines.CoroutineDispatcher

class MonthlyInsightFeatures : IStoriesFeature {

    override fun overviewHookEnabled(context: Context): Boolean {
        //All the hooks should be behind global flag and individual flag control.
        return isEnabled(context) && isOverviewHookEnabledFromConfig()
    }

    //getOverviewCardEnabled
    internal fun isOverviewHookEnabledFromConfig(): Boolean {
        // A null anywhere along the response chain gives false, so the hook stays off until config
        // has loaded.
        return MonthlyInsightsConfig.response?.constants?.overviewCardEnabled ?: false
    }


    override fun isOverviewToolbarIconEnabled(context: Context): Boolean {
        //All the hooks should be behind global flag and individual flag control.
        return isEnabled(context) && isOverviewToolbarEnabledFromConfig()
    }

    //getOverviewToolbarIconEnabled
    internal fun isOverviewToolbarEnabledFromConfig(): Boolean {
        return MonthlyInsightsConfig.response?.constants?.overviewToolbarIconEnabled ?: false
    }

    override fun alertHookEnabled(context: Context): Boolean {
        //All the hooks should be behind global flag and individual flag control.
        return isEnabled(context) && isAlertHookEnabledFromConfig()
    }

    //getAlertsEnabled
    internal fun isAlertHookEnabledFromConfig(): Boolean {
        return MonthlyInsightsConfig.response?.constants?.alertsEnabled ?: false
    }

    override fun isEnabled(context: Context): Boolean {
        // Automation short-circuits the check, so supports is not called in that case.
        return App.getDelegate()
            .isAutomation || (context.applicationContext as ApplicationContext).supports(
                100044
            )
    }

    override fun isViewMoreEnabled(context: Context): Boolean {
        // Unlike the hooks, this check skips both isEnabled and the automation flag.
        return (context.applicationContext as ApplicationContext).supports(100060)
    }

    override fun clear(context: Context, dispatcher: CoroutineDispatcher) {
        WalkthroughHelper.clear(context, "MONTHLY_MINTSIGHTS")
        WalkthroughHelper.clear(context, "MONTHLY_MINTSIGHTS_SHARE")
        WalkthroughHelper.clear(context, "see_more")
        MonthlyStoryContainerProvider.getMonthlyInsightsContainer(context).clear(dispatcher)
    }
}
