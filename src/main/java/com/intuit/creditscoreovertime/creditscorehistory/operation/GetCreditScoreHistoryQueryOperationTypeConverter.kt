/*
 * Passes the converted credit score history list through unchanged, as the identity type converter
 * that the history query operation requires.
 */
package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.CreditScoreHistory

internal class GetCreditScoreHistoryQueryOperationTypeConverter :
    TypeConverter<List<CreditScoreHistory>, List<CreditScoreHistory>> {
    override fun convertType(input: List<CreditScoreHistory>): List<CreditScoreHistory> {
        return input
    }
}
