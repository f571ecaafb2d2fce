/*
 * Lets a ViewModelProvider create CreditScoreGraphDataLayerViewModel with the DataLayer held by
 * this factory.
 */
package com.intuit.creditscoreovertime.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphDataLayerViewModel
import com.intuit.datalayer.DataLayer

class CreditScoreOvertimeViewModelFactory(val dataRepository: DataLayer) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes for the concrete class or any of its supertypes, so asking for the
        // abstract CreditScoreGraphViewModel also returns this implementation.
        if (modelClass.isAssignableFrom(CreditScoreGraphDataLayerViewModel::class.java)) {
            return CreditScoreGraphDataLayerViewModel(dataRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
