package com.lorlemex.core.util

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.core.trends.mercury.CashFlowMercuryViewModel
import com.lorlemex.data.trends.TrendData

import kotlinx.coroutines.CoroutineDispatcher

class CashflowMercuryModelFactory(
    private val bundle: Bundle?,
    private val trendByType: TrendData.TrendByType,
    private val dispatcherIO: CoroutineDispatcher,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always builds a CashFlowMercuryViewModel from the bundle (an empty one when null, which gives
     * the default spec), trend type and IO dispatcher.
     * modelClass is never checked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CashFlowMercuryViewModel(bundle ?: Bundle(), trendByType, dispatcherIO) as T
    }
}
