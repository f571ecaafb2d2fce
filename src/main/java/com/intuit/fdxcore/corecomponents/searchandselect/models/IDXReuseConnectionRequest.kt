/*
 * Request for reusing existing connections: four flags, a service name, and an optional flowName
 * that defaults to null.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

data class IDXReuseConnectionRequest(
    val acquireAccounts: Boolean,
    val credentials: Boolean,
    val providers: Boolean,
    val knownIssues: Boolean,
    val service: String,
    val flowName: String? = null
)
