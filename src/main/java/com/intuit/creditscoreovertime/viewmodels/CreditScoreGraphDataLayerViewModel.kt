/*
 * Fetches credit score data through a DataLayer and publishes it as LiveData. Callers run the two
 * suspend grab methods, and each one builds a query operation, performs it, and posts the parsed
 * result. The posted value is null when a GraphQL error is logged or when no response comes back.
 * Score history goes through three steps: getMostRecentEntries keeps the newest entry in each
 * calendar month, generateList turns dates into month offsets back from the newest entry, and
 * generateTrimmedList cuts those into windows of 3, 4, 6 and 12 months with oldest-first x
 * indices.
 */
package com.intuit.creditscoreovertime.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import com.intuit.creditscoreovertime.common.logging.logCreditScoreOverTime
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphLists
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphValue
import com.intuit.creditscoreovertime.creditscorehistory.operation.GetCreditScoreHistoryQueryOperation
import com.intuit.creditscoreovertime.creditscorehistory.operation.GetCurrentCreditScoreDeltaQueryOperation
import com.intuit.datalayer.DataLayer
import com.intuit.shared.model.CreditScoreHistory
import com.intuit.shared.model.CurrentCreditScoreDelta
import com.lorlemex.util.GraphQLErrorFormatting

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CreditScoreGraphDataLayerViewModel(val dataRepository: DataLayer) :
    CreditScoreGraphViewModel() {
    companion object {
        /**
         * Passed as the only argument to the history query operation.
         */
        const val CREDIT_SCORE_HISTORY_LIMIT = 60
    }

    /**
     * Tag attached to the error logs written by both fetch methods.
     */
    private val TAG = "CreditScoreGraphViewModel"

    /**
     * The mutable backing field stays private and is exposed only through the read-only LiveData
     * below, so only this class can post values.
     */
    private val mutableCreditScoresHistory = MutableLiveData<CreditScoreGraphLists>()
    override val creditScoresHistory: LiveData<CreditScoreGraphLists>
        get() {
            return mutableCreditScoresHistory
        }

    private val mutableCurrentCreditScoreDelta = MutableLiveData<CurrentCreditScoreDelta>()
    override val currentCreditScoreDelta: LiveData<CurrentCreditScoreDelta>
        get() {
            return mutableCurrentCreditScoreDelta
        }

    /**
     * postValue can be called off the main thread, and a null result is posted as-is, so observers
     * must handle null lists.
     */
    override suspend fun grabCreditScoreHistory() {
        val operation =
            GetCreditScoreHistoryQueryOperation(
                CREDIT_SCORE_HISTORY_LIMIT
            )
        mutableCreditScoresHistory.postValue(getCreditScoreGraphData(operation))
    }

    override suspend fun grabCurrentCreditScoreDelta() {
        val operation =
            GetCurrentCreditScoreDeltaQueryOperation()
        mutableCurrentCreditScoreDelta.postValue(getCurrentCreditScoreDelta(operation))
    }

    suspend fun getCurrentCreditScoreDelta(operation: GetCurrentCreditScoreDeltaQueryOperation): CurrentCreditScoreDelta? {
        // If the error cannot be logged, the code falls through and still uses any networkResponse
        // returned alongside the error.
        val result = dataRepository.perform(operation)
        result.graphQLError?.let {
            // only bail out when the error could be logged
            CreditScoreOverTime.sandbox?.loggingDelegate?.logCreditScoreOverTime(
                LogLevelType.error,
                "GetCreditScore network Error message=${GraphQLErrorFormatting.formatGraphQLError(
                    it
                )}",
                TAG
            )?.let { return null }
        }
        var creditScoreDelta: CurrentCreditScoreDelta? = null
        // With no response, the method returns null and that null gets posted.
        result.networkResponse?.let {
            creditScoreDelta = CurrentCreditScoreDelta(
                it.vantageScore,
                it.deltaVantageScore
            )
        }
        return creditScoreDelta
    }

    suspend fun getCreditScoreGraphData(operation: GetCreditScoreHistoryQueryOperation): CreditScoreGraphLists? {
        val result = dataRepository.perform(operation)
        result.graphQLError?.let {
            // only bail out when the error could be logged
            CreditScoreOverTime.sandbox?.loggingDelegate?.logCreditScoreOverTime(
                LogLevelType.error,
                "GetCreditScore network Error message=${GraphQLErrorFormatting.formatGraphQLError(
                    it
                )}",
                TAG
            )?.let { return null }
        }
        var creditScoreGraphList: CreditScoreGraphLists? = null
        result.networkResponse?.let {
            // The response list is reduced to one entry per month with month offsets, and then
            // trimmed once per window.
            val entryList = generateList(getMostRecentEntries(it))

            // A limit of 3 keeps offsets 0, 1 and 2, so the newest entry's month and the two
            // months before it.
            val oneMonthModel = generateTrimmedList(entryList, 3)
            val twoMonthModel = generateTrimmedList(entryList, 4)
            val threeMonthModel = generateTrimmedList(entryList, 6)
            val sixMonthModel = generateTrimmedList(entryList, 12)
            creditScoreGraphList =
                CreditScoreGraphLists(
                    oneMonthModel,
                    twoMonthModel,
                    threeMonthModel,
                    sixMonthModel
                )
        }
        return creditScoreGraphList
    }

    private fun getMostRecentEntries(list: List<CreditScoreHistory>): List<Pair<Calendar, CreditScoreHistory>> {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        format.isLenient = false

        // get Calendar object for each entry
        val map = linkedMapOf<Calendar, CreditScoreHistory>()
        // Entries without a reportDate are skipped. Entries sharing the same timestamp collapse
        // into one key, and the later one wins.
        list.forEach saveMostRecentEntries@{ entry ->
            val creditScoreDate = entry.reportDate ?: return@saveMostRecentEntries

            val calendar = Calendar.getInstance()
            calendar.time = creditScoreDate
            map[calendar] = entry
        }

        // sort the map based on key (recent date first)
        val sortedMap = map.toSortedMap(compareByDescending { it })

        // only need the most recent item for each month (starting from most recent)
        val mostRecentEntries = arrayListOf<Pair<Calendar, CreditScoreHistory>>()
        var lastMonth: Int? = null
        var lastYear: Int? = null
        // Entries are visited newest first, so comparing each one with the last saved month is
        // enough to keep only the first, newest entry of every month.
        sortedMap.entries.forEach saveMostRecentEntries@{
            val calendar = it.key
            val entry = it.value

            val currentYear = calendar[Calendar.YEAR]
            val currentMonth = calendar[Calendar.MONTH] + 1

            var shouldSaveEntry = false
            when {
                lastMonth == null && lastYear == null -> shouldSaveEntry = true // first time
                // The year is checked as well as the month, so the same month in different years
                // still counts as a new month.
                lastYear == null || lastYear != currentYear -> shouldSaveEntry = true
                lastMonth == null || lastMonth != currentMonth -> shouldSaveEntry = true
            }

            if (shouldSaveEntry) {
                lastYear = currentYear
                lastMonth = currentMonth
                mostRecentEntries.add(Pair(calendar, entry))
            }
        }

        return mostRecentEntries
    }

    /**
     * Days are ignored. For example, November of year Y (month 10) to February of Y+1 (month 1)
     * gives 12·1 + (1−10) = 3. The result is positive when comparisonDate is the later one.
     */
    private fun monthDifferenceBetweenDates(
        comparisonDate: Calendar,
        startingDate: Calendar
    ): Int {
        return 12 * (comparisonDate[Calendar.YEAR] - startingDate[Calendar.YEAR]) +
                (comparisonDate[Calendar.MONTH] - startingDate[Calendar.MONTH])
    }

    private fun generateList(data: List<Pair<Calendar, CreditScoreHistory>>): List<Pair<Int, CreditScoreHistory>> {
        val list = mutableListOf<Pair<Int, CreditScoreHistory>>()

        // This is set from the first element, which is the newest entry. Each offset therefore
        // counts months back from it: 0 for the newest, and it increases down the list, with gaps
        // where months have no entry.
        var createdOnDate: Calendar? = null
        data.forEach {
            val dateNow = it.first
            val entry = it.second
            if (createdOnDate == null) {
                createdOnDate = dateNow
            }

            // The non-null assertion holds because createdOnDate is assigned on the first
            // iteration.
            val pastEntry =
                Pair(
                    monthDifferenceBetweenDates(
                        createdOnDate!!,
                        dateNow
                    ), entry
                )
            list.add(pastEntry)
        }
        return list
    }

    private fun generateTrimmedList(data: List<Pair<Int, CreditScoreHistory>>, monthLimit: Int): List<CreditScoreGraphValue> {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.isLenient = false

        val formatForDisplay = SimpleDateFormat("M/dd", Locale.US)
        formatForDisplay.isLenient = false

        // The input list will be in descending order --> 0 is the most recent entry, 1 the second, etc.
        val graphValueList = mutableListOf<CreditScoreGraphValue>()
        for (i in data.indices) {
            // Offsets rise along the list, so the first one at or past the limit ends the loop.
            if (data[i].first >= monthLimit) break

            val scoreIndex = data[i].first.toFloat()
            val date = data[i].second.reportDate
            val dateForDisplay = formatForDisplay.format(date?.time)
            // An entry with no vantageScore is dropped, but its month still counts toward the
            // limit.
            val score = data[i].second.vantageScore ?: continue
            val graphValue = CreditScoreGraphValue(
                scoreIndex,
                score.toFloat(),
                dateForDisplay
            )
            graphValueList.add(graphValue)
        }

        // Reverse because we want the lowest index to be the oldest entry
        graphValueList.reverse()

        // A new list is generated for index, must offset appropriately in case limits are present
        if (graphValueList.size > 0) {
            val maxIndex = graphValueList[0].index
            // For example, offsets 0, 1, 3 reverse to 3, 1, 0 and then become indices 0, 2, 3. The
            // oldest entry sits at 0, and the gap for the missing month is kept.
            graphValueList.indices.forEach { graphValueList[it].index = maxIndex - graphValueList[it].index }
        }

        return graphValueList
    }
}
