/*
 * Creates a TaxImportViewModel for ViewModelProvider from the shared TaxImport.dataRepository.
 * TaxImport.initialize must have run before this, or create throws when it reads the lateinit
 * property.
 */
package com.lorlemex.taxImport.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.utils.TaxImport

class TaxImportViewModelFactory(private val reporter: Reporter) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TaxImportViewModel::class.java)) {
            return TaxImportViewModel(TaxImport.dataRepository, reporter) as T
        } else {
            // Any class that is not TaxImportViewModel or one of its supertypes is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
