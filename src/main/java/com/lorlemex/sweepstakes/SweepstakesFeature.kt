/*
 * Decides whether the sweepstakes feature is offered and whether it shows in the overview, by
 * combining a delegate capability check with a remote config flag. One shared instance holds the
 * application context. Creating that instance also constructs a repository. clear() starts a
 * background storage wipe and reports an event.
 */
package com.lorlemex.sweepstakes

import android.content.Context

import com.lorlemex.config.modules.SweepstakesCaaSConfig
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesRepositoryManager
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository

class SweepstakesFeature(var context: Context) {

    fun isEligible(): Boolean =
        App.getDelegate().supports(100021) // true when the delegate supports the sweepstakes feature

    /**
     * isEligible runs first, so the config is read only when the delegate check passes.
     */
    fun shouldPlaceInOverview(): Boolean = isEligible() && isOverviewIconEnabledFromConfig()


    internal fun isOverviewIconEnabledFromConfig(): Boolean {
        val sweepstakesConfig = SweepstakesCaaSConfig.response
        // A missing response or missing constants gives false, because null == true is false.
        return sweepstakesConfig?.constants?.overviewEnabled == true
    }

    init {
        SweepstakesRepository(context)
    }

    companion object {
        @Volatile
        private var instance: SweepstakesFeature? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check stops two threads from each building one. The context passed on later
         * calls is ignored.
         */
        fun getInstance(context: Context): SweepstakesFeature =
            instance ?: synchronized(this) {
                instance ?: SweepstakesFeature(context.applicationContext).also { instance = it }
            }

    }

    fun clear() {
        SweepstakesRepositoryManager.clearStorage()
        // clearStorage returns at once, so this event can be reported before the wipe has
        // finished.
        Reporter.getInstance(context).reportEvent(Event("sweepstakesDataCleared"))
    }

}
