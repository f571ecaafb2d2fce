/*
 * Holds three identifier strings, each defaulting to empty rather than null.
 */
package com.intuit.beyond.library.prequal.models

data class PreQualSmartIds(var partnerId: String? = "",
                           var workflowId: String? = "",
                           var clickId: String? = "")
