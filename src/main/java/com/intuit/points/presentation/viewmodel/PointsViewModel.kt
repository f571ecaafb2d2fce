/*
 * Loads historical points rings and ways-to-earn entries for observers. Each trigger posts a
 * loading Result, then calls the points data bridge on the injected dispatcher inside
 * viewModelScope and posts the returned Result to its own LiveData, read through the getter
 * functions. The two streams are independent, and their coroutines are cancelled when the view
 * model is cleared.
 */
package com.intuit.points.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.points.domain.usecase.databridge.PointsQueryDataBridge
import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultLoading
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.intuit.shared.model.points.WaysToEarnResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class PointsViewModel @Inject constructor(
    private val pointsQueryDataBridge: PointsQueryDataBridge,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val ringDataLiveData = MutableLiveData<Result<PaginatedObject<RingDataResponse>>>()
    private val waysToEarnLiveData = MutableLiveData<Result<List<WaysToEarnResponse>>>()

    fun ringData(): LiveData<Result<PaginatedObject<RingDataResponse>>> = ringDataLiveData

    fun waysToEarn(): LiveData<Result<List<WaysToEarnResponse>>> = waysToEarnLiveData

    fun getRings() {
        ringDataLiveData.postValue(ResultLoading())
        viewModelScope.launch(dispatcher) {
            // The timeframe is fixed to the last twelve months, so callers cannot choose another
            // range.
            ringDataLiveData.postValue(pointsQueryDataBridge.getHistoricalRings(TIMEFRAMES.LAST_12_MONTHS))
        }
    }

    fun getWaysToEarn()
    {
        waysToEarnLiveData.postValue(ResultLoading())
        viewModelScope.launch(dispatcher)
        {
            // The date is taken when the coroutine runs, not when getWaysToEarn is called, so each
            // call queries with the current time.
            val date = Date()
            waysToEarnLiveData.postValue(pointsQueryDataBridge.getWaysToEarn(date))
        }
    }
}
