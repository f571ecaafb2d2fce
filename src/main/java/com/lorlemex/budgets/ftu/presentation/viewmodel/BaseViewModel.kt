/*
 * Shared base for the FTU budget view models. getData checks the feature flag, marks loading, and
 * runs the subclass's onGetData on the injected dispatcher inside viewModelScope, which cancels
 * the work when the view model is cleared. Loading and error state reach the UI as LiveData.
 * Splunk events record the flag status and the start and end of each operation. Subclasses report
 * failures through postError, which also clears loading.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkEvent
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class BaseViewModel(
    private val logger: ILogger,
    val feature: IFeature,
    private val dispatcher: CoroutineDispatcher,
    private val splunkReporter: ISplunkReporter
) : ViewModel() {

    val error = MutableLiveData<ErrorInfo>()
    val loading = MutableLiveData<TaskInfo>()

    fun getData() {
        if (feature.isEnabled()) {
            reportFtuEnabled()
            // Set with value, so getData must be called on the main thread; later updates use
            // postValue because they run on the dispatcher.
            loading.value = TaskInfo(loading = true)

            runInDispatcher {
                onGetData()
                // Clears loading after onGetData returns, even when postError has already cleared
                // it, so a failed fetch posts loading false twice.
                loading.postValue(TaskInfo(loading = false))
            }
        } else {
            reportFtuDisabled()
            logger.w(TAG, "FTU feature is not enabled")
        }
    }

    /**
     * Runs on the dispatcher given to the constructor; implementations publish results through
     * their own LiveData or through postError.
     */
    abstract suspend fun onGetData()

    fun runInDispatcher(action: suspend () -> Unit) {
        viewModelScope.launch(dispatcher) {
            reportFtuOperationStarted()
            // If action throws, the ended event is not reported and the exception goes to the
            // coroutine scope.
            action()
            reportFtuOperationEnded()
        }
    }

    fun postError(message: String, title: String? = null) {
        postError(ErrorInfo(message, title))
    }

    /**
     * Clears loading before posting the error; because both updates use postValue, this can be
     * called from background threads.
     */
    fun postError(errorInfo: ErrorInfo) {
        loading.postValue(TaskInfo(loading = false))
        error.postValue(errorInfo)
    }

    //Splunk
    private fun reportFtuDisabled() {
        SplunkEvent(FTU_ENABLED_STATUS)
            .apply { set(IS_FTU_ENABLED, feature.isEnabled().toString()) }
            .let { splunkReporter.report(it) }
    }

    private fun reportFtuEnabled() {
        SplunkEvent(FTU_ENABLED_STATUS)
            .apply {
                set(IS_FTU_ENABLED, true.toString())
                set(IS_L2_INCOME_ENABLED, true.toString())
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportFtuOperationStarted() {
        SplunkEvent(FTU_OPERATION_PROGRESS_STATUS)
            .apply { set(IS_COMPLETED, false.toString()) }
            .let { splunkReporter.report(it) }
    }

    private fun reportFtuOperationEnded() {
        SplunkEvent(FTU_OPERATION_PROGRESS_STATUS)
            .apply { set(IS_COMPLETED, true.toString()) }
            .let { splunkReporter.report(it) }
    }

    companion object {
        const val ERROR_MESSAGE = "We weren't able to update your changes. Please try again."
        const val ERROR_MESSAGE_INCOME =
            "We weren't able to save your monthly income. Please re-enter the amount."
        const val FETCH_ERROR_MESSAGE = "We weren't able to fetch your budgets. Please try again."
        const val NO_AMOUNT_ERROR = "Please add an amount to create a budget"
        const val FTU_ENABLED_STATUS = "budgets_ftu_ftuEnabledStatus"
        const val IS_FTU_ENABLED = "isFtuEnabled"
        const val FTU_OPERATION_PROGRESS_STATUS = "budgets_ftu_ftuOperationStatus"
        const val IS_COMPLETED = "isCompleted"
        const val IS_L2_INCOME_ENABLED = "isL2IncomeFtuEnabled"
        const val NULL_AMOUNT_ERROR_TITLE = "Invalid budget"
    }

    /**
     * Only builds the ErrorInfo for a missing budget amount, so callers must post it themselves.
     */
    fun getInvalidAmountError(): ErrorInfo {
        return ErrorInfo(
            NO_AMOUNT_ERROR,
            NULL_AMOUNT_ERROR_TITLE
        )
    }
}
