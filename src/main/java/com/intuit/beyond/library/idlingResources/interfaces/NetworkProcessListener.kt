/*
 * Reports a network request's start and its response, with an optional time.
 */
package com.intuit.beyond.library.idlingResources.interfaces

import java.sql.Timestamp

interface NetworkProcessListener {
    fun beginRequest()
    fun receivedResponse(time:  Timestamp? = null)
}
