/*
 * Base view model that gives subclasses an IO coroutine scope tied to its lifetime, plus GraphQL
 * error logging. Swapping the dispatcher keeps the same job, so onCleared cancels coroutines from
 * every scope built here.
 */
package com.intuit.goals.viewmodels

import androidx.lifecycle.ViewModel
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.goals.common.logging.Logger
import com.lorlemex.util.GraphQLErrorFormatting
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class DataLayerIntegratedViewModel constructor(dataRepository: DataLayer) : ViewModel() {

    /**
     * A supervisor job lets one coroutine fail on its own without cancelling its siblings.
     */
    private val viewModelJob = SupervisorJob()
    public var ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    public fun changeDispatcher(coroutineDispatcher: CoroutineDispatcher) {
        ioScope = CoroutineScope(coroutineDispatcher + viewModelJob)
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    public fun handleGraphQLError(error: GraphQLError, logger: Logger): String {
        val errorMessage = GraphQLErrorFormatting.formatGraphQLError(error)
        logger.log(getTAG(this), "Failed to get data; $errorMessage")
        return errorMessage
    }
}
