package com.intuit.beyond.library.config.models

import com.google.gson.annotations.Expose

/**
 * Holds the work flow Ids
 *
 * @property mintWorkFlowId2 the work flow ID for Personal Loan flow
 * */
class PLWorkFlowIds(
    @Expose
    val mintWorkFlowId2: String
)
