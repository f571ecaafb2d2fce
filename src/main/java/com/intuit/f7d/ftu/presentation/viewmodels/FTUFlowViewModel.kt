/*
 * Drives a first-time-use screen flow: it loads screens through the data bridge, publishes each
 * result on one state LiveData, and turns the player's beacon, error and external-link events into
 * analytics, logs and state changes. The intro is requested once, as soon as the view model is
 * built. Each completed player state asks the bridge for the next screen, and that result replaces
 * the current state. The beacon, error and external streams are derived with LiveData map, so
 * their side effects run only while something observes them.
 */
package com.intuit.f7d.ftu.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.intuit.f7d.ftu.domain.model.Result
import com.intuit.f7d.ftu.domain.usecase.availability.AvailabilityHandler
import com.intuit.f7d.ftu.domain.usecase.databridge.FTUDataBridge
import com.intuit.f7d.ftu.domain.usecase.playerredirect.ExternalRedirectHandler
import com.intuit.f7d.ftu.presentation.component.FTUPlayerDelegate
import com.intuit.f7d.ftu.presentation.component.FTUPlayerManager
import com.intuit.player.jvm.core.data.get
import com.intuit.player.jvm.core.player.state.CompletedState
import com.lorlemex.beaconing.AutoBeaconing
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.logging.F7DLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class FTUFlowViewModel @Inject constructor(
    val dataBridge: FTUDataBridge,
    val ftuPlayerDelegate: FTUPlayerDelegate,
    @F7DLoggerQualifier val logger: Logger,
    @AutoBeaconing val beaconingHandler: BeaconingHandler,
    val insightsExperiment: AvailabilityHandler,
    val redirectHandler: ExternalRedirectHandler,
    val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Must be set by the caller before the timed beacons fire; if it stays 0, the elapsed value
     * becomes the whole epoch time.
     */
    var correlationIdReceivedTime: Long = 0

    /**
     * One shared error instance, posted on both player errors and failed redirects.
     */
    private val errorState = Result(Result.NetworkState.ERROR)
    private val _stateLiveData = MutableLiveData<Result>()
    val stateLiveData: LiveData<Result> = _stateLiveData
    /**
     * Read through the delegate on every access rather than cached, so each lazy stream binds to
     * whatever player exists when it is first touched.
     */
    private val player: FTUPlayerManager
        get() = ftuPlayerDelegate.getPlayer()


    /**
     * A null event maps to false and sends nothing; any other event is beaconed and maps to true.
     */
    val beacon: LiveData<Boolean> by lazy {
        player.beacon.map {
            if (it == null) {
                return@map false
            } else {
                Timber.d("Beacon event triggered for F7D: $it")

                when (it.assetId.toString()) {
                    "Features.FTU.Screens.f7d_insight_spending" -> {
                        // Time from receipt of the correlation id to this screen; toSeconds
                        // truncates, so 125900 ms is sent as "125".
                        val timeTakenInMillis = System.currentTimeMillis() - correlationIdReceivedTime
                        val timeTakenObject = mutableMapOf<String, String>()
                        timeTakenObject["ui_object_detail"] = TimeUnit.MILLISECONDS.toSeconds(
                            timeTakenInMillis
                        ).toString()
                        beacon("Features.FTU.Screens.f7d_insight_spending", timeTakenObject)
                    }
                    "Features.FTU.Screens.f7d_connection_success" -> {
                        val timeTakenInMillis = System.currentTimeMillis() - correlationIdReceivedTime
                        val timeTakenObject = mutableMapOf<String, String>()
                        timeTakenObject["ui_object_detail"] = TimeUnit.MILLISECONDS.toSeconds(
                            timeTakenInMillis
                        ).toString()
                        beacon("Features.FTU.Screens.f7d_connection_success", timeTakenObject)
                    }

                    "Features.FTU.Screens.f7d_insight_loader" -> {
                        // The loader screen sends no beacon
                    }

                    "Features.FTU.Screens.f7d_intent_mercury" -> {
                        // A non-empty id inside the asset data takes priority over the screen's
                        // own asset id as the beacon tag.
                        if (it.assetData?.assetId.isNullOrEmpty()) {
                          beacon(it.assetId.toString())
                        } else {
                            beacon(it.assetData?.assetId ?: "")
                        }
                    }

                    else ->  beacon(it.assetId.toString())

                }
                return@map true
            }
        }
    }

    val error: LiveData<Boolean> by lazy {
        player.error.map {
            if (it == null) {
                return@map false
            } else {
                // Logged under the "PlayerException" tag, then the state flips to the shared error
                // result.
                Timber.e(it.error)
                logger.log("PlayerException",
                    mapOf(
                        "ref" to it.ref,
                        "reason" to it.error,
                        "source" to it.flow,
                        "flowName" to "ftu"
                    )
                )
                // postValue allows the update from a background thread; observers get the value
                // later on the main thread.
                _stateLiveData.postValue(errorState)
                return@map true
            }
        }
    }

    val external: LiveData<Boolean> by lazy {
        player.external.map {
            if (it == null) {
                return@map false
            } else {
                // A URL from the redirect handler becomes a REDIRECT state carrying it; null falls
                // through to the error state.
                redirectHandler.redirect(it.first)?.let { url ->
                    _stateLiveData.postValue(Result(Result.NetworkState.REDIRECT, null, url))
                } ?: run {
                    _stateLiveData.postValue(errorState)
                }
                return@map true
            }
        }
    }

    init {
        // Runs during construction, so the constructor's dispatcher must be usable at that point.
        fetchIntro()
    }

    fun clearState() {
        // Posts null, so state observers must accept a null value.
        _stateLiveData.postValue(null)
    }

    fun fetchIntro() {
        viewModelScope.launch(dispatcher) {
            fetchIntroAsync()
        }
    }

    fun fetchNextScreen(
        playerState: CompletedState,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Uses the parameter, which defaults to IO and shadows the injected dispatcher.
        viewModelScope.launch(dispatcher) {
            fetchNextScreenAsync(playerState)
        }
    }

    private suspend fun fetchIntroAsync() {
        _stateLiveData.postValue(dataBridge.fetchIntro())
    }

    private suspend fun fetchNextScreenAsync(state: CompletedState) {
        _stateLiveData.postValue(
            dataBridge.fetchNextScreen(
                state.dataModel.get() as Map<String, Any>,
                state.flow.id
            )
        )
    }

    fun initContent(playerContent: String?) {
        // Null or empty content is only logged; the player is never given content in that case.
        if (!(playerContent.isNullOrEmpty())) {
            // The content is applied once the delegate reports the player initialized.
            ftuPlayerDelegate.callbackOnInitialization(viewModelScope, Dispatchers.IO) {
                it.setContent(playerContent)
            }
        } else {
            logger.log(
                "FtuF7d",
                mapOf(
                    "screenName" to "ftu",
                    "experience" to "Fuego",
                    "reason" to "Player_Content_Empty"
                )
            )
        }
    }

    fun beacon(tag: String, props: Map<String, String> = mutableMapOf()) {
        // Every beacon, including those from the mapped streams, goes through this single handler
        // call.
        beaconingHandler.beacon(tag, props)
    }
}
