/*
 * Extends the v4 SpendingViewModel so its refresh fills two lists of its own: category items with
 * icons and merchant items. updateAll refreshes the pie provider and then both lists, each built
 * on a background job and published with postValue. Unlike SpendingViewModel in this package,
 * neither list gets a prepended All total row. These mCategories and mMerchants fields are private
 * to this class, so they are exposed only through categoriesMercury and merchantsMercury.
 */
package com.lorlemex.core.trends.mercury

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorlemex.core.trends.mercury.SpendingAdapterMercury.CategoryItemMercury
import com.lorlemex.core.trends.mercury.SpendingAdapterMercury.MerchantItemMercury
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.App
import com.lorlemex.util.CommonUtil

class SpendingViewModelMercury(txnDao: TxnDao, categoryDao: CategoryDao) :
    com.lorlemex.core.trends.v4.SpendingViewModel(txnDao, categoryDao) {
    private val mCategories = MutableLiveData<List<CategoryItemMercury>>()
    private val mMerchants = MutableLiveData<List<MerchantItemMercury>>()

    override fun fetchTransactionData() {
    }

    override fun fetchTransactionDataInBackground() {

    }

    val categoriesMercury: LiveData<List<CategoryItemMercury>>
        get() = mCategories

    fun setCategoriesMercury() {
        App.getDelegate().runInBackground {
            val filterSpec = getCategoryMerchantFilterSpec()
            val aggCatSpend = txnDao.getAggCatSpending(filterSpec, true)
            val categories = mutableListOf<CategoryItemMercury>()
            for (catSpend in aggCatSpend) {
                val item = CategoryItemMercury()
                item.title = (catSpend.categoryName)
                item.amount = (catSpend.amount)
                item.id = (catSpend.categoryId)
                // The icon is looked up by category id through the application context while still
                // on the background thread.
                item.iconId = (
                    CommonUtil.getIconForCategory(
                        catSpend.categoryId,
                        App.getInstance().applicationContext
                    )
                )
                categories.add(item)
            }
            // An empty aggregate posts an empty list.
            mCategories.postValue(categories)
        }
    }

    val merchantsMercury: LiveData<List<MerchantItemMercury>>
        get() = mMerchants

    /**
     * Each aggregated merchant becomes one item with its name and amount, kept in query order.
     */
    fun setMerchantsMercury() {
        App.getDelegate().runInBackground {
            val filterSpec = getCategoryMerchantFilterSpec()
            val aggMerchSpend = txnDao.getAggMerchSpending(filterSpec)
            val merchants: MutableList<MerchantItemMercury> = arrayListOf()
            for (merchSpend in aggMerchSpend) {
                val item = MerchantItemMercury()
                item.title = (merchSpend.merchantName)
                item.amount = (merchSpend.amount)
                merchants.add(item)
            }
            mMerchants.postValue(merchants)
        }
    }

    /**
     * This refresh path rebuilds only the pie provider and the two Mercury lists.
     */
    override fun updateAll() {
        setPieProvider()
        setMerchantsMercury()
        setCategoriesMercury()
    }
}
