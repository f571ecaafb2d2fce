/*
 * Creates SpendingViewModel from the given TxnDao and CategoryDao; modelClass is not consulted, so
 * every request is answered with a SpendingViewModel.
 */
package com.lorlemex.core.trends.v4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao

class SpendingViewModelFactory(private val txnDao: TxnDao, private val categoryDao: CategoryDao) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SpendingViewModel(txnDao, categoryDao) as T
    }
}
