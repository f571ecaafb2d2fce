/*
 * A ViewModel that holds the sweepstakes entity, the user's amount details and the FI connection
 * flag as LiveData, and derives one integer screen state from them. fetchSweepstakesData and
 * fetchDataFromNetwork post entities from the repository, and fetchIsFIConnected posts the
 * connection flag. sweepstakesState combines the flag and the entity into one of the companion
 * constants. The amount details change only through the data-layer flow collected in init;
 * fetchUserAmount discards what the repository returns.
 */
package com.lorlemex.sweepstakes.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.DataState
import com.intuit.service.ServiceCaller
import com.intuit.shared.dataidentifier.SweepstakesUserAmountDetails
import com.intuit.shared.model.SweepstakesEntity
import com.intuit.shared.model.UserAmountDetails
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.SweepstakesFeature
import com.lorlemex.sweepstakes.data.repository.ISweepstakesRepository
import com.lorlemex.sweepstakes.utils.combineWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class SweepstakesViewModel(val app: Application, private val sweepstakesRepository: ISweepstakesRepository) : AndroidViewModel(app) {

    private val isConnectedToFIMutableLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    fun isConnectedToFILiveData(): LiveData<Boolean> {
        return isConnectedToFIMutableLiveData
    }

    private val sweepstakesMutableLiveData: MutableLiveData<SweepstakesEntity> = MutableLiveData<SweepstakesEntity>()
    val sweepstakesLiveData: LiveData<SweepstakesEntity>
        get() {
            return sweepstakesMutableLiveData
        }

    private val userAmountMutableLiveData: MutableLiveData<UserAmountDetails> = MutableLiveData<UserAmountDetails>()
    val userAmountLiveData: LiveData<UserAmountDetails>
        get() {
            return userAmountMutableLiveData
        }

    init {

        val identifierFlowDP : Flow<DataState<UserAmountDetails>> = DataLayer.dataStore.getIdentifierFlow(SweepstakesUserAmountDetails()) as Flow<DataState<UserAmountDetails>>
        viewModelScope.launch {
            // A Loaded state posts its data and a LoadingError state is reported as an event. Any
            // other DataState is ignored.
            identifierFlowDP.collect{
                (it as? DataState.Loaded)?.let{
                    userAmountMutableLiveData.postValue(it.data)
                } ?: (it as? DataState.LoadingError)?.let{
                    Reporter.getInstance(app.applicationContext).reportEvent(Event("sweepstakesAmountObserverRepoDataStateLoadingError").addProp("error_description", it.error))
                }
            }
        }
    }

    /**
     * A null entity gives NOT_INITIALISED (4). If the feature is eligible and live and the FI flag
     * has arrived, the result is FI_NOT_CONNECTED (1) only when FI is not connected and there are
     * no logged-in days. For example, false with 3 days gives ACTIVE (0). If the flag is still
     * null but the post-sweepstakes flag is set, the result is 3. Otherwise it is 2.
     */
    val sweepstakesState = isConnectedToFILiveData().combineWith(sweepstakesMutableLiveData) { showConnectFIScreen: Boolean?, sweepstakesEntity: SweepstakesEntity? ->
        sweepstakesEntity?.let {
            val isLive = sweepstakesEntity.sweepstakesData?.sweepstakesConfig?.isLive == true
            val isPostSweepStakesDataAvailable =
                sweepstakesEntity.sweepstakesData?.userLoginDetails?.showPostSweepstakesScreen == true
            val loggedInDays = sweepstakesEntity.sweepstakesData?.userLoginDetails?.loggedInDays?:0
            val featureEligible = SweepstakesFeature.getInstance(app).isEligible()

            if (featureEligible && isLive && showConnectFIScreen != null) {
                // no FI connected and no logged-in days yet
                if (!showConnectFIScreen && loggedInDays <= 0) {
                    SWEEPSTAKES_FI_NOT_CONNECTED_STATE
                } else SWEEPSTAKES_ACTIVE_STATE
            } else if (featureEligible && isPostSweepStakesDataAvailable) {
                POST_SWEEPSTAKES_ACTIVE
            } else SWEEPSTAKES_NOT_ELIGIBLE
        } ?: SWEEPSTAKES_NOT_INITIALISED

    }

    fun fetchSweepstakesData() {
        viewModelScope.launch {
            // The cached entity is posted first, so the UI has something to show before the
            // network call.
            val sweepstakesEntityData = sweepstakesRepository.fetchSweepstakesDataFromDB()
            sweepstakesEntityData?.let { model ->
                sweepstakesMutableLiveData.postValue(model)
            }

            // A null DB result counts as invalid, so the network is also queried when nothing is
            // cached.
            if (!isSweepstakesDataValid(sweepstakesEntityData)) {
                val sweepstakesNetworkData = sweepstakesRepository.fetchSweepstakesDataFromNetwork()
                sweepstakesNetworkData?.let {
                    sweepstakesMutableLiveData.postValue(it)
                }
            }
        }

    }

    private fun isSweepstakesDataValid(sweepstakesEntityData: SweepstakesEntity?): Boolean {
        return sweepstakesEntityData?.let {
            // The timestamp is divided by 1000, so it is read as milliseconds, while the TTL is
            // read as seconds. Example: updated 100 s ago with a TTL of 3600 means valid. A
            // missing TTL becomes 0, which makes any past timestamp stale.
            val lastUpdateTimeInS = (it.lastUpdateTimestamp?:0) /1000
            val ttlInS = it.sweepstakesData?.userLoginDetails?.userLoginDetailsTTL?.toLong() ?: 0
            return System.currentTimeMillis() / 1000 - lastUpdateTimeInS < ttlInS
        } ?: false
    }

    fun fetchUserAmount() {
        viewModelScope.launch {
            // Both results are dropped here; userAmountLiveData is fed only by the flow set up in
            // init.
            sweepstakesRepository.fetchSweepstakesAmountFromDB()
            sweepstakesRepository.fetchSweepstakesAmountFromNetwork()
        }
    }

    fun fetchDataFromNetwork() {
        viewModelScope.launch {
            // The fetch runs on the IO dispatcher, which is why postValue is used rather than
            // setting the value directly.
            withContext(Dispatchers.IO) {
                val sweepstakesNetworkData = sweepstakesRepository.fetchSweepstakesDataFromNetwork()
                sweepstakesNetworkData?.let {
                    sweepstakesMutableLiveData.postValue(it)
                }
            }
        }

    }

    fun fetchIsFIConnected() {
        ProviderModelFactory.getInstance().isFiConnected(object : ServiceCaller<Boolean> {
            override fun success(isFiConnected: Boolean) {
                isConnectedToFIMutableLiveData.postValue(isFiConnected)
            }

            override fun failure(exception: Exception) {
                Reporter.getInstance(app).reportEvent(
                    Event("sweepstakesFIConnectedCallFailure")
                        .addProp("errorMessage", exception.message ?: "")
                )
            }
        })

        // postValue applies its value on a later main-thread pass. When called from the main
        // thread, this therefore reports the flag from an earlier result, or the string "null"
        // before any result.
        Reporter.getInstance(app).reportEvent(Event("sweepstakesFIConnectedStatus")
            .addProp("isFIConnected", isConnectedToFILiveData().value.toString()))
    }

    fun isEnabled(): Boolean {
        return SweepstakesFeature.getInstance(app).isEligible()
    }

    fun isActive(state: Int): Boolean {
        // 2 and 4 are SWEEPSTAKES_NOT_ELIGIBLE and SWEEPSTAKES_NOT_INITIALISED, written as
        // literals.
        return SweepstakesFeature.getInstance(app).isEligible() && state != 2 && state != 4
    }

    /**
     * These are the values produced by sweepstakesState and checked by isActive.
     */
    companion object {
        const val SWEEPSTAKES_ACTIVE_STATE = 0
        const val SWEEPSTAKES_FI_NOT_CONNECTED_STATE = 1
        const val SWEEPSTAKES_NOT_ELIGIBLE = 2
        const val POST_SWEEPSTAKES_ACTIVE = 3
        const val SWEEPSTAKES_NOT_INITIALISED = 4
    }
}
