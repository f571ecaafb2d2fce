/*
 * Runs the repository's top-category fetch, either suspended in the caller or launched in a scope
 * built from a supervisor job and the injected dispatcher.
 */
package com.lorlemex.data.trendsV2.domain.usecase

import android.util.Log
import com.lorlemex.data.trendsV2.data.repository.ITrendsRepository
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class FetchSpendingByCategoryTrendsUseCase @Inject constructor(
    private var repository: ITrendsRepository,
    private var dispatcher: CoroutineDispatcher
) : IFetchUseCase, CoroutineScope {

    /**
     * The supervisor job keeps one failed launch from cancelling the shared job, so later launches
     * still run.
     */
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher

    override suspend fun execute() {
        repository.getTopCategoryByTrendsAmount()
    }

    override fun executeConcurrently() {
        // The launched Job is dropped, so callers can't await this fetch.
        CoroutineScope(this.coroutineContext).launch {
            Log.d("FetchTrendsV2UseCase ", " In executeInBg")
            execute()
        }
    }
}
