/*
 * Starts sign-up after querying the progressive sign-up experiment. A coroutine on the main
 * dispatcher runs the query on the IO dispatcher via withContext, then passes the result to
 * IUSIntegrationHelper.startSignUpActivityWithExperimentResult back on the main dispatcher.
 */
package com.lorlemex.core.base

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.lorlemex.ixp.IXP
import com.lorlemex.ixp.ProgressiveSignUpIXPExperimentManager
import com.lorlemex.reports.Segment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Queries the progressive sign-up experiment and starts the sign-up activity with its result.
 */
fun queryExperimentAndStartSignUpActivity(
    context: Context
) = queryExperimentAndStartSignUpActivity(
    context,
    Dispatchers.Main,
    Dispatchers.IO
)

/**
 * Taking dispatchers as parameters lets tests substitute their own; the one-argument overload
 * passes Main and IO.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun queryExperimentAndStartSignUpActivity(
    context: Context,
    mainScope: CoroutineDispatcher,
    ioScope: CoroutineDispatcher
) {
    CoroutineScope(mainScope).launch {
        val segmentType = withContext(ioScope) {
            val segmentEntry = ProgressiveSignUpIXPExperimentManager(IXP(context), Segment.getInstance())
                .queryExperiment(context)
            segmentEntry
        }
        IUSIntegrationHelper.startSignUpActivityWithExperimentResult(context, segmentType)
    }
}
