/*
 * Creates the refund tracker view model for ViewModelProvider, passing it the shared data
 * repository held by RefundTracker and the reporter given to this factory.
 */
package com.lorlemex.refundTracker.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Reporter

/**
 * ViewModelFactory for the refund tracker experiences
 * @constructor
 *
 * @param reporter Reporter instance to record UX events
 */
class RefundTrackerViewModelFactory(private val reporter: Reporter) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts RefundTrackerViewModel or any supertype of it, so the cast of the new instance
        // to T always holds; every other class falls through to the exception.
        if (modelClass.isAssignableFrom(RefundTrackerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RefundTrackerViewModel(
                RefundTracker.dataRepository,
                reporter
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
