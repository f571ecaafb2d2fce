/*
 * Contract for reporting the start and end of a network request, with an optional response time.
 */
package com.lorlemex.idlingResources

import java.sql.Timestamp

interface NetworkProcessListener {
    fun beginRequest()
    fun receivedResponse(time: Timestamp? = null)
}
