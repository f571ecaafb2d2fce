/*
 * Holds the state of a bulk transaction edit: it loads the selected transactions from the local
 * store, turns the chosen field values into one request entry per transaction, sends the request
 * and publishes the outcome. The screen first calls setTxnDtosMutableLiveData with the selected
 * ids, because getTransactionListForBulkUpdate reads that list and returns nothing without it.
 * bulkUpdateTransactions posts loading, runs the use case on the injected dispatcher, and hands
 * the per-transaction results to triggerRefreshIfApplicable. That method picks error, loaded or
 * partial-error status and starts a refresh when at least one transaction succeeded. Small helpers
 * check fixed category ids and record that the walkthrough was shown.
 */
package com.lorlemex.core.bulkUpdate.presentation.viewModel

import android.app.Application
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.Category
import com.lorlemex.core.bulkUpdate.data.model.TagData
import com.lorlemex.core.bulkUpdate.data.model.Tags
import com.lorlemex.core.bulkUpdate.data.model.TransactionForBulkUpdate
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateTxnUseCase
import com.lorlemex.core.bulkUpdate.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.core.bulkUpdate.utils.Utils
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.getTAG

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class BulkUpdateVM @Inject constructor(
    app: Application,
    private val bulkUpdateTxnUseCase: IBulkUpdateTxnUseCase,
    private val initiateRefreshUseCase: IInitiateRefreshUseCase,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences,
    private val txnDao: TxnDao,
    private val categoryDao: CategoryDao,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {

    /**
     * Carries a failure count: loading with null, then error, loaded or partialError with the
     * number of failed transactions, or 0 when the result list is null or empty.
     */
    private val bulkUpdateStatusMutableLiveData: MutableLiveData<DataResource<Int>> = MutableLiveData()
    val bulkUpdateStatusLiveData: LiveData<DataResource<Int>>
        get() = bulkUpdateStatusMutableLiveData

    /*
    * TxnDtos on which user should perform bulk updates, populated from the
    * txnIds of the selected transactions.
    * */
    private val txnDtosMutableLiveData: MutableLiveData<List<TxnDto>> = MutableLiveData()
    val txnDtosLiveData: LiveData<List<TxnDto>>
        get() = txnDtosMutableLiveData

    /**
     * Written only from the UI through setCountTagIdsMutableLiveData.
     */
    private val countTagIdsMutableLiveData: MutableLiveData<Int> = MutableLiveData()
    val countOfTagIdsLiveData: LiveData<Int>
        get() = countTagIdsMutableLiveData

    /**
     * Looks up each id in TxnDao in order, so duplicate ids give duplicate entries; it sets value
     * directly, so it must run on the main thread.
     */
    fun setTxnDtosMutableLiveData(listOfTxnIds: List<Long>) {
        val txnDtos = mutableListOf<TxnDto>()
        listOfTxnIds.forEach { txnId ->
            txnDtos.add(txnDao.getDto(txnId))
        }
        txnDtosMutableLiveData.value = txnDtos.toList()
    }

    fun setCountTagIdsMutableLiveData(count: Int){
        countTagIdsMutableLiveData.value = count
    }

    /**
     * Loading is posted before the launch so observers see it first; the use case's overall state
     * is only logged, and the final status comes from the per-transaction list alone.
     */
    fun bulkUpdateTransactions(bulkUpdateRequestBody: BulkUpdateRequestBody) {
        bulkUpdateStatusMutableLiveData.postValue(DataResource.loading(null))
        viewModelScope.launch(dispatcher) {
            val dataResource = bulkUpdateTxnUseCase.execute(bulkUpdateRequestBody)
            Log.d(this@BulkUpdateVM.getTAG(), dataResource.state.toString())
            Log.d(this@BulkUpdateVM.getTAG(), dataResource.data?.listOfTxnIdAndStatus.toString())
            triggerRefreshIfApplicable(dataResource.data?.listOfTxnIdAndStatus)
        }
    }

    /**
     * Counts the false entries. With 5 results and 2 false, neither all failed nor none, so
     * partialError(2) is posted and a refresh starts. With 5 false, error(5) is posted and no
     * refresh runs. With all true, loaded(0) is posted and a refresh runs.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun triggerRefreshIfApplicable(listOfTxnIdAndStatus: List<Pair<String, Boolean>>?) {
        listOfTxnIdAndStatus?.let {
            if (listOfTxnIdAndStatus.isNotEmpty()) {
                /**
                 * true  - means successful transaction
                 * false - means unsuccessful transaction
                 */
                val transactionsFailureCount = listOfTxnIdAndStatus.count { !it.second }
                when {
                    transactionsFailureCount == listOfTxnIdAndStatus.size -> {
                        bulkUpdateStatusMutableLiveData.postValue(DataResource.error(transactionsFailureCount))
                        val event = Event("bulkUpdateTxnsCompleteError")
                            .addProp("transactionsFailureCount", transactionsFailureCount)
                        reporter.reportEvent(event)
                    }
                    transactionsFailureCount == 0 -> {
                        bulkUpdateStatusMutableLiveData.postValue(DataResource.loaded(transactionsFailureCount))
                        initiateRefreshUseCase.execute()
                        val event = Event("bulkUpdateTxnsCompleteSuccess")
                            .addProp("transactionsTotalCount", listOfTxnIdAndStatus.size)
                        reporter.reportEvent(event)
                    }
                    else -> {
                        bulkUpdateStatusMutableLiveData.postValue(DataResource.partialError(transactionsFailureCount))
                        initiateRefreshUseCase.execute()
                        val event = Event("bulkUpdateTxnsPartialError")
                            .addProp("transactionsFailureCount", transactionsFailureCount)
                            .addProp("transactionsTotalCount", listOfTxnIdAndStatus.size)
                        reporter.reportEvent(event)
                    }
                }
            } else {
                // An empty list is reported the same way as a null one, with a count of 0 and no
                // refresh.
                bulkUpdateStatusMutableLiveData.postValue(DataResource.error(0))
                reporter.reportEvent(Event("bulkUpdateTxnsListNullOrEmptyRefreshNotTriggered"))
            }
        } ?: kotlin.run {
            bulkUpdateStatusMutableLiveData.postValue(DataResource.error(0))
            reporter.reportEvent(Event("bulkUpdateTxnsListNullOrEmptyRefreshNotTriggered"))
        }
    }

    /**
     * A null tagIds leaves out tag data entirely, while an empty list gives a TagData with no
     * tags; a null categoryId leaves category null, and the other fields pass through unchanged.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getTransactionForBulkUpdate(
        id: String,
        accountId: String,
        type: String,
        description: String? = null,
        date: String? = null,
        notes: String? = null,
        categoryId: String? = null,
        tagIds: List<String>? = null
    ): TransactionForBulkUpdate {
        val listOfTagIds = mutableListOf<Tags>()
        tagIds?.let { idList ->
            idList.forEach { tagId ->
                listOfTagIds.add(Tags(tagId))
            }
        }
        var tagData: TagData? = null
        tagIds?.let {
            tagData = TagData(listOfTagIds)
        }

        var category: Category? = null
        categoryId?.let {
            category = Category(it)
        }
        return TransactionForBulkUpdate(
            id,
            accountId,
            type,
            description,
            date,
            notes,
            category,
            tagData
        )
    }

    /**
     * Gives every loaded transaction the same edited values, so only id, account id and type
     * differ between entries; it returns an empty list if no transactions have been loaded.
     */
    fun getTransactionListForBulkUpdate(
        bulkUpdateMerchantName: String? = null,
        bulkUpdateDate: String? = null,
        bulkUpdateNotes: String? = null,
        bulkUpdateCategoryId: String? = null,
        bulkUpdateTagIdsList: List<String>? = null
    ): List<TransactionForBulkUpdate> {
        val transactions = mutableListOf<TransactionForBulkUpdate>()
        txnDtosLiveData.value?.let { txndtosForBulkUpdateTxnIdsList ->
            txndtosForBulkUpdateTxnIdsList.forEach { singleTxnDto ->
                transactions.add(
                    getTransactionForBulkUpdate(
                        id = Utils.getTxnIdForRestCall(singleTxnDto),
                        accountId = Utils.getAccountIdForRestCall(singleTxnDto.accountId),
                        type = singleTxnDto.txnTypeStringForRestCall,
                        description = bulkUpdateMerchantName,
                        date = bulkUpdateDate,
                        notes = bulkUpdateNotes,
                        categoryId = bulkUpdateCategoryId,
                        tagIds = bulkUpdateTagIdsList
                    )
                )
            }
        }
        return transactions.toList()
    }

    fun setWalkThroughShown() {
        userPreferences.put("bulk_update_walkthrough_shown", true)
    }

    /**
     * True only for category id 40; a null id gives false.
     */
    fun isCategoryHideFromBudgetsAndTrends(categoryId: Long?): Boolean {
        return categoryId?.let {
            categoryId == 40L
        } ?:kotlin.run {
            false
        }
    }

    /**
     * True only for category id 20; a null id gives false.
     */
    fun isCategoryUncategorized(categoryId: Long?): Boolean {
        return categoryId?.let {
            categoryId == 20L
        } ?:kotlin.run {
            false
        }
    }

    /**
     * A null id gives false, so true means a non-null id with no category stored in CategoryDao.
     */
    fun isCategoryDtoNullForCategoryPickerScreen(selectedCategoryId: Long?): Boolean {
        return selectedCategoryId?.let {
            categoryDao.getDto(it) == null
        } ?:kotlin.run {
            false
        }
    }
}
