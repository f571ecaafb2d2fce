/*
 * Gives the UI Compass screen results as LiveData. At construction the view model subscribes to
 * the data store flow for the Compass identifier. callCompass runs a fetch operation through the
 * DataLayer, and its result arrives through that flow. A loaded state posts the response, while a
 * load error reports an event with the REST code and message and posts null, so observers must
 * handle a null value. The subscription runs in viewModelScope and ends when the ViewModel is
 * cleared.
 */
package com.intuit.compass.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.operations.DataLayerOperation
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.dataidentifier.CompassDataIdentifier
import com.intuit.shared.model.CompassResponse
import com.intuit.shared.operations.FetchCompassScreenOperation
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CompassViewModel(
    private val dataLayer: DataLayer,
    private val reporter: Reporter
) : ViewModel() {
    private val _liveData = MutableLiveData<CompassResponse>()
    val liveData: LiveData<CompassResponse> = _liveData
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var ioContext: CoroutineDispatcher = Dispatchers.IO

    val compassIdentifier = CompassDataIdentifier()

    init {
        // The unchecked cast lets the typed identifier be passed to store methods that take
        // DataIdentifier<Any>.
        @Suppress("UNCHECKED_CAST")
        with(
            dataLayer.dataStore.getIdentifierFlow(
                compassIdentifier as DataIdentifier<Any>
            )
        ) {
            viewModelScope.launch {
                dataLayer.dataStore.clearStoreIdentifier(
                    compassIdentifier as DataIdentifier<Any>
                ) // drops previously loaded data before collecting
                collect { data ->
                    when (data) {
                        is DataState.Loaded<*> -> _liveData.postValue(data.data as CompassResponse?)
                        is DataState.LoadingError<*> -> {
                            // The event is reported only when the error carries a REST error, but
                            // null is still posted below either way.
                            data.error.restError?.let {
                                reporter.reportEvent(
                                    Event("FetchCompassScreen")
                                        .addProp(
                                            "errorMessage",
                                            "${it.code}: ${it.message}"
                                        )
                                )
                            }
                            _liveData.postValue(null)
                        }

                        is DataState.Empty<*> -> Unit
                        else -> Unit
                    }
                }
            }
        }
    }

    fun callCompass(context: Context?, operation: FetchCompassScreenOperation) {
        // perform runs on ioContext, off the main thread. Its result is not returned here; it
        // reaches liveData through the collector started in init.
        viewModelScope.launch(ioContext) {
            // Timing is logged only when a context is given, and the operation runs either way.
            context?.let {
                PerformanceLogger.start(it, "callCompass")
            }
            dataLayer.perform(operation)
            context?.let {
                PerformanceLogger.end(context, "callCompass")
            }
        }
    }
}
