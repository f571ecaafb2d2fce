/*
 * Passes the current score delta through unchanged, as the identity type converter that the delta
 * query operation requires.
 */
package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.CurrentCreditScoreDelta

internal class GetCurrentCreditScoreDeltaQueryOperationTypeConverter :
    TypeConverter<CurrentCreditScoreDelta, CurrentCreditScoreDelta> {
    override fun convertType(input: CurrentCreditScoreDelta): CurrentCreditScoreDelta {
        return input
    }
}
