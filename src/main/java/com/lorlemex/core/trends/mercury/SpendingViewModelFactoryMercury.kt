/*
 * Builds a SpendingViewModelMercury from the given DAO pair, ignoring modelClass and returning the
 * instance through an unchecked cast to T.
 */
package com.lorlemex.core.trends.mercury

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao

class SpendingViewModelFactoryMercury(private val txnDao: TxnDao, private val categoryDao: CategoryDao) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SpendingViewModelMercury(txnDao, categoryDao) as T
    }
}
