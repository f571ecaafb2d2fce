package com.intuit.f7d.ftu.domain.usecase.databridge

import com.intuit.f7d.ftu.domain.model.Result

/**
 * An interface for the Feature Layer to fetch content from F7D
 */
interface FTUDataBridge {

    /**
     * This function is responsible for initiating the fetch FTU Topic Network call
     */
    suspend fun fetchIntro(): Result

    /**
     * This function is responsible for initiating an update FTU Topic Network call
     */
    suspend fun fetchNextScreen(dataMap: Map<String, Any>,
                                cursor: String): Result
}
