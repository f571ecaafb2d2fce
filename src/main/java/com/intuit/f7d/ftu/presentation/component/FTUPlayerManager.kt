/*
 * Bridges an AndroidPlayer to UI code through LiveData. The init block registers player callbacks
 * that post parsed beacons, rendered views, terminal states and navigation external actions into
 * private mutable holders, which are exposed read-only. setContent starts a flow on the executor
 * and awaits its outcome in a coroutine, logging success or failure. A null view is posted when
 * startup or completion fails. subscribe and transitionTo forward to the player.
 */
package com.intuit.f7d.ftu.presentation.component

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.f7d.common.F7D
import com.intuit.nativeplayerassets.NativePlayerManager
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.ErrorState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.plugins.beacon.onBeacon
import com.intuit.player.jvm.core.plugins.externalaction.onExternalAction
import com.intuit.player.jvm.core.plugins.pubsub.subscribe
import com.intuit.player.jvm.core.plugins.pubsub.unsubscribe
import com.intuit.shared.model.NativePlayerBeacon
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.nordeLio.ApplicationContext
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FTUPlayerManager(
    private val context: Context,
    private val player: AndroidPlayer,
    private val executorService: ExecutorService
) : NativePlayerManager {

    /**
     * Id of the current pub-sub subscription, so subscribe can remove the previous one before
     * adding another.
     */
    private var token: String? = null
    private val _view: MutableLiveData<View?> = MutableLiveData()
    private val _beacon: MutableLiveData<NativePlayerBeacon?> = MutableLiveData()
    private val _result: MutableLiveData<CompletedState> = MutableLiveData()
    private val _error: MutableLiveData<ErrorState> = MutableLiveData()
    /**
     * Each external action is paired with the player's continuation callback; observers call it
     * with a value to let the flow move on.
     */
    private val _external: MutableLiveData<Pair<NavigationFlowExternalState, (String) -> Unit>> = MutableLiveData()

    val view: LiveData<View?>
        get() = _view
    val beacon: LiveData<NativePlayerBeacon?>
        get() = _beacon
    val result: LiveData<CompletedState>
        get() = _result
    val error: LiveData<ErrorState>
        get() = _error

    val external: LiveData<Pair<NavigationFlowExternalState, (String) -> Unit>>
        get() = _external

    companion object {
        const val EVENT_NAME = "showPON"
    }


    /**
     * Callbacks are registered once, at construction. postValue is used because the player may
     * call them off the main thread, and LiveData keeps only the latest posted value, so rapid
     * updates can coalesce.
     */
    init {
        player.onBeacon {
            _beacon.postValue(stringToBeacon(it))
        }
        player.onUpdate {
            // A null update posts a null view, the same signal used for failures.
            _view.postValue(it?.render())
        }
        // Only completed and error states are forwarded; every other state is ignored.
        player.hooks.state.tap {
            when (it) {
                is CompletedState -> _result.postValue(it)
                is ErrorState -> _error.postValue(it)
                else -> {}
            }
        }
        player.onExternalAction<NavigationFlowExternalState> { externalState, _, next ->
            _external.postValue(externalState to next)
        }
    }

    override fun setContent(content: String) {
        executorService.submit(Runnable {
            try {
                // Synchronous start failures throw PlayerException and reach the outer catch.
                // Failures after start surface when the future is awaited and reach the inner
                // catch.
                val future = player.start(content)
                // The Deferred is never awaited, so every exception must be handled inside this
                // block. Waiting happens on Dispatchers.Default rather than on the executor
                // thread.
                GlobalScope.async {
                    try {
                        withContext(Dispatchers.Default) {
                            future.await().also {
                                F7D.sandbox?.loggingDelegate?.log(LogLevelType.info, "Player_Render", mapOf(
                                        "environment" to getEnvironment(),
                                        "screenName" to "PlayerRenderSuccess",
                                        "experience" to "Fuego"))
                            }
                        }
                    } catch (exception: Exception) {
                        F7D.sandbox?.loggingDelegate?.log(LogLevelType.info, "Player_Render", mapOf(
                                "environment" to getEnvironment(),
                                "screenName" to "PlayerRenderFailure",
                                "experience" to "Fuego",
                                "source" to content,
                                "reason" to exception.message)
                        )
                        // Observers of view treat null as a failed render.
                        _view.postValue(null)
                    }
                }
            } catch (exception: PlayerException) {
                F7D.sandbox?.loggingDelegate?.log(LogLevelType.info, "Player_Render", mapOf(
                        "environment" to getEnvironment(),
                        "screenName" to "PlayerRenderFailure",
                        "experience" to "Fuego",
                        "source" to content,
                        "reason" to exception.message)
                )
                _view.postValue(null)
            }
        })
    }

    override fun subscribe(block: (eventName: String, subscriberName: Any) -> Unit) {
        // Unsubscribes any earlier token, then stores the new one. Calling this twice leaves only
        // the latest block subscribed to EVENT_NAME.
        executorService.submit {
            token?.let {
                player.unsubscribe(it)
            }
            token = player.subscribe(EVENT_NAME, block)
        }
    }

    private fun stringToBeacon(beaconString: String): NativePlayerBeacon {
        // Maps beacon JSON onto NativePlayerBeacon fields by name, building a new Gson for each
        // beacon.
        return Gson().fromJson(beaconString, NativePlayerBeacon::class.java)
    }

    /**
     * Does nothing unless the player is in progress. An exception from the transition posts a null
     * view.
     */
    fun transitionTo(state: String) {
        try {
            (player.state as? InProgressState)?.transition(state)
        } catch (e: Exception) {
            _view.postValue(null)
        }
    }

    /**
     * Falls back to PROD when the application context is not an ApplicationContext.
     */
    private fun getEnvironment(): IdentityEnvironment {
        return (context.applicationContext as? ApplicationContext)?.environment
                ?: IdentityEnvironment.PROD
    }
}
