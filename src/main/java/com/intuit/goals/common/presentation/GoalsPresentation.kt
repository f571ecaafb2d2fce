package com.intuit.goals.common.presentation

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.intuit.goals.common.domain.exceptions.NotInitializedException
import com.intuit.goals.common.presentation.fragment.OverviewGoalCardFragment
import com.lorlemex.beaconing.GoalsConfiguration

/**
 * File containing all public methods that need to be surfaced for the Goals SDK
 */
class GoalsPresentation private constructor() {

    /**
     * Track if the instance has been loaded with all necessary properties for launching
     */
    private var isInitialized = false

    /**
     * Configures the goals SDK for the host application. Only the first call has an effect.
     *
     * @param context host application context
     */
    fun initialize(context: Context) {
        if (!isInitialized) {
            // The flag is set only after configure() returns, so if configure() throws, a later
            // call tries again.
            GoalsConfiguration.getInstance(context).configure()
            isInitialized = true
        }
    }

    /**
     * Return the fragment that handles all logic for the overview card UI
     */
    @Throws(NotInitializedException::class)
    fun getGoalsOverviewFragment(): Fragment {
        // Throws unless initialize() or initializeForTests() ran on this instance, and
        // resetForTest() has not run since.
        if (isInitialized) {
            return OverviewGoalCardFragment.newInstance()
        } else {
            throw NotInitializedException()
        }
    }

    /**
     * Used to stub out initialization values for tests for which the [GoalsPresentation] instance
     * should be functional
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun initializeForTests() {
        isInitialized = true
    }

    /**
     * Reset the SDK for tests requiring an uninitialized [GoalsPresentation] instance
     */
    fun resetForTest() {
        // Unlike initializeForTests, this carries no VisibleForTesting restriction.
        isInitialized = false
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun getIsInitialized(): Boolean = isInitialized

    companion object {
        /**
         * Singleton instance, created lazily with double-checked locking.
         */
        @Volatile
        private var instance: GoalsPresentation? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                // This second null check inside the lock keeps two threads that both saw null from
                // creating two instances.
                instance ?: GoalsPresentation().also { instance = it }
            }
    }
}
