/*
 * Keeps an app-wide registry of takeover screens keyed by id and shows at most one of them per
 * session. registerTakeOvers fills the map. handleTakeOver walks it by ascending priority,
 * skipping any takeover still in cool-down (an end time kept in StickyPreferences) and, for
 * premium users, any that hide for paid users. It shows the first one that agrees and stores its
 * next cool-down, and onCreateAlreadyHandled then blocks further calls until onSessionEnd.
 */
package com.lorlemex.core.util

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.noAds.views.viewutils.NoAdsTakeover
import com.intuit.billnegotiation.viewutils.BillNegotiationTakeOver
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.core.overview.mercury.takeovers.RateMyAppTakeover
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.minttotax.TTOTakeOver
import com.lorlemex.util.ITakeOver
import com.nordeLio.ApplicationContext

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.util.Calendar

object TakeoverManager {
    /**
     * mutableMapOf keeps insertion order, so among equal priorities the registration order
     * decides; registering an existing id replaces that entry in place.
     */
    val registeredTakeovers = mutableMapOf<String, ITakeOver>()
    private var onCreateAlreadyHandled = false

    fun registerTakeOvers(context: Context) {
        registerTakeOverInternal(BillNegotiationTakeOver())
        registerTTOTakeover(context)
        registerTakeOverInternal(NoAdsTakeover())
        registerTakeOverInternal(RateMyAppTakeover())
    }

    @VisibleForTesting
    fun registerTTOTakeover(context: Context) {
        // The entry point is looked up before the check below; the TTO takeover is registered only
        // when the application context is an ApplicationContext.
        val ttoEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            TakeoverManagerEntryPoint::class.java
        )

        (context.applicationContext as? ApplicationContext)?.run {
            registerTakeOverInternal(ttoEntryPoint.provideTTOTakeOver())
        }
    }


    @VisibleForTesting
    fun clear() {
        registeredTakeovers.clear()
    }

    @VisibleForTesting
    fun registerTakeOverInternal(takeOver: ITakeOver) {
        registeredTakeovers[takeOver.id] = takeOver
    }


    fun onSessionEnd() {
        onCreateAlreadyHandled = false
    }

    fun handleTakeOver(context: Context) {
        // Set only after a takeover was shown, so a call that showed nothing lets the next call
        // try again.
        if (onCreateAlreadyHandled) {
            return
        }
        val filteredTakeOvers = if (isPremiumSubscriber()) {
            filterTakeoversForPremiumUsers(registeredTakeovers.values)
        } else {
            registeredTakeovers.values
        }
        for (takeOver in filteredTakeOvers.sortedBy { it.priority }) {
            val cooldownEndTimeMillis =
                StickyPreferences.getInstance(context).getLong(takeOver.getCoolDownKey(), -1L)
            if ((System.currentTimeMillis() < cooldownEndTimeMillis)) {
                continue
            }
            if (takeOver.shouldBeShown(context)) {
                takeOver.showTheTakeOver(context)
                val cal = Calendar.getInstance()
                // coolOffPeriod counts days, and Calendar rolls past month ends: 30 January plus 5
                // gives 4 February at the same time of day.
                cal[Calendar.DATE] = cal[Calendar.DATE] + takeOver.coolOffPeriod
                val timeInMillis = cal.timeInMillis
                StickyPreferences.getInstance(context).put(takeOver.getCoolDownKey(), timeInMillis)
                onCreateAlreadyHandled = true
                break
            }
        }
    }

    private fun isPremiumSubscriber(): Boolean {
        val configModel = ApplicationConfigModel.getInstance()
        return !configModel.isUserBasicTier
    }

    private fun filterTakeoversForPremiumUsers(takeovers: Collection<ITakeOver>): List<ITakeOver> {
        return takeovers.filter {
            // Only a result of exactly true removes the takeover.
            it.hideForPaidUser() != true
        }
    }

    /**
     * For id "abc" the key is "takeover_abc_cool_off"; it holds the cool-down end time in epoch
     * milliseconds.
     */
    fun ITakeOver.getCoolDownKey() = "takeover_${id}_cool_off"

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TakeoverManagerEntryPoint {
        fun provideTTOTakeOver(): TTOTakeOver
    }
}
