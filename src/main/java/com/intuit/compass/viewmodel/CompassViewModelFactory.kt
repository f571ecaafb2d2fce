/*
 * Builds CompassViewModel instances for ViewModelProvider from the DataLayer stored in Compass, so
 * Compass.initialize must have run first, and any other requested class throws
 * IllegalArgumentException.
 */
package com.intuit.compass.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.compass.Compass
import com.lorlemex.reports.Reporter

class CompassViewModelFactory(private val reporter: Reporter) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CompassViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CompassViewModel(Compass.dataRepository, reporter) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
