/*
 * Turns FTUDataSource responses into Result values for the feature layer. Both fetch methods
 * delegate to the data source and then share one mapping step. That step logs a screen event under
 * the FtuF7d tag and returns either a SUCCESS result carrying the player string or the shared
 * error result.
 */
package com.intuit.f7d.ftu.domain.usecase.databridge

import com.google.gson.JsonObject
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.f7d.ftu.data.datasource.caller.FTUDataSource
import com.intuit.f7d.ftu.domain.model.Result
import com.lorlemex.logging.F7DLoggerQualifier
import com.lorlemex.logging.Logger
import javax.inject.Inject

/**
 * Class implementation for the FTUDataBridge
 */
class FTUDataBridgeImpl @Inject constructor(
    private val dataFetcher: FTUDataSource,
    @F7DLoggerQualifier private val logger: Logger
): FTUDataBridge {

    /**
     * One ERROR instance is reused for every failure, so error results carry no player string and
     * no redirect.
     */
    private val errorState = Result(Result.NetworkState.ERROR)

    override suspend fun fetchIntro(): Result {
        val result = dataFetcher.getFTUTopic()
        return toResult(result, "FetchTopicFailure", "FetchTopicSuccess")
    }

    override suspend fun fetchNextScreen(dataMap: Map<String, Any>, cursor: String): Result {
        val result = dataFetcher.updateFTUTopic(dataMap, cursor)
        return toResult(result, "FTUUpdateFailure", "FTUUpdateSuccess")
    }

    private fun toResult(
        result: NetworkedOperationResult<JsonObject, JsonObject>?,
        errorScreen: String,
        successScreen: String,
    ): Result {
        // A null response leaves both values null and falls through to the empty-content branch,
        // not the REST error branch.
        val error = result?.restError
        val playerResult = result?.dataOperationResult?.data?.data?.toString()
        return when {
            // The REST error is checked first, so it wins even when data is present, and a null
            // message is logged as an empty reason.
            error != null -> {
                logger.log("FtuF7d", mapOf(
                    "screenName" to errorScreen,
                    "experience" to "Fuego",
                    "reason" to error.message.orEmpty()
                ))
                errorState
            }
            playerResult.isNullOrBlank() -> {
                logger.log("FtuF7d", mapOf(
                    "screenName" to errorScreen,
                    "experience" to "Fuego",
                    "reason" to "Player_Content_Empty"
                ))
                errorState
            }
            else -> {
                logger.log("FtuF7d", mapOf(
                    "screenName" to successScreen,
                    "experience" to "Fuego",
                    "topic" to "ftu"
                ))
                Result(Result.NetworkState.SUCCESS, playerResult)
            }
        }
    }
}
