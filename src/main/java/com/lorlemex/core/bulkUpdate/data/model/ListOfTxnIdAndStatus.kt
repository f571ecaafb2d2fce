/*
 * Pairs each transaction id string with a Boolean flag and has no Gson field mapping.
 */
package com.lorlemex.core.bulkUpdate.data.model

data class ListOfTxnIdAndStatus(
    val listOfTxnIdAndStatus: List<Pair<String, Boolean>>?
)
