/*
 * Creates RefundMomentViewModel for a ViewModelProvider, wiring in the shared RefundTracker data
 * repository and the given reporter. Any other requested class raises IllegalArgumentException.
 */
package com.lorlemex.refundMoment.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Reporter

class RefundMomentViewModelFactory(
    private val reporter: Reporter
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when a supertype such as ViewModel is requested.
        return if (modelClass.isAssignableFrom(RefundMomentViewModel::class.java)) {
            RefundMomentViewModel(
                dataRepository = RefundTracker.dataRepository,
                reporter = reporter
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
