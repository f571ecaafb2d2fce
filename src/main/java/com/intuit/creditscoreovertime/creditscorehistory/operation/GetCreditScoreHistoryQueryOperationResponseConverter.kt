/*
 * Turns a raw credit reports GraphQL response into CreditScoreHistory records, one for each
 * complete edge, with the report date text parsed into a Date.
 */
package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.intuit.creditscoreovertime.apollo.GetCreditScoresQuery
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.CreditScoreHistory
import com.lorlemex.util.safeLet
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

internal class GetCreditScoreHistoryQueryOperationResponseConverter :
    TypeConverter<GetCreditScoresQuery.Data, List<CreditScoreHistory>> {
    /**
     * Returns an empty list when consumer, finance, creditReports or edges is null; otherwise the
     * records keep the order of the edges.
     */
    override fun convertType(input: GetCreditScoresQuery.Data): List<CreditScoreHistory> {
        // Edges missing any of id, status, date or score are skipped
        return input.consumer()?.finance()?.creditReports()?.edges()?.mapNotNull { edge ->
            safeLet(
                edge.node()?.id(),
                edge.node()?.reportStatus(),
                edge.node()?.reportDate(),
                edge.node()?.vantageScore()
            ) { id, reportStatus, reportDate, vantageScore ->
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over into the next year.
                formatter.isLenient = false
                val parsedDate =
                    try {
                        // parse(String) reads from the start of the text, so trailing text after
                        // the milliseconds, such as a zone suffix, does not cause a failure.
                        formatter.parse(reportDate)
                    } catch (exception: ParseException) {
                        // An unparseable date keeps the record but leaves its date null.
                        null
                    }
                CreditScoreHistory(id, reportStatus, parsedDate, vantageScore)
            }
        } ?: emptyList()
    }
}
