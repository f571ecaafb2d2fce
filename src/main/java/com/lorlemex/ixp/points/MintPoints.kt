/*
 * Runs the points experiment check off the calling thread. A coroutine first asks
 * PointsIXPExperimentManager whether assignment is allowed, then fetches the payload for the
 * stored auth id. A non-null payload goes to getTreatmentByPayload, which saves a positive result.
 */
package com.lorlemex.ixp.points

import android.content.Context
import com.lorlemex.data.util.MintSharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object MintPoints {
    @JvmOverloads
    fun queryExperiment(
        context: Context,
        coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
    ): Job {
        return CoroutineScope(coroutineContext).launch {
            if (PointsIXPExperimentManager.shouldGetAssignment(context)) {
                PointsIXPExperimentManager.getPayloadWithStaticFilter(
                    context, MintSharedPreferences.getAuthId()
                )?.let {
                    PointsIXPExperimentManager.getTreatmentByPayload(
                        context, it
                    )
                }
            }
        }
    }
}
