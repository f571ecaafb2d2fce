package com.intuit.goals.common.core

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.intuit.goals.common.domain.exceptions.NotInitializedException
import com.intuit.goals.overview.views.fragments.mercury.MercuryOverviewGoalFragment
import com.lorlemex.beaconing.GoalsConfiguration

/**
 * This is a singleton class used to access the goals module.
 */
class GoalsPresentation private constructor() {

    /**
     * Fixes the JVM getter name so Java callers see getIsInitialized rather than isInitialized.
     */
    @get:JvmName("getIsInitialized")
    var isInitialized: Boolean = false
        @VisibleForTesting(otherwise = VisibleForTesting.NONE) get
        private set

    companion object {

        @Volatile
        private var instance: GoalsPresentation? = null

        /**
         * Get the singleton instance of [GoalsPresentation].
         *
         * @return [GoalsPresentation] a singleton instance of the module
         */
        fun getInstance(): GoalsPresentation {
            // The check is repeated inside the lock so two threads racing here cannot each create
            // an instance. @Volatile makes the stored instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: GoalsPresentation().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Initialize the [GoalsPresentation] class.
     *
     * @param context, an android context to access beaconing infra
     */
    fun initialize(context: Context) {
        // A repeat call after initialization skips configure.
        if (!isInitialized) {
            GoalsConfiguration.getInstance(context).configure()
            isInitialized = true
        }
    }

    /**
     * Fetch the Goals overview fragment.
     *
     * @return [Fragment] of the Mercury Overview Goals
     */
    @Throws(NotInitializedException::class)
    fun getGoalsOverviewFragment(): Fragment {
        // initialize must be called before this, or it throws.
        if (!isInitialized) throw NotInitializedException()
        return MercuryOverviewGoalFragment.newInstance()
    }

    /**
     * Fakes initialization to be able to run custom view unit tests.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun initializeForTests() {
        isInitialized = true
    }

    /**
     * Resets the [isInitialized] field to false.
     * Useful in between unit test to reset state.
     */
    fun resetForTest() {
        // After a reset, the next initialize runs configure again.
        isInitialized = false
    }
}
