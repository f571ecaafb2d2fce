/*
 * Builds a SweepstakesViewModel for ViewModelProvider from the Application and repository given to
 * the factory. Requesting any other class makes create throw IllegalArgumentException.
 */
package com.lorlemex.sweepstakes.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository

@Suppress("UNCHECKED_CAST")
class SweepstakesViewModelFactory(
    val application: Application,
    private val sweepstakesRepository: SweepstakesRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of SweepstakesViewModel.
        if (modelClass.isAssignableFrom(SweepstakesViewModel::class.java)) {
            return SweepstakesViewModel(application, sweepstakesRepository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
