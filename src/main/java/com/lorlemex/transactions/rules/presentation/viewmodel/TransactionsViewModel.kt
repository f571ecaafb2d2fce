/*
 * Sends transaction updates triggered by list clicks and tracks how often the suggest-rules sheet
 * was dismissed. onClickAction runs the update use case on the injected dispatcher. On success it
 * stores the transaction through the DAO, may set a reset flag and report an event, and then
 * starts a refresh. The result and the caller's intent are posted to txnUpdatedLiveData. The three
 * dismiss-count methods share one preference key.
 */
package com.lorlemex.transactions.rules.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType
import com.lorlemex.transactions.rules.domain.usecase.IBaseUpdateTxnUseCase
import com.lorlemex.transactions.rules.domain.usecase.IInitiateRefreshUseCase
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.transactions.rules.utils.TransactionRulesConstants.DTO_NULL_FOR_UPDATE_TXN_REST_CALL
import com.lorlemex.transactions.rules.utils.TransactionRulesConstants.MAX_COUNT_TO_SHOW_DISMISS_POP_UP
import com.lorlemex.transactions.rules.utils.TransactionRulesConstants.SUGGEST_RULES_SHEET_DISMISSED_COUNT
import com.lorlemex.transactions.rules.utils.TransactionRulesConstants.TRANSACTION_RULE_CREATE_HISTORIC_REFRESH_REQUESTED
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class TransactionsViewModel @Inject constructor(
    app: Application,
    private val reporter: IReporter,
    @NamedUseCases(componentType = UseCaseComponentType.UpdateTransactionUseCase)
    private val updateTransactionUseCase: IBaseUpdateTxnUseCase,
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase)
    private val initiateRefreshUseCase: IInitiateRefreshUseCase,
    private val userPreferences: UserPreferences,
    private val txnDao: TxnDao,
    private val dispatcher: CoroutineDispatcher
) :
    AndroidViewModel(app) {

    /**
     * Holds the last (update succeeded, intent) pair; only onClickAction writes it, and
     * txnUpdatedLiveData exposes it read-only.
     */
    private val txnUpdatedMutableLiveData =
        MutableLiveData<Pair<Boolean, IClickItemListener.UserIntentType>>()

    val txnUpdatedLiveData: LiveData<Pair<Boolean, IClickItemListener.UserIntentType>>
        get() = txnUpdatedMutableLiveData

    fun onClickAction(txnDto: TxnDto?, userIntentType: IClickItemListener.UserIntentType) {
        // A null transaction is reported and dropped without posting, so observers get no result
        // for that click.
        if (txnDto == null) {
            reporter.reportEvent(Event(DTO_NULL_FOR_UPDATE_TXN_REST_CALL))
            return
        }
        viewModelScope.launch(dispatcher) {
            val txnUpdated = updateTransactionUseCase.execute(txnDto, txnDto.isLinkedToRule)
            if (txnUpdated) {
                // Runs only when the use case returns true, so a failed update leaves the stored
                // row alone; it comes before the refresh call.
                txnDao.replaceDto(txnDto)
                if (userIntentType == IClickItemListener.UserIntentType.CREATE_RULE_RESET_TXN) {
                    // Written only for CREATE_RULE_RESET_TXN, and before initiateRefreshUseCase
                    // runs.
                    userPreferences.put("mint.reset.transactions.on.rules.flow", true)
                    reporter.reportEvent(
                        Event(
                            TRANSACTION_RULE_CREATE_HISTORIC_REFRESH_REQUESTED
                        )
                    )
                }
                initiateRefreshUseCase.execute()
            }
            // Posted on success and failure alike. postValue is used because the coroutine runs on
            // the injected dispatcher, and setValue may only be called on the main thread.
            txnUpdatedMutableLiveData.postValue(Pair(txnUpdated, userIntentType))
        }
    }

    /**
     * Starts a refresh without any update and posts nothing to txnUpdatedLiveData.
     */
    fun refetchTransactionData() {
        viewModelScope.launch(dispatcher) {
            initiateRefreshUseCase.execute()
        }
    }

    fun suggestRulesSheetDismissed() {
        val dismissCount = userPreferences.getInt(SUGGEST_RULES_SHEET_DISMISSED_COUNT, 0)
        // The count stops one past the max: with a max of 2 it goes 0, 1, 2, 3, and later calls
        // leave it at 3.
        if (dismissCount > MAX_COUNT_TO_SHOW_DISMISS_POP_UP) return
        userPreferences.put(SUGGEST_RULES_SHEET_DISMISSED_COUNT, dismissCount + 1)
    }

    fun resetSuggestRulesSheetDismissCount() {
        userPreferences.put(SUGGEST_RULES_SHEET_DISMISSED_COUNT, 0)
    }

    /**
     * True only when the count equals the max: after the second dismissal (count 2) it is true,
     * and after the third (count 3) it is false until the reset method stores 0.
     */
    fun shouldShowSuggestRulesDismissPopUp(): Boolean {
        return userPreferences.getInt(SUGGEST_RULES_SHEET_DISMISSED_COUNT, 0) ==
                MAX_COUNT_TO_SHOW_DISMISS_POP_UP
    }
}
