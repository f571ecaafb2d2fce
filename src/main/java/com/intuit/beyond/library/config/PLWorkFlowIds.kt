/*
 * Holds three required workflow identifier strings as read-only properties.
 */
package com.intuit.beyond.library.config

class PLWorkFlowIds (
    @field:Required val turboWorkFlowId: String,
    @field:Required val turboWorkFlowId2: String,
    @field:Required val mintWorkFlowId2: String
)
