/*
 * Declares suspending calls to fetch the current FTU topic and to send an update for a topic
 * cursor; either call may return null.
 */
package com.intuit.f7d.ftu.data.datasource.caller

import com.google.gson.JsonObject
import com.intuit.datalayer.datastore.NetworkedOperationResult

interface FTUDataSource {

    suspend fun getFTUTopic(): NetworkedOperationResult<JsonObject, JsonObject>?

    suspend fun updateFTUTopic(
        dataMap: Map<String, Any>,
        topicCursor: String
    ):
            NetworkedOperationResult<JsonObject, JsonObject>?
}
