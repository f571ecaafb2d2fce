/*
 * Abstract base that observers depend on, exposing two LiveData values. Each value is filled by
 * calling its matching suspend grab method, and the subclass supplies the data source.
 */
package com.intuit.creditscoreovertime.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphLists
import com.intuit.shared.model.CurrentCreditScoreDelta

abstract class CreditScoreGraphViewModel : ViewModel() {
    abstract val currentCreditScoreDelta: LiveData<CurrentCreditScoreDelta>
    abstract suspend fun grabCurrentCreditScoreDelta()
    abstract val creditScoresHistory: LiveData<CreditScoreGraphLists>
    abstract suspend fun grabCreditScoreHistory()
}
