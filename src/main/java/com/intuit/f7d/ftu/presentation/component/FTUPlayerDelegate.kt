/*
 * Builds an AndroidPlayer with a fixed plugin list on a background coroutine started at
 * construction, then wraps it in an FTUPlayerManager. Callers reach the manager through getPlayer,
 * which throws until setup finishes, or through callbackOnInitialization, which waits for setup
 * first. The playerManager field is the state shared between the setup coroutine and these
 * accessors.
 */
package com.intuit.f7d.ftu.presentation.component

import android.content.Context
import com.intuit.f7d.common.player.NativePlayerLegacyAssetsPlugin
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.cg.assets.CGAssetsPlugin
import com.intuit.player.jvm.core.plugins.Plugin
import com.intuit.player.jvm.j2v8.plugins.externalaction.ExternalActionPlugin
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FTUPlayerDelegate @Inject constructor(
    private val backgroundDispatcher: CoroutineDispatcher,
    context: Context
) {

    private lateinit var playerManager: FTUPlayerManager

    /**
     * The job runs in its own scope, so setup begins during construction and is not tied to any
     * caller's lifecycle.
     */
    private val job: Job = CoroutineScope(backgroundDispatcher).launch {
        val plugins = listOf(
            /**
             * Plugin for CG asset loading
             */
            CGAssetsPlugin(),
            /**
             * Plugin for loading assets packaged with the native app
             */
            NativePlayerAssetsPlayerPlugin(),
            /**
             * Plugin for backwards compatibility if rendering assets from cg
             */
            NativePlayerLegacyAssetsPlugin(),
            /**
             * Plugin for the external action handling
            */
            ExternalActionPlugin()
        )

        val player = initializePlayer(context, plugins)
        playerManager = FTUPlayerManager(
            context,
            player,
            Executors.newSingleThreadExecutor()
        )
    }

    /**
     * This is open so subclasses can supply a different player, and it runs on the background
     * dispatcher.
     */
    protected open fun initializePlayer(context: Context, plugins: List<Plugin>): AndroidPlayer =
        AndroidPlayer(context, plugins)

    fun callbackOnInitialization(
        awaitingScope: CoroutineScope,
        executionDispatcher: CoroutineDispatcher,
        callback: (FTUPlayerManager) -> Unit
    ) {
        // When setup is already done, the callback runs at once on the calling thread and
        // executionDispatcher is ignored.
        if (this::playerManager.isInitialized) {
            callback(playerManager)
        } else {
            // Otherwise the wait runs in the caller's scope, so cancelling that scope before setup
            // ends means the callback never runs.
            awaitingScope.launch(backgroundDispatcher) {
                job.join()
                withContext(executionDispatcher) {
                    callback(playerManager)
                }
            }
        }
    }

    @Throws(UninitializedPropertyAccessException::class)
    fun getPlayer(): FTUPlayerManager = playerManager
}
