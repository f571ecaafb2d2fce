package com.intuit.goals.common.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.intuit.datalayer.utils.GraphQLError
import com.lorlemex.logging.Logger
import com.lorlemex.util.GraphQLErrorFormatting
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * This is a [ViewModel] open class designed to handle IO tasks from the data-layer
 * 1. It creates a [CoroutineScope] with the appropriate [CoroutineDispatcher] for IO tasks:
 * ```
 * var ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)
 * ```
 * 2. This [CoroutineScope] is used to launch coroutines for IO tasks.
 * 3. Provides a useful method for formatting and logging GraphQL errors
 */
open class DataLayerIntegratedViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope, so
     * later IO launches still run.
     */
    private val viewModelJob = SupervisorJob()

    var ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    fun changeDispatcher(coroutineDispatcher: CoroutineDispatcher) {
        // Reuses the same job, so old and new scopes share one parent; only coroutines launched
        // after the swap use the new dispatcher.
        ioScope = CoroutineScope(coroutineDispatcher + viewModelJob)
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Receives an instance of [GraphQLError]. Formats the error, logs it locally, then returns the formatted [String]
     *
     * @param error GraphQLError instance
     *
     * @return [formattedError]: String; Basic formatting of the error
     */
    fun handleGraphQLError(error: GraphQLError, logger: Logger): String {
        val formattedError = GraphQLErrorFormatting.formatGraphQLError(error)
        // The tag comes from the runtime subclass.
        logger.log(this.getTAG(), "Failed to get data; $formattedError")
        return formattedError
    }
}
