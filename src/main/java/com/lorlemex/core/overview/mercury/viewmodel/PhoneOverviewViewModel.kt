/*
 * Exposes two read-only LiveData streams to the phone overview screen. One is a flag that turns
 * true once the graph has loaded. The other holds the points awarded for checking the overview.
 * redeemOverviewPoints runs in viewModelScope on the injected dispatcher, so the work is cancelled
 * when the ViewModel is cleared.
 */
package com.lorlemex.core.overview.mercury.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.model.ResultLoaded
import com.lorlemex.points.data.databridge.PointsAddDataBridge

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class PhoneOverviewViewModel @Inject constructor(
    private val pointsAddDataBridge: PointsAddDataBridge,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val graphLoadedLiveData = MutableLiveData(false)
    private val receivedPointLiveData = MutableLiveData<Int?>()
    fun setGraphLoaded() {
        // postValue lets callers set the flag from any thread.
        graphLoadedLiveData.postValue(true)
    }

    val graphLoaded: LiveData<Boolean>
        get() = graphLoadedLiveData

    val receivedPoint: LiveData<Int?>
        get() = receivedPointLiveData

    fun redeemOverviewPoints() {
        viewModelScope.launch(dispatcher) {
            // Results other than ResultLoaded are ignored. A null or zero pointsAchieved is also
            // not posted, so observers only ever see positive amounts.
            when (val result = pointsAddDataBridge.redeemPoints(MintPointsId.CHECK_OVERVIEW)) {
                is ResultLoaded -> if ((result.data.pointsAchieved ?: 0) > 0) receivedPointLiveData.postValue(
                    result.data.pointsAchieved
                )

                else -> {}
            }
        }
    }
}
