/*
 * Process-wide entry point for the goals presentation layer. Creating it loads the beacon
 * configuration and then builds the two experiment managers. isValidParticipant asks both managers
 * for a treatment and admits a user only when both agree.
 */
package com.intuit.goals

import android.content.Context

import androidx.fragment.app.Fragment

import com.intuit.goals.analytics.BeaconConfig
import com.intuit.goals.debt.entry.OverviewGoalFragment
import com.intuit.goals.experimentation.GoalsIXPExperimentManager
import com.intuit.goals.experimentation.OverviewGoalsIXPExperimentManager

/**
 * The [GoalsPresentation] is responsible to load the beacon configuration and set
 * up the experiment managers required by the Presentation layer libraries.
 */
class GoalsPresentation private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: GoalsPresentation? = null

        /**
         * Double-checked locking means only the first caller's context is used, and that call
         * blocks while the beacon configuration loads, for up to 1.5 s on the live fetch.
         */
        fun getInstance(context: Context): GoalsPresentation =
            instance ?: synchronized(this) {
                instance ?: GoalsPresentation(context).also { instance = it }
            }
    }
    /**
     * Init blocks and property initializers run in textual order, so the configuration is loaded
     * before either manager below is built.
     */
    init{
        BeaconConfig.loadConfig(context)
    }
    var overviewGoalsCardFragment = OverviewGoalsIXPExperimentManager(context)
    var goalsIXPExperimentManager = GoalsIXPExperimentManager(context)

    fun getDebtGoalsOverviewFragment() : Fragment {
        return OverviewGoalFragment.newInstance()
    }

    fun isValidParticipant(authId: String, filter: Map<String, Any>): Boolean {
        val dmpBrainPayload = overviewGoalsCardFragment.getPayload()
        val mBasePayload = goalsIXPExperimentManager.getPayloadWithFilter(authId, filter)
        val overviewTreatment = overviewGoalsCardFragment.getTreatmentByPayload(dmpBrainPayload)
        val goalsTreatment = goalsIXPExperimentManager.getTreatmentByPayload(mBasePayload)

        // A null treatment from either manager counts as not eligible, so true and null gives
        // false.
        return if(overviewTreatment == null || goalsTreatment == null) {
            false
        } else {
            overviewTreatment && goalsTreatment
        }
    }
}
