/*
 * Supplies ViewModelProvider with a BillsCarouselViewModel built from the given application and
 * service, returning it whatever modelClass is requested.
 */
package com.intuit.bpFlow.viewModel.bills.v4

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService

class BillsCarouselViewModelFactory (private val application: Application,
                                     private val billsViewModelService: BillsViewModelService) : ViewModelProvider.NewInstanceFactory() {
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BillsCarouselViewModel(application, billsViewModelService) as T
    }
}
