/*
 * Wraps an AndroidPlayer and turns its callbacks into LiveData. Each update is rendered into a
 * View posted on view, each beacon string is parsed and posted on beacon, and a completed state is
 * posted on result. setContent starts the player on a single background thread and then awaits the
 * resulting flow in a coroutine, logging render success or failure. Both failure paths post null
 * to view. Updates use postValue because they arrive from the executor and coroutine threads
 * rather than the main thread.
 */
package com.lorlemex.fuego.core

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.NativePlayerManager
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.cg.assets.CGAssetsPlugin
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.plugins.beacon.onBeacon
import com.intuit.shared.model.NativePlayerBeacon
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/*
* Player manages lifecycle of a native player card.
 */
class Player(context: Context): NativePlayerManager {

    /**
     * The plugin list is fixed when the Player is built and applies to every content started
     * later.
     */
    private val player = AndroidPlayer(
        applicationContext = context,
        plugins = listOf(
            CGAssetsPlugin(),
            NativePlayerAssetsPlayerPlugin()
        ),
    )

    /**
     * Holds null after a failed start or an update whose render returns nothing.
     */
    private val viewLiveData: MutableLiveData<View?>

    val view: LiveData<View?>
        get() = viewLiveData

    /**
     * Fed only by stringToBeacon from the player's beacon callback.
     */
    private val beaconLiveData: MutableLiveData<NativePlayerBeacon>

    val beacon: LiveData<NativePlayerBeacon>
        get() = beaconLiveData

    /**
     * A single thread, so successive setContent calls start the player one at a time in submission
     * order.
     */
    private val oneShotExecutorService: ExecutorService

    init {
        viewLiveData = MutableLiveData<View?>()
        beaconLiveData = MutableLiveData<NativePlayerBeacon>()
        player.onBeacon {
            beaconLiveData.postValue(stringToBeacon(it))
        }
        player.onUpdate {
            viewLiveData.postValue(it?.render())
        }
        // Only CompletedState reaches result; other states are ignored.
        player.hooks.state.tap {
            when (it) {
                is CompletedState -> resultLiveData.postValue(it)
                else -> {}
            }
        }
        oneShotExecutorService = Executors.newSingleThreadExecutor()
    }

    companion object {
        const val EVENT_NAME = "deeplink"
        const val TAG = "PlayerManager"
    }

    override fun setContent(content: String) {
        oneShotExecutorService.submit {
            try {
                // A synchronous PlayerException from start is caught below; otherwise the returned
                // flow reports the later render outcome through await.
                val flow = player.start(content)
                // The await runs in GlobalScope, so the executor thread is released right after
                // start and the coroutine follows no lifecycle.
                GlobalScope.async {
                    withContext(Dispatchers.Default) {
                        // Any exception from await is logged with the content and its message and
                        // then becomes a null view.
                        try {
                            flow.await()
                        } catch (e: Exception) {
                            Fuego.sandbox?.loggingDelegate
                                ?.log(
                                    LogLevelType.info,
                                    "Player_Render",
                                    mapOf("environment" to Fuego.environment,
                                        "screenName" to "PlayerRenderFailure",
                                        "experience" to "Fuego",
                                        "source" to content,
                                        "reason" to e.message
                                    )
                                )
                            viewLiveData.postValue(null)
                            // Returning here skips the success log below.
                            return@withContext
                        }
                        Fuego.sandbox?.loggingDelegate
                            ?.log(
                                LogLevelType.info, "Player_Render",
                                mapOf(
                                    "environment" to Fuego.environment,
                                    "screenName" to "PlayerRenderSuccess",
                                    "experience" to "Fuego"
                                )
                            )
                    }
                }
            } catch (e: PlayerException) {
                Fuego.sandbox?.loggingDelegate
                    ?.log(
                        LogLevelType.info,
                        "Player_Render",
                        mapOf("environment" to Fuego.environment,
                            "screenName" to "PlayerRenderFailure",
                            "experience" to "Fuego",
                            "source" to content,
                            "reason" to e.message
                        )
                    )
                viewLiveData.postValue(null)
            }
        }
    }

    override fun subscribe(block: (String, Any) -> Unit) {
    }

    /**
     * Gson maps the beacon JSON onto NativePlayerBeacon and ignores fields the class lacks.
     */
    private fun stringToBeacon(beaconString: String): NativePlayerBeacon {
        return Gson().fromJson(beaconString, NativePlayerBeacon::class.java)
    }

    /**
     * Holds the last CompletedState reported by the state hook, or nothing before the first one.
     */
    val result: LiveData<CompletedState?>
        get() = resultLiveData

    private val resultLiveData: MutableLiveData<CompletedState?> = MutableLiveData<CompletedState?>()

}
