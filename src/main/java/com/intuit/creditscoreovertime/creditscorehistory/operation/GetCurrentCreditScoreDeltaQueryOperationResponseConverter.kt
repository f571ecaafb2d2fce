/*
 * Builds a CurrentCreditScoreDelta from the first credit report edge of the raw response.
 */
package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.intuit.creditscoreovertime.apollo.GetCurrentCreditScoreDeltaQuery
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.CurrentCreditScoreDelta

internal class GetCurrentCreditScoreDeltaQueryOperationResponseConverter :
    TypeConverter<GetCurrentCreditScoreDeltaQuery.Data, CurrentCreditScoreDelta> {
    override fun convertType(input: GetCurrentCreditScoreDeltaQuery.Data): CurrentCreditScoreDelta {
        // Only the first edge is read; a null link in the chain or an empty edge list yields null
        // here.
        val latestData: GetCurrentCreditScoreDeltaQuery.Node? =
            input.consumer()?.finance()?.creditReports()?.edges()?.getOrNull(0)?.node()
        return if (latestData != null) {
            // The score and delta are passed on even when they are null.
            CurrentCreditScoreDelta(
                latestData.vantageScore(), latestData.delta()?.deltaVantageScore()
            )
        } else {
            // When no report is available, it falls back to the no-argument
            // CurrentCreditScoreDelta.
            CurrentCreditScoreDelta()
        }
    }
}
