/*
 * Decides whether weekly stories and their entry points are shown: the overview card, the toolbar
 * icon and the alert hook. Each of these first needs isEnabled to be true, then checks its own
 * flag from the weekly remote config. A config flag counts as false when the config response or
 * its constants are missing. View-more depends only on the application context, and clear resets
 * the weekly experiment manager.
 */
package com.lorlemex.stories.weekly

import android.content.Context

import com.lorlemex.config.modules.WeeklyMoveMintCaaSConfig
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.di.WeeklyStoryExperimentManagerQualifier
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class WeeklyStoriesFeature @Inject constructor(
    @WeeklyStoryExperimentManagerQualifier private val weeklyBooleanManager: IBooleanExperimentManager,
    private val applicationContext: ApplicationContext
) : IStoriesFeature {
    override fun overviewHookEnabled(context: Context): Boolean {
        return isEnabled(context) && isOverviewHookEnabled()
    }

    override fun isOverviewToolbarIconEnabled(context: Context): Boolean {
        return isEnabled(context) && (WeeklyMoveMintCaaSConfig.response?.constants?.overviewGiftEnabled ?: false)
    }

    override fun alertHookEnabled(context: Context): Boolean {
        return isEnabled(context) && (WeeklyMoveMintCaaSConfig.response?.constants?.alertsEnabled ?: false)
    }

    override fun isViewMoreEnabled(context: Context): Boolean {
        // Unlike the other entry points, this check skips isEnabled, so it can return true while
        // the feature itself is off.
        return applicationContext.supports(100080)
    }

    override fun clear(context: Context, dispatcher: CoroutineDispatcher) {
        weeklyBooleanManager.clear()
    }

    private fun isOverviewHookEnabled(): Boolean {
        return WeeklyMoveMintCaaSConfig.response?.constants?.overviewCardEnabled ?: false
    }

    override fun isEnabled(context: Context): Boolean {
        // In automation the || short-circuits, so the holdout, supports and experiment checks are
        // never evaluated.
        return App.getDelegate().isAutomation || (FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())
                && applicationContext.supports(100079)
                && weeklyBooleanManager.isEnabled(context))
    }
}
