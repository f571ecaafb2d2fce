package com.lorlemex.herographs.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel

import com.intuit.datalayer.utils.GraphQLError
import com.lorlemex.logging.Logger
import com.lorlemex.util.GraphQLErrorFormatting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

//  Open class that will hold DataLayer specific common elements and functionalities
open class DataLayerIntegratedViewModel: ViewModel() {
    // Coroutine IO dispatcher; can be overridden for test purpose
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var ioContext: CoroutineDispatcher = Dispatchers.IO

    // ********* GraphQL Error Handler ******************//
    // handleGraphQLError emits error to the Logger, and also format error string
    fun handleGraphQLError(error: GraphQLError, logger: Logger, location: String): String {
        // The formatted string is both logged under location and returned, so each call writes one
        // log entry and the caller's message matches that entry.
        val formattedError = GraphQLErrorFormatting.formatGraphQLError(error)
        logger.log(location, "Failed GraphQL call; $formattedError")
        return formattedError
    }
}
