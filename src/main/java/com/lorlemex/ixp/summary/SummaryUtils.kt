/*
 * Runs the summary experiment check in the background on one shared scope. Each queryExperiment
 * call launches a coroutine that takes the singleton manager, checks eligibility and fetches a
 * payload for the stored auth id. Any non-null payload goes to getTreatmentByPayload.
 */
package com.lorlemex.ixp.summary

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.lorlemex.data.util.MintSharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object SummaryUtils : CoroutineScope {
    /**
     * Every launch shares the single job, and its children run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var experimentManager: SummaryIXPExperimentManager? = null

    /**
     * A SupervisorJob keeps one failed query from cancelling the shared job or later launches.
     */
    private val job: CompletableJob = SupervisorJob()

    fun queryExperiment(
        context: Context
    ): Job {
        return launch {
            // The manager is stored in the field, which tests can read or replace.
            experimentManager = SummaryIXPExperimentManager.getInstance(context)
            experimentManager?.let {
                if (it.shouldGetAssignment()) {
                    it.getPayloadWithStaticFilter(
                        context,
                        MintSharedPreferences.getAuthId()
                    )?.let { payload ->
                        it.getTreatmentByPayload(payload)
                    }
                }
            }
        }
    }
}
