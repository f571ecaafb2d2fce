/*
 * Lets a ViewModelProvider build InsightsViewModel with the Context its constructor needs.
 */
package com.lorlemex.insights.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InsightsViewModelFactory(private val context: Context): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts supertypes of InsightsViewModel; any other class
            // throws.
            modelClass.isAssignableFrom(InsightsViewModel::class.java) -> {
                InsightsViewModel(context) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
