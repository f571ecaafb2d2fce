/*
 * Suspending source of auth headers; the result is nullable, so callers must handle null.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

interface IAuthenticationDelegate {
    suspend fun getAuthHeaders(): Map<String, String>?
}
