/*
 * Turns a bulk-update response into a list of (transaction id, success) pairs and reports failures
 * through the reporter. An item whose status is "UPDATED" becomes true and is logged; any other
 * status becomes false and sends an event carrying that item's error details. Null items are
 * skipped. A null response, or a null or empty response list, reports an event naming which case
 * occurred and yields a result with a null list.
 */
package com.lorlemex.core.bulkUpdate.data.model.convertor

import android.util.Log
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateResponse
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.data.ITypeConverter
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.getTAG
import javax.inject.Inject

class BulkUpdateTypeConvertor @Inject constructor(private val reporter: IReporter) :
    ITypeConverter<BulkUpdateResponse?, ListOfTxnIdAndStatus> {

    override fun convert(input: BulkUpdateResponse?): ListOfTxnIdAndStatus {
        // For example, items with statuses "UPDATED", "FAILED" and null give [(id1, true), (id2,
        // false)], plus one failure event.
        return if (input != null && !input.response.isNullOrEmpty()) {
            val listData = mutableListOf<Pair<String, Boolean>>()
            input.response.forEach { item ->
                item?.let {
                    // The match is exact and case-sensitive, so a status of "updated" or null
                    // counts as a failure.
                    if (it.status == "UPDATED") {
                        listData.add(Pair(it.id, true))
                        Log.d(getTAG(), "TxnId = ${it.id} Expl: = ${it.explanation}")
                    } else {
                        listData.add(Pair(it.id, false))
                        reporter.reportEvent(Event("bulkUpdateStatusFailedForTxn")
                            .addProp("errorMessage",it.errors?.message)
                            .addProp("error_code",it.errors?.code)
                            .addProp("type", it.errors?.type)
                            .addProp("extData", it.errors?.extData))
                    }
                }
            }
            ListOfTxnIdAndStatus(listData)
        } else {
            val eventName =
                if (input == null) "bulkUpdateNetworkResponseNull" else "bulkUpdateResponseListNullOrEmpty"
            reporter.reportEvent(Event(eventName))
            // Callers get a null list here, not an empty one.
            ListOfTxnIdAndStatus(null)
        }
    }
}
