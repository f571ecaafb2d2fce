/*
 * Backs the transaction rules screen: it loads the rule list, updates or deletes a rule, and reads
 * and writes two user preference flags. Each action first posts a loading state to a LiveData. It
 * then runs an injected use case in viewModelScope on the injected dispatcher and posts the result
 * when it finishes. The rule list stream carries both the first fetch and the results of
 * update-or-delete-and-refetch, so observers see one list that is replaced after each change.
 * Single-rule deletion reports on a separate Boolean stream and, on success, unlinks the given
 * transaction in the local database.
 */
package com.lorlemex.transactions.rules.presentation.viewmodel

import android.app.Application
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.reports.IReporter
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType
import com.lorlemex.transactions.rules.domain.usecase.IBaseBooleanUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseGetRulesListUseCase
import com.lorlemex.transactions.rules.domain.usecase.IBaseModifyRulesUseCase
import com.lorlemex.transactions.rules.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.util.TAG

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class TransactionRulesViewModel @Inject constructor(
    app: Application,
    private val reporter: IReporter,
    private val userPreferences: UserPreferences,
    @NamedUseCases(componentType = UseCaseComponentType.GetRulesUseCase) private val getRulesListUseCase: IBaseGetRulesListUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.DeleteAndRefetchRuleUseCase) private val deleteRuleAndRefetchTransactionRules: IBaseModifyRulesUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.UpdateAndRefetchRulesUseCase) private val updateAndRefetchRulesUseCase: IBaseModifyRulesUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.DeleteRuleUseCase) private val deleteTransactionRuleUseCase: IBaseBooleanUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase) private val initiateRefreshUseCase: IInitiateRefreshUseCase,
    private val txnDao: TxnDao,
    private val dispatcher: CoroutineDispatcher,
) : AndroidViewModel(app) {

    /**
     * Rule list state, written by getRulesData and onClickAction; onClickAction also reads its
     * current value back to keep the list visible while loading.
     */
    private val dataResourceMutableLiveData = MutableLiveData<DataResource<ListOfTransactionRules>>()
    private val ruleSelectedMutableLiveData = MutableLiveData<TransactionRulesEntity>()
    /**
     * Written only by onClickDeleteRule, so observers of this stream never see list refreshes.
     */
    private val ruleUpdatedMutableLiveData = MutableLiveData<DataResource<Boolean>>()

    val dataResourceLiveData: LiveData<DataResource<ListOfTransactionRules>> =
        dataResourceMutableLiveData

    val ruleSelectedLiveData: LiveData<TransactionRulesEntity> = ruleSelectedMutableLiveData

    val ruleUpdatedLiveData: LiveData<DataResource<Boolean>> = ruleUpdatedMutableLiveData

    /**
     * Lets tests call onCleared directly, which cancels viewModelScope and any coroutine these
     * methods still have running.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun clearViewModel() {
        onCleared()
    }

    /**
     * fetches all the rules [use case]
     * */
    fun getRulesData() {
        // Loading carries null data, so a full fetch drops any list shown before it.
        dataResourceMutableLiveData.postValue(DataResource.loading(null))
        viewModelScope.launch(dispatcher) {
            // The safe cast checks only that the value is a DataResource, because the type
            // argument is erased at runtime. Any other return type becomes null, and that null is
            // posted.
            val result = getRulesListUseCase.execute<DataResource<List<Any>>>() as? DataResource<ListOfTransactionRules>
            dataResourceMutableLiveData.postValue(result)
        }
    }

    fun setRuleSelected(value: TransactionRulesEntity) {
        ruleSelectedMutableLiveData.postValue(value)
    }

    /** updates or deletes the selected rule */
    fun onClickAction(
        transactionRulesEntity: TransactionRulesEntity, userIntentType: IClickItemListener.UserIntentType,
    ) {
        // Loading keeps the current list as its data, so the screen can still show the rules while
        // the change runs.
        dataResourceMutableLiveData.postValue(
            DataResource.loading(dataResourceLiveData.value?.data)
        )
        viewModelScope.launch(dispatcher) {
            // Matches on the intent's value rather than the enum constant itself. Any other intent
            // type yields null, which is posted and ends the loading state without data.
            val result = when (userIntentType.value) {
                IClickItemListener.UserIntentType.UPDATE_RULE_REFETCH_RULES.value -> {
                    Log.d(TAG, "Update rule and refetch rules")
                    /** updates the rule and fetches all rules */
                    updateAndRefetchRulesUseCase.execute(transactionRulesEntity) as? DataResource<ListOfTransactionRules>
                }
                IClickItemListener.UserIntentType.DELETE_RULE_REFETCH_RULES.value -> {
                    Log.d(TAG, "Delete rule and refetch rules")
                    /** deletes the rules and fetches all rules */
                    deleteRuleAndRefetchTransactionRules.execute(transactionRulesEntity) as? DataResource<ListOfTransactionRules>
                }
                else -> null
            }
            dataResourceMutableLiveData.postValue(result)
        }
    }

    fun onClickDeleteRule(transactionRulesEntity: TransactionRulesEntity, txnDto: TxnDto?) {
        // Loading is posted with false as its data, before the delete has run.
        ruleUpdatedMutableLiveData.postValue(DataResource.loading(false))
        viewModelScope.launch(dispatcher) {
            val result = deleteTransactionRuleUseCase.execute(transactionRulesEntity)
            // The transaction is unlinked only when the delete returned true and a transaction was
            // passed. With a null txnDto, only the rule is deleted.
            if (result && txnDto != null) {
                txnDto.isLinkedToRule = false
                txnDto.setDescriptionRuleId(null)
                // The database write happens before the result is posted, so observers that react
                // to success see the transaction already unlinked.
                txnDao.replaceDto(txnDto)
            }
            // Posted whether the delete succeeded or not; observers tell the cases apart by the
            // Boolean.
            ruleUpdatedMutableLiveData.postValue(DataResource.loaded(result))
        }
    }

    /**
     * Returns true until a value has been stored under this key.
     */
    fun getSuggestRulesToggle(): Boolean {
        return userPreferences.getBoolean(
            "suggest_transactions_rules_dialog", true
        )
    }

    /**
     * Writes the same key that getSuggestRulesToggle reads.
     */
    fun setSuggestRulesToggle(value: Boolean) {
        userPreferences.put("suggest_transactions_rules_dialog", value)
    }

    /**
     * whether the user should see the rules first time experience
     */
    var isRulesFtuUser: Boolean
        get() = userPreferences.getBoolean("rules_ftu_user", true)
        set(value) {
            // Persists under the key the getter reads; the getter reports true until false is
            // stored here.
            userPreferences.put("rules_ftu_user", value)
        }
}
