/*
 * Loads expense recommendations through an injected use case and turns them into one flat list for
 * the adapter, with header strings between BudgetSuggestion items. BaseViewModel.getData runs
 * onGetData on a background dispatcher. Each fetch first reports a request event. On failure it
 * reports a failure event and posts the shared fetch error. On success it reports the list and,
 * when the list is non-empty, formats it and posts it through expenseRecommendations.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkEvent
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.ExpenseRecommendationUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.util.TAG

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class AddExpenseCategoryViewModel @Inject constructor(
    @ExpenseRecommendationUseCaseQualifier private val getExpenseRecommendations: IUseCase<List<BudgetSuggestion>>,
    private val logger: ILogger,
    feature: IFeature,
    dispatcher: CoroutineDispatcher,
    private val splunkReporter: ISplunkReporter
) : BaseViewModel(logger, feature, dispatcher, splunkReporter) {

    /**
     * Each item is either a String header or a BudgetSuggestion row, so the adapter has to check
     * every element's type.
     */
    val expenseRecommendations: LiveData<ArrayList<Any>> get() = _expenseRecommendations
    private val _expenseRecommendations = MutableLiveData<ArrayList<Any>>()

    override suspend fun onGetData() {
        logger.d(TAG, "onGetData")
        reportSplunkGetDataRequest()
        val result = getExpenseRecommendations.invoke()
        if (result.hasError()) {
            logger.w(TAG, "Get Expense Recommendations Error")
            reportSplunkGetDataFailure(result.errorMessage)
            postError(FETCH_ERROR_MESSAGE)
        } else {
            val list = result.data
            logger.i(TAG, "Expense Recommendations : $list")
            reportSplunkGetDataSuccess(list)
            // A null or empty result posts nothing, so observers keep whatever list they last
            // received.
            if (!list.isNullOrEmpty()) {
                logger.i(TAG, "Expense Recommendations Size : ${list.size}")
                formatExpenseList(list)
            }
        }
    }

    // Adds the "Top recommendations" and "Other expenses" headers around the suggestions
    private fun formatExpenseList(budgetSuggestionList: List<BudgetSuggestion>) {
        val list = arrayListOf<Any>()
        // Counts only the items tagged RECOMMENDATION; when there are none, the lookup finds no
        // key and the count falls back to 0.
        val recommendationCount =
            budgetSuggestionList.groupingBy { it.recommendationType }.eachCount()[BudgetSuggestion.RecommendationType.RECOMMENDATION]
                ?: 0

        // The header positions assume recommendations come first in the input. For example, 2
        // recommendations followed by 3 others gives [Top, r1, r2, Other, o1, o2, o3], with the
        // Other header inserted at index 2 + 1 = 3.
        if (1 <= recommendationCount && 3 >= recommendationCount) {
            list.add("Top recommendations")
            list.addAll(budgetSuggestionList)
            list.add(recommendationCount + 1, "Other expenses")
        } else if (recommendationCount > 3) {
            list.add("Top recommendations")
            list.addAll(budgetSuggestionList)
            // With more than three recommendations, only the first three sit under Top. For
            // example, 5 recommendations and 2 others gives [Top, r1, r2, r3, Other, r4, r5, o1,
            // o2].
            list.add(4, "Other expenses")
        } else {
            // With no recommendations, every item goes under Other; an empty input posts an empty
            // list.
            if (budgetSuggestionList.isNotEmpty()) {
                list.add("Other expenses")
                list.addAll(budgetSuggestionList)
            }
        }
        // Uses postValue because this runs on the background dispatcher, not the main thread.
        _expenseRecommendations.postValue(list)
    }

    //Splunk
    private fun reportSplunkGetDataRequest() {
        val splunkEvent = SplunkEvent(GET_EXPENSE_RECOMMENDATIONS)
        splunkReporter.report(splunkEvent)
    }

    private fun reportSplunkGetDataFailure(erroMessage: String?) {
        val splunkEvent = SplunkEvent(GET_EXPENSE_RECOMMENDATIONS_FAILURE)
        // A null error message is reported as UnKnown, so the failure event always carries a
        // fail_reason.
        splunkEvent.set("fail_reason", erroMessage ?: "UnKnown")
        splunkReporter.report(splunkEvent)
    }

    private fun reportSplunkGetDataSuccess(list: List<BudgetSuggestion>?) {
        val splunkEvent = SplunkEvent(GET_EXPENSE_RECOMMENDATIONS_SUCCESS)
        if (list == null) {
            splunkEvent.set("list", "null")
        } else {
            // The size and the full list text are sent as strings, because every field set on the
            // event here is a string.
            splunkEvent.set("list_size", list.size.toString())
            splunkEvent.set(RECOMMENDATIONS, list.toString())
        }
        splunkReporter.report(splunkEvent)
    }

    companion object {
        const val GET_EXPENSE_RECOMMENDATIONS = "budgets_ftu_getExpenseRecommendations"
        const val GET_EXPENSE_RECOMMENDATIONS_SUCCESS =
            "budgets_ftu_getExpenseRecommendations_success"
        const val GET_EXPENSE_RECOMMENDATIONS_FAILURE =
            "budgets_ftu_getExpenseRecommendations_failed"
        const val RECOMMENDATIONS = "recommendations"
    }

}
