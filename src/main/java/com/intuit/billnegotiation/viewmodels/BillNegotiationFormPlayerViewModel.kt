/*
 * Hilt view model that fits the shared form-player base to bill negotiation, passing its feature,
 * reporter, repository, dispatcher and Gson up to that base. When a player flow completes, it
 * turns the flow's requested data into a JSON request string and pairs it with the flow's Stripe
 * key. Clicks send an analytics event tagged with the current biller's name.
 */
package com.intuit.billnegotiation.viewmodels

import android.app.Application

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.di.BillNegotiationFeatureQualifier
import com.intuit.billnegotiation.di.BillNegotiationLoggingQualifier
import com.intuit.billnegotiation.di.BillNegotiationRepositoryQualifier
import com.intuit.billnegotiation.model.RequestData
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.logging.IBillerReporter
import com.intuit.common.presentation.viewmodel.BaseFormPlayerViewModel
import com.intuit.common.presentation.viewmodel.getRequestedData
import com.intuit.player.jvm.core.player.state.CompletedState
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.feature.IMintFeature

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@HiltViewModel
class BillNegotiationFormPlayerViewModel @Inject constructor(
    @param:BillNegotiationFeatureQualifier private val _feature: IMintFeature,
    @param:BillNegotiationLoggingQualifier private val _reporter: IBillerReporter,
    @param:BillNegotiationRepositoryQualifier _repository: IBillersRepository,
    _dispatcher: CoroutineDispatcher = Dispatchers.IO,
    _gson: Gson,
    app: Application
) :
    BaseFormPlayerViewModel(
        app,
        _feature,
        _repository,
        _dispatcher,
        _reporter,
        _gson
    ) {
    override fun getFormDataFromState(state: CompletedState): Pair<String, String> {
        val requestedDateData = state.getRequestedData()
        // Set JSON object in Request Data object.
        requestDataObj = formatFromJson(requestedDateData, JsonObject::class.java)
        val requestData = formatFromJson(requestedDateData, RequestData::class.java)

        // Serializing the typed model means the returned request holds only the fields RequestData
        // maps, not every key of the raw data.
        val responseData = gson.toJson(requestData)
        // The second value is the Stripe key from the completed state's data model, or an empty
        // string when there is none.
        return Pair(responseData, state.getStripeApiKey())
    }

    override fun handleClickEvent(requestData: String?) {
        // The requestData argument is not used; the event carries only the biller name, which is
        // null when no biller or name is set.
        BeaconingUtil.handleEvent(
            getApplication()
            , "BillNegotiationInfo.Click",
            lookupObject = BillNegotiationLookupObject(
                bill_name = biller?.aeName
            )
        )
    }
}
