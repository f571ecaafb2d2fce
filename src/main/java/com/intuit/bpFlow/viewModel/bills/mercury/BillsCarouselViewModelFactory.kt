/*
 * Creates BillsCarouselViewModel with the application and the service it needs, which a
 * no-argument factory cannot supply.
 */
package com.intuit.bpFlow.viewModel.bills.mercury

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService

class BillsCarouselViewModelFactory(
    private val application: Application,
    private val billsViewModelService: BillsViewModelService
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds this one type, hence the unchecked cast.
        return BillsCarouselViewModel(application, billsViewModelService) as T
    }
}
