/*
 * Callbacks marking a network request's start and response with optional time.
 */
package com.intuit.beyond.library.idlingResources

import java.sql.Timestamp

interface NetworkProcessListener {

    fun beginRequest()

    fun receivedResponse(time:Timestamp? = null)
}
