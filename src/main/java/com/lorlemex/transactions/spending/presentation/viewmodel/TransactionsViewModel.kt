/*
 * Exposes discretionary spending data to the UI and passes transaction lists or totals to a
 * results use case. Spending data arrives asynchronously through a LiveData that callers observe,
 * while results are computed and returned directly.
 */
package com.lorlemex.transactions.spending.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.data.model.ResultsModel
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.domain.interfaces.IGetResultsUseCase
import com.lorlemex.transactions.spending.domain.interfaces.ISpendingDataBridge
import com.lorlemex.util.ICommonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class TransactionsViewModel @Inject constructor(
    private val dataBridge: ISpendingDataBridge,
    private val getResultsUseCase: IGetResultsUseCase,
    private val commonUtil: ICommonUtil
) : ViewModel() {

    /**
     * Only this class writes the data; observers see the read-only view below.
     */
    private val _spendingLiveData = MutableLiveData<DiscretionarySpendingData>()

    val spendingLiveData: LiveData<DiscretionarySpendingData> = _spendingLiveData

    /**
     * Returns the same LiveData on every call but starts a new fetch each time; the value is
     * posted from the coroutine, so observers receive it later rather than on return.
     */
    fun getTransactionsData() = spendingLiveData.apply {
        viewModelScope.launch {
            _spendingLiveData.postValue(dataBridge.getDiscretionarySpendingData())
        }
    }

    fun getCategoryIconResource(context: Context, categoryId: Long) =
        commonUtil.getIconForCategory(categoryId, context)

    fun getResultsData(
        wantsList: List<TransactionModel?>,
        essentialsList: List<TransactionModel?>
    ): ResultsModel {
        // Null entries are dropped from both lists before they reach the use case.
        return getResultsUseCase.getResultsFromLists(wantsList.filterNotNull(), essentialsList.filterNotNull())
    }

    /**
     * Overload for when totals are already known, skipping the per-transaction lists.
     */
    fun getResultsData(wants: Double, essentials: Double): ResultsModel =
        getResultsUseCase.getResultsFromTotals(wants, essentials)

}
